/*
 * Reacts to observed values for the third tutorial step, with one kind per observed source. Kind 0
 * takes the third TutorialPage from a list, fills the title, subtitle and description in the
 * device language, and rebuilds the fragment's items as sticker cells framed by two padding items
 * before submitting a copy to the adapter. Kinds 1 to 3 load an image URL into one image view
 * each, with memory caching turned off. Any other kind treats the value as a selected position: it
 * scrolls that item to the centre and, for a sticker cell, publishes its url as the step-three
 * selection.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AdapterItem
import app.adapter.ElementTutorialCell
import app.adapter.PaddingItem
import app.editor.cells.ViewHelpers
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.paywall.OnBoardingViewModel
import app.sticker.Localizations
import app.sticker.TutorialPage
import com.braritor.emojiup.emoji.avatar.view.TutorialStep3Fragment
import java.util.ArrayList
import java.util.Locale
import com.braritor.emojiup.emoji.avatar.R

class TutorialStep3Observer(val fragment: TutorialStep3Fragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val list = o as ArrayList<*>?
                if (list != null && list.size > 2) {
                    val entry = list[2]
                    val page = entry as TutorialPage
                    val items = fragment.items
                    // Clearing the shared items list first means a repeated emission replaces the
                    // cells instead of appending to them.
                    items.clear()
                    // The value 0 is View.VISIBLE, so the content is shown once a page exists.
                    fragment.binding.contentLayout.setVisibility(0)
                    val language = Locale.getDefault().language
                    val texts = page.localizations
                    val description: Localizations = texts.description
                    val subtitle: Localizations = texts.subtitle
                    val title: Localizations = texts.title
                    val binding = fragment.binding
                    // Only five language codes are matched, and any other language falls back to
                    // the English texts, the same as "en".
                    when (language) {
                        "it" -> {
                            binding.titleText.setText(title.it)
                            binding.subtitleText.setText(subtitle.it)
                            binding.descriptionText.setText(description.it)
                        }
                        "fr" -> {
                            binding.titleText.setText(title.fr)
                            binding.subtitleText.setText(subtitle.fr)
                            binding.descriptionText.setText(description.fr)
                        }
                        "es" -> {
                            binding.titleText.setText(title.es)
                            binding.subtitleText.setText(subtitle.es)
                            binding.descriptionText.setText(description.es)
                        }
                        "en" -> {
                            binding.titleText.setText(title.en)
                            binding.subtitleText.setText(subtitle.en)
                            binding.descriptionText.setText(description.en)
                        }
                        "de" -> {
                            binding.titleText.setText(title.de)
                            binding.subtitleText.setText(subtitle.de)
                            binding.descriptionText.setText(description.de)
                        }
                        else -> {
                            binding.titleText.setText(title.en)
                            binding.subtitleText.setText(subtitle.en)
                            binding.descriptionText.setText(description.en)
                        }
                    }
                    val stickers = page.stickerItems
                    // The capacity only presizes the list. Stickers that are not a Collection fall
                    // back to 10.
                    val capacity = (stickers as? Collection<*>)?.size ?: 10
                    val cells = ArrayList<ElementTutorialCell>(capacity)
                    for (sticker in stickers) {
                        val viewModel = fragment.viewModel
                        cells.add(ElementTutorialCell(sticker, viewModel))
                    }
                    items.addAll(cells)
                    // The end padding lets the first and last sticker be centred: screenWidth/2 -
                    // itemSize/2 - gridPadding. For example, with a width of 1080, an item of 200
                    // and padding of 16, this gives 540 - 100 - 16 = 424 pixels.
                    val halfWidth = (fragment.screenWidth / 2).toFloat()
                    val dimension = fragment.resources.getDimension(R.dimen.onb_step_item_size)
                    val divisor = 2f
                    val startPadding =
                        (halfWidth - dimension / divisor - fragment.resources.getDimension(R.dimen.editor_grid_padding)).toInt()
                    items.add(0, PaddingItem(startPadding, 0))
                    // The size is read after the start padding is inserted, so the end padding
                    // lands after the last cell.
                    val size = items.size
                    val endPadding =
                        ((fragment.screenWidth / 2).toFloat() - fragment.resources.getDimension(
                            R.dimen.onb_step_item_size
                        ) / divisor - fragment.resources.getDimension(R.dimen.editor_grid_padding)).toInt()
                    items.add(size, PaddingItem(0, endPadding))
                    // A fresh ArrayList is submitted because ListAdapter ignores a list that is
                    // the same instance it already holds, and items is mutated again on later
                    // emissions.
                    fragment.adapter.submitList(ArrayList(items.map { it as AdapterItem }))
                }
                return
            }
            1 -> {
                val url = o as String?
                val imageView = fragment.binding.imageOne
                val imageLoader = ViewHelpers.getImageLoader(
                    imageView,
                )
                val context = imageView.context
                val requestBuilder = ImageRequest.Builder(context)
                requestBuilder.data(url)
                requestBuilder.target(imageView)
                // The memory cache is neither read nor written, so each emission loads the image
                // again instead of reusing an in-memory copy. Kinds 2 and 3 follow the same steps
                // for their own views.
                requestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
                imageLoader.enqueue(requestBuilder.build())
                return
            }
            2 -> {
                val url = o as String?
                val imageView = fragment.binding.imageTwo
                val imageLoader = ViewHelpers.getImageLoader(
                    imageView,
                )
                val context = imageView.context
                val requestBuilder = ImageRequest.Builder(context)
                requestBuilder.data(url)
                requestBuilder.target(imageView)
                requestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
                imageLoader.enqueue(requestBuilder.build())
                return
            }
            3 -> {
                val url = o as String?
                val imageView = fragment.binding.imageThree
                val imageLoader = ViewHelpers.getImageLoader(
                    imageView,
                )
                val context = imageView.context
                val requestBuilder = ImageRequest.Builder(context)
                requestBuilder.data(url)
                requestBuilder.target(imageView)
                requestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
                imageLoader.enqueue(requestBuilder.build())
                return
            }
            else -> {
                // Positions index the adapter's current list, which includes the padding item at 0
                // and another at the end. An index outside the list throws at the lookup below.
                val position = o as Int
                val currentList = fragment.adapter.currentList
                val item = currentList[position] as AdapterItem?
                fragment.binding.list.scrollToPosition(position)
                // The offset is the same figure as the padding, so the selected cell lands
                // centred. In the example above, the item's left edge sits 424 pixels from the
                // start.
                val layoutManager = fragment.binding.list.layoutManager
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    position,
                    fragment.screenWidth / 2 - fragment.resources.getDimension(R.dimen.onb_step_item_size)
                        .toInt() / 2 - fragment.resources.getDimension(
                        R.dimen.editor_grid_padding
                    ).toInt()
                )
                // Padding items are not ElementTutorialCell; the failed cast leaves the URL unchanged
                try {
                    val currentUrl = fragment.moodHost.stepThreeSelection
                    currentUrl.value = (item as ElementTutorialCell).url
                } catch (e: Exception) {}
                return
            }
        }
    }
}
