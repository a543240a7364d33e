package app.collection

import android.view.View

import androidx.lifecycle.Observer

import kotlin.random.Random

import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.PersonalFragment
import com.braritor.emojiup.emoji.avatar.view.RewardedAdFragment
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment
import com.braritor.emojiup.emoji.avatar.view.dialogs.ExportedPackDialog
import com.braritor.emojiup.emoji.avatar.view.dialogs.ExportedStickerDialog
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiEditorFragment

import app.adapter.LinkItem
import app.adapter.CollectionItem2
import app.adapter.LifecycleBoundViewHolder

import app.dialogs.DialogClickListener

import app.editor.cells.ElementCellBinding
import app.editor.cells.ViewHolderElement
import app.editor.cells.ViewHelpers

import app.paywall.HomeViewModel
import app.paywall.ImageViewModel
import app.paywall.MainViewModel
import app.paywall.PaywallViewModel
import app.paywall.StickerViewModel

import app.sticker.ElementCategory
import app.sticker.ExportedStickerDialogType
import app.sticker.Sticker2
import app.sticker.StickerCollection
import app.sticker.model.CollectionWithSticker

// Observer shared by several LiveData sources; kind selects the target and what gets updated
        class UiUpdateCallback(val target: Any, val kind: Int) : Observer<Any?> {
            /**
             * kind fixes both the type target is cast to and the type value is cast to. A mismatch
             * passes construction and throws ClassCastException only on the first emission.
             */
            override fun onChanged(value: Any?) {
                when (kind) {
                    // list!! throws on a null emission. An empty list still publishes, as an empty
                    // ArrayList.
                    0 -> {
                        // Maps the collections read from the database and publishes them on the repository
                        val list = value as List<CollectionWithSticker>?
                        val stickerCollections = list!!.map { c ->
                            val converted = c.stickers.map { s ->
                                Sticker2(ArrayList(), s.imageName, s.imageUrl)
                            }
                            StickerCollection(c.collectionDB.identifier.toString(), c.collectionDB.name, c.collectionDB.publisher, ArrayList(converted), c.collectionDB.trayImageUrl, "file://" + c.collectionDB.trayPack, c.collectionDB.version)
                        }
                        (target as CollectionRepository).collectionsLiveData.k(ArrayList(stickerCollections))
                    }
                    1 -> {
                        // Shows the image only for the cell whose key is selected
                        val color = value as String?
                        val binding = target as ElementCellBinding
                        // alpha 0 keeps the view's layout space, unlike GONE. == is null-safe: a
                        // null value shows only cells whose key is also null.
                        if (binding.key == color) binding.binding.imageView.alpha = 1f else binding.binding.imageView.alpha = 0f
                    }
                    2 -> {
                        // Generic arguments are erased, so this cast only checks for a Pair or
                        // null. The value is never read below; the emission only triggers a
                        // re-read of getMapLiveData().
                        value as Pair<String, String>?
                        val viewHolderElement = target as ViewHolderElement
                        // Every cell except the bases category shows the url stored under
                        // basesCategoryID. The bases cell itself only hides its placeholder.
                        if (viewHolderElement.item.name != viewHolderElement.viewModel.basesCategoryID) {
                            val imageView = viewHolderElement.binding.imageView
                            // id is null when the map is unset or has no basesCategoryID entry,
                            // and is assigned unchanged below.
                            val id = viewHolderElement.viewModel.getMapLiveData().value?.get(viewHolderElement.viewModel.basesCategoryID)?.element?.url
                            val imageLoader = ViewHelpers.getImageLoader(imageView, "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)")
                            val requestBuilder = M1.f_2(imageView.context)
                            requestBuilder.c = id
                            requestBuilder.b(imageView)
                            requestBuilder.i = false
                            imageLoader.b(requestBuilder.a())
                        } else {
                            viewHolderElement.binding.placeholder.visibility = View.GONE
                        }
                        val tupleId = viewHolderElement.viewModel.getMapLiveData().value?.get(viewHolderElement.item.name)?.id
                        // A null tupleId matches only when item.id is also null. The checkmark is
                        // hidden only in the selected branch; an unselected cell leaves it as it
                        // was.
                        if (tupleId == viewHolderElement.item.id) {
                            viewHolderElement.binding.selectedBorder.visibility = View.VISIBLE
                            viewHolderElement.binding.checkmark.visibility = View.GONE
                        } else viewHolderElement.binding.selectedBorder.visibility = View.GONE
                    }
                    3 -> {
                        // Rebuilds the list: a link item first, then one item per collection
                        val array = value as ArrayList<StickerCollection>?
                        val f = target as PersonalFragment
                        val adapter = f.adapter
                        val items = f.items
                        // Null and empty lists take the same path. Both branches clear items
                        // first, so repeated emissions never duplicate entries, and the LinkItem
                        // is always first, so the adapter never gets an empty list.
                        if (array != null && array.size > 0) {
                            val entries = array.map { item -> CollectionItem2(item, f.clickHandler, f.diffCallback) }
                            f.binding6.loadingView.visibility = View.GONE
                            f.binding6.emptyView.visibility = View.GONE
                            items.clear()
                            items.add(LinkItem(f.resources.getString(R.string.paywall_intro_text), f.requireActivity()))
                            items.addAll(entries)
                            adapter.a(items)
                        } else {
                            f.binding6.loadingView.visibility = View.GONE
                            f.binding6.emptyView.visibility = View.VISIBLE
                            items.clear()
                            items.add(LinkItem(f.resources.getString(R.string.paywall_intro_text), f.requireActivity()))
                            adapter.a(items)
                        }
                    }
                    4 -> {
                        val bitmap = value as android.graphics.Bitmap?
                        val fragmentBinding = (target as RewardedAdFragment).binding!!
                        val imageView = fragmentBinding.imageView
                        val imageLoader = ViewHelpers.getCompatImageLoader(imageView, "fun ImageView.load(\n    bitmap: Bitmap?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(bitmap, imageLoader, builder)")
                        val requestBuilder = M1.f_2(imageView.context)
                        requestBuilder.c = bitmap
                        requestBuilder.b(imageView)
                        requestBuilder.i = false
                        imageLoader.b(requestBuilder.a())
                    }
                    5 -> {
                        // Non-null cast: a null emission throws here, before the try.
                        val stickerCollection = value as StickerCollection
                        val f = target as RewardedPackAdFragment
                        // parseColor throws on an unparseable gradient string. The catch covers
                        // that, and the card keeps its previous background.
                        try {
                            val gradientDrawable = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(android.graphics.Color.parseColor(stickerCollection.startGradient), android.graphics.Color.parseColor(stickerCollection.endGradient)))
                            // The 25dp radius becomes pixels for the display density, e.g. 50px at
                            // density 2.0.
                            gradientDrawable.cornerRadius = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 25f, f.binding!!.cardView.resources.displayMetrics)
                            f.binding!!.cardView.background = gradientDrawable
                        } catch (e: Exception) { android.util.Log.d("", "") }
                        val binding = f.binding!!
                        val secondaryImage = binding.secondaryImage
                        val imageLoader = ViewHelpers.getCompatImageLoader(secondaryImage, "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)")
                        val requestBuilder = M1.f_2(secondaryImage.context)
                        requestBuilder.c = stickerCollection.trayPack
                        requestBuilder.b(secondaryImage)
                        requestBuilder.i = false
                        imageLoader.b(requestBuilder.a())
                        f.binding!!.title.text = stickerCollection.name
                    }
                    6 -> {
                        // Highlights the cell of the selected category
                        val category = value as ElementCategory
                        val holder = target as LifecycleBoundViewHolder
                        // Only the type is compared, so every cell of that type is highlighted.
                        if (holder.item.type == category.type) {
                            holder.binding.contentLayout.setBackgroundResource(R.drawable.bg_element_cell_selected)
                            holder.binding.imageView.visibility = View.VISIBLE
                            holder.binding.iconView.visibility = View.GONE
                            // setTextAppearance(int) requires API 23 or later.
                            holder.binding.titleText.setTextAppearance(R.style.TextStyle_H1)
                        } else {
                            holder.binding.contentLayout.setBackgroundResource(R.drawable.bg_element_cell)
                            holder.binding.imageView.visibility = View.GONE
                            holder.binding.iconView.visibility = View.VISIBLE
                            holder.binding.titleText.setTextAppearance(R.style.TextStyle_H2)
                        }
                    }
                    7 -> {
                        val stickerCollection = value as StickerCollection?
                        val f = target as PersonalDetailFragment
                        // A null collection is passed through unchanged.
                        f.viewModel.selectedCollection.i(stickerCollection)
                    }
                    8 -> {
                        val stickerCollection = value as StickerCollection
                        val f = target as ExportedPackDialog
                        try {
                            val gradientDrawable = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(android.graphics.Color.parseColor(stickerCollection.startGradient), android.graphics.Color.parseColor(stickerCollection.endGradient)))
                            gradientDrawable.cornerRadius = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 25f, f.binding.packBackground.resources.displayMetrics)
                            f.binding.packBackground.background = gradientDrawable
                        } catch (e: Exception) {
                            android.util.Log.d("", "")
                            // Falls back to a random background resource when the gradient colors can't be parsed
                            f.binding.packBackground.setBackgroundResource(f.iconIds[(Random.nextInt(0, f.iconIds.size) % f.iconIds.size)])
                        }
                        val trayImage = f.binding.trayImage
                        val imageLoader = ViewHelpers.getImageLoader(trayImage, "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)")
                        val requestBuilder = M1.f_2(trayImage.context)
                        requestBuilder.c = stickerCollection.trayPack
                        requestBuilder.b(trayImage)
                        requestBuilder.i = false
                        imageLoader.b(requestBuilder.a())
                        f.binding.nameText.text = stickerCollection.name
                    }
                    9 -> {
                        val sticker2 = value as Sticker2
                        val f = target as ExportedStickerDialog
                        val stickerImage = f.binding.stickerImage
                        val imageLoader = ViewHelpers.getCompatImageLoader(stickerImage, "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)")
                        val requestBuilder = M1.f_2(stickerImage.context)
                        requestBuilder.c = sticker2.imageUrl
                        requestBuilder.b(stickerImage)
                        requestBuilder.i = false
                        imageLoader.b(requestBuilder.a())
                        // Only Invite changes the title, icon, description and action. Other types
                        // keep the layout defaults and only get the sticker image.
                        when (f.tutorialType) {
                            ExportedStickerDialogType.Invite -> {
                                f.binding.titleText.text = f.getString(R.string.core_exported_sticker_invite_title)
                                val iconImage = f.binding.iconImage
                                val drawable = K.e_2.getDrawable(f.requireContext(), R.drawable.ic_invite_friend)
                                val iconLoader = ViewHelpers.getCompatImageLoader(iconImage, "fun ImageView.load(\n    drawable: Drawable?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(drawable, imageLoader, builder)")
                                val iconRequestBuilder = M1.f_2(iconImage.context)
                                iconRequestBuilder.c = drawable
                                iconRequestBuilder.b(iconImage)
                                iconRequestBuilder.i = false
                                iconLoader.b(iconRequestBuilder.a())
                                f.binding.descriptionText.text = f.getString(R.string.core_exported_sticker_invite_text)
                                f.binding.actionButton.setOnClickListener(DialogClickListener(f, 1))
                            }
                            else -> {}
                        }
                    }
                    10 -> {
                        val bitmap = value as android.graphics.Bitmap?
                        val fragmentBinding = (target as PaywallEmojiEditorFragment).binding!!
                        val secondaryImage = fragmentBinding.secondaryImage
                        val imageLoader = ViewHelpers.getCompatImageLoader(secondaryImage, "fun ImageView.load(\n    bitmap: Bitmap?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(bitmap, imageLoader, builder)")
                        val requestBuilder = M1.f_2(secondaryImage.context)
                        requestBuilder.c = bitmap
                        requestBuilder.b(secondaryImage)
                        requestBuilder.i = false
                        imageLoader.b(requestBuilder.a())
                    }
                    // Kinds 11 to 14 forward the list unchanged, null included.
                    11 -> {
                        val al = value as ArrayList<*>?
                        (target as HomeViewModel).items.k(al)
                    }
                    12 -> {
                        val al = value as ArrayList<*>?
                        (target as ImageViewModel).items.k(al)
                    }
                    13 -> {
                        val al = value as ArrayList<*>?
                        (target as StickerViewModel).items.k(al)
                    }
                    14 -> {
                        val al = value as ArrayList<*>?
                        (target as PaywallViewModel).items.k(al)
                    }
                    else -> {
                        val al = value as ArrayList<*>?
                        (target as MainViewModel).readyStatus.k(al)
                    }
                }
            }
        }
