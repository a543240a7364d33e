/*
 * Implements one LiveData Observer whose integer kind, fixed at construction, chooses how to cast
 * the target and what to do with each emitted value. Most kinds bind a value to a fragment, dialog
 * or view holder: they load an image through a coil ImageRequest, set texts, or toggle visibility
 * and styles. Kind 0 converts database rows for CollectionRepository, and the last kinds copy a
 * list into a view-model LiveData. A target or value of the wrong type for its kind throws
 * ClassCastException in onChanged. LiveData calls onChanged on the main thread, which is where the
 * direct value assignments and view updates must run.
 */
package app.collection

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import coil.request.ImageRequest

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
import app.adapter.MyPackItem
import app.adapter.LifecycleBoundViewHolder

import app.dialogs.DialogClickListener

import app.editor.cells.CategoryMenuViewHolder
import app.editor.cells.ElementViewHolder
import app.editor.cells.ViewHelpers

import app.paywall.HomeViewModel
import app.paywall.ImageViewModel
import app.paywall.MainViewModel
import app.paywall.StickerViewModel

import app.sticker.MoodCollection
import app.sticker.ExportedStickerDialogType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.sticker.model.CollectionWithSticker

// Observer shared by several LiveData sources; kind selects the target and what gets updated
class UiUpdateCallback(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Each branch casts value and target independently, so the caller must pair each kind with a
     * matching target and LiveData.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Fed by observeCollections: each CollectionWithSticker becomes one StickerCollection,
            // and list!! throws on a null emission.
            0 -> {
                // Maps the collections read from the database and publishes them on the repository
                val list = value as List<CollectionWithSticker>?
                val stickerCollections = list!!.map { c ->
                    val converted = c.stickers.map { s ->
                        PackSticker(ArrayList(), s.imageName, s.imageUrl)
                    }
                    StickerCollection(c.collectionDB.identifier.toString(), c.collectionDB.name, c.collectionDB.publisher, ArrayList(converted), c.collectionDB.trayImageUrl, "file://" + c.collectionDB.trayPack, c.collectionDB.version)
                }
                (target as CollectionRepository).collectionsLiveData.value = ArrayList(stickerCollections)
            }
            1 -> {
                // Shows the image only for the cell of the selected category
                val selectedCategory = value as String?
                val holder = target as CategoryMenuViewHolder
                // alpha 0 keeps the view's layout space, unlike GONE. == is null-safe: a
                // null value shows only cells whose category id is also null.
                if (holder.categoryId == selectedCategory) holder.binding.imageView.alpha = 1f else holder.binding.imageView.alpha = 0f
            }
            2 -> {
                value as Pair<String, String>?
                val viewHolderElement = target as ElementViewHolder
                // For cells outside the bases category, this loads the URL of the element stored
                // in the map under basesCategoryID. A missing map or entry gives null data. Cells
                // of the bases category load nothing and only hide the placeholder.
                if (viewHolderElement.item.key != viewHolderElement.viewModel.basesCategoryID) {
                    val imageView = viewHolderElement.binding.imageView
                    val id = viewHolderElement.viewModel.getMapLiveData().value?.get(viewHolderElement.viewModel.basesCategoryID)?.element?.url
                    val imageLoader = ViewHelpers.getImageLoader(imageView)
                    val requestBuilder = ImageRequest.Builder(imageView.context)
                    requestBuilder.data(id)
                    requestBuilder.target(imageView)
                    // Coil then decodes to software bitmaps instead of hardware ones.
                    requestBuilder.allowHardware(false)
                    imageLoader.enqueue(requestBuilder.build())
                } else {
                    viewHolderElement.binding.placeholder.visibility = View.GONE
                }
                // The cell counts as selected when the map entry for its category key holds this
                // item's id. The checkmark is hidden only in that branch; the else branch leaves
                // it as it was.
                val tupleId = viewHolderElement.viewModel.getMapLiveData().value?.get(viewHolderElement.item.key)?.id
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
                // Null and empty lists both take the else branch. Each run clears and refills the
                // fragment's shared items list. With two collections, the list becomes the link
                // item plus two MyPackItem entries, three in total.
                if (array != null && array.size > 0) {
                    val entries = array.map { item -> MyPackItem(item, f.clickHandler, f.diffCallback) }
                    f.binding.loadingView.visibility = View.GONE
                    f.binding.emptyView.visibility = View.GONE
                    items.clear()
                    items.add(LinkItem(f.resources.getString(R.string.paywall_intro_text), f.requireActivity()))
                    items.addAll(entries)
                    adapter.setItems(items)
                } else {
                    f.binding.loadingView.visibility = View.GONE
                    // The empty view is shown, but the link item is still added, so the adapter
                    // never receives an empty list.
                    f.binding.emptyView.visibility = View.VISIBLE
                    items.clear()
                    items.add(LinkItem(f.resources.getString(R.string.paywall_intro_text), f.requireActivity()))
                    adapter.setItems(items)
                }
            }
            4 -> {
                val bitmap = value as android.graphics.Bitmap?
                val fragmentBinding = (target as RewardedAdFragment).binding!!
                val imageView = fragmentBinding.imageView as AppCompatImageView
                val imageLoader = ViewHelpers.getCompatImageLoader(imageView)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(bitmap)
                requestBuilder.target(imageView)
                requestBuilder.allowHardware(false)
                imageLoader.enqueue(requestBuilder.build())
            }
            5 -> {
                val stickerCollection = value as StickerCollection
                val f = target as RewardedPackAdFragment
                try {
                    // Color.parseColor throws IllegalArgumentException on an unrecognised color
                    // string. The catch skips only the background, and the tray image and title
                    // below are still set.
                    val gradientDrawable = android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(android.graphics.Color.parseColor(stickerCollection.startGradient), android.graphics.Color.parseColor(stickerCollection.endGradient)))
                    // The 25dp radius is converted to pixels: at a display density of 2.0 it
                    // becomes 50px.
                    gradientDrawable.cornerRadius = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, 25f, f.binding!!.cardView.resources.displayMetrics)
                    f.binding!!.cardView.background = gradientDrawable
                } catch (e: Exception) { android.util.Log.d("", "") }
                val binding = f.binding!!
                val secondaryImage = binding.secondaryImage
                val imageLoader = ViewHelpers.getCompatImageLoader(secondaryImage)
                val requestBuilder = ImageRequest.Builder(secondaryImage.context)
                requestBuilder.data(stickerCollection.trayPack)
                requestBuilder.target(secondaryImage)
                requestBuilder.allowHardware(false)
                imageLoader.enqueue(requestBuilder.build())
                f.binding!!.title.text = stickerCollection.name
            }
            6 -> {
                // Highlights the cell of the selected category
                val category = value as MoodCollection
                val holder = target as LifecycleBoundViewHolder
                // Every cell is set to one of the two states on each change, so a recycled holder
                // carries no styling from a previous item.
                if (holder.item.type == category.type) {
                    holder.binding.contentLayout.setBackgroundResource(R.drawable.bg_element_cell_selected)
                    holder.binding.imageView.visibility = View.VISIBLE
                    holder.binding.iconView.visibility = View.GONE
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
                // postValue delivers on a later main-thread pass. If it is called several times
                // before that pass, only the last value reaches observers.
                f.activityViewModel.selectedCollection.postValue(stickerCollection)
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
                val imageLoader = ViewHelpers.getImageLoader(trayImage)
                val requestBuilder = ImageRequest.Builder(trayImage.context)
                requestBuilder.data(stickerCollection.trayPack)
                requestBuilder.target(trayImage)
                requestBuilder.allowHardware(false)
                imageLoader.enqueue(requestBuilder.build())
                f.binding.nameText.text = stickerCollection.name
            }
            9 -> {
                val sticker2 = value as PackSticker
                val f = target as ExportedStickerDialog
                val stickerImage = f.binding.stickerImage
                val imageLoader = ViewHelpers.getCompatImageLoader(stickerImage)
                val requestBuilder = ImageRequest.Builder(stickerImage.context)
                requestBuilder.data(sticker2.imageUrl)
                requestBuilder.target(stickerImage)
                requestBuilder.allowHardware(false)
                imageLoader.enqueue(requestBuilder.build())
                // The sticker image is always loaded. Title, icon, description and click listener
                // are set only for the Invite type, and the enums are compared by name. Other
                // types leave those views as they were.
                when (f.tutorialType.name) {
                    ExportedStickerDialogType.Invite.name -> {
                        f.binding.titleText.text = f.getString(R.string.core_exported_sticker_invite_title)
                        val iconImage = f.binding.iconImage
                        val drawable = ContextCompat.getDrawable(f.requireContext(), R.drawable.ic_invite_friend)
                        val iconLoader = ViewHelpers.getCompatImageLoader(iconImage)
                        val iconRequestBuilder = ImageRequest.Builder(iconImage.context)
                        iconRequestBuilder.data(drawable)
                        iconRequestBuilder.target(iconImage)
                        iconRequestBuilder.allowHardware(false)
                        iconLoader.enqueue(iconRequestBuilder.build())
                        f.binding.descriptionText.text = f.getString(R.string.core_exported_sticker_invite_text)
                        f.binding.actionButton.setOnClickListener(DialogClickListener(f, 1))
                    }
                    else -> {}
                }
            }
            10 -> {
                // Same as kind 4, but the bitmap goes into the secondary image of
                // PaywallEmojiEditorFragment.
                val bitmap = value as android.graphics.Bitmap?
                val fragmentBinding = (target as PaywallEmojiEditorFragment).binding!!
                val secondaryImage = fragmentBinding.secondaryImage
                val imageLoader = ViewHelpers.getCompatImageLoader(secondaryImage)
                val requestBuilder = ImageRequest.Builder(secondaryImage.context)
                requestBuilder.data(bitmap)
                requestBuilder.target(secondaryImage)
                requestBuilder.allowHardware(false)
                imageLoader.enqueue(requestBuilder.build())
            }
            // Kinds 13 to 15 forward the list unchanged, null included.
            13 -> {
                val al = value as ArrayList<*>?
                (target as HomeViewModel).items.value = al
            }
            14 -> {
                val al = value as ArrayList<*>?
                (target as ImageViewModel).items.value = al
            }
            15 -> {
                val al = value as ArrayList<*>?
                (target as StickerViewModel).packs.value = al
            }
            else -> {
                // Any kind not matched above, including 11, 12 and negative values, reaches this
                // branch and needs a MainViewModel target.
                val al = value as ArrayList<*>?
                (target as MainViewModel).myPacks.value = al
            }
        }
    }
}
