/*
 * Reacts to LiveData updates for the second tutorial step, with kind selecting the work. Kind 0
 * builds the step from the second TutorialPage of a list, kind 1 loads a URL into imageTwo and
 * kind 2 loads one into imageFour. Any larger kind treats the value as a position in the adapter's
 * currentList, scrolls to it and posts that item's URL to stepTwoSelection. The list rebuilt by
 * kind 0 is framed by padding items, which the position branch relies on.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.adapter.AdapterItem
import app.adapter.OnBoardingItem
import app.adapter.PaddingItem
import app.sticker.TutorialPage
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.TutorialStep2Fragment
import java.util.Locale

class TutorialStep2Observer(
    private val fragment:TutorialStep2Fragment,
    private val kind:Int)
:Observer<Any?>{
    override fun onChanged(t:Any?) {
        when(kind){
            0 ->{
                // The list must hold at least two pages. A null list or a single page changes
                // nothing, and items is not cleared.
                val it = t as ArrayList<TutorialPage>?
                if (it != null && it.size>1) {
                    val page2 = it[1]
                    val items = fragment.items
                    items.clear()
                    fragment.binding.layoutTwo.visibility = View.VISIBLE

                    val language = Locale.getDefault().language
                    val description = page2.localizations.description
                    val subtitle = page2.localizations.subtitle
                    val title = page2.localizations.title

                    // Texts follow the device language, falling back to English for unlisted
                    // languages. title fills footerText, subtitle fills titleText and description
                    // fills subtitleText.
                    when (language) {
                        "en" -> {
                            fragment.binding.footerText.setText(title.en)
                            fragment.binding.titleText.setText(subtitle.en)
                            fragment.binding.subtitleText.setText(description.en)
                        }
                        "es" -> {
                            fragment.binding.footerText.setText(title.es)
                            fragment.binding.titleText.setText(subtitle.es)
                            fragment.binding.subtitleText.setText(description.es)
                        }
                        "fr" -> {
                            fragment.binding.footerText.setText(title.fr)
                            fragment.binding.titleText.setText(subtitle.fr)
                            fragment.binding.subtitleText.setText(description.fr)
                        }
                        "it" -> {
                            fragment.binding.footerText.setText(title.it)
                            fragment.binding.titleText.setText(subtitle.it)
                            fragment.binding.subtitleText.setText(description.it)
                        }
                        "de" -> {
                            fragment.binding.footerText.setText(title.de)
                            fragment.binding.titleText.setText(subtitle.de)
                            fragment.binding.subtitleText.setText(description.de)
                        }
                        else -> {
                            fragment.binding.footerText.setText(title.en)
                            fragment.binding.titleText.setText(subtitle.en)
                            fragment.binding.subtitleText.setText(description.en)
                        }
                    }

                    items.addAll(page2.stickerItems.map{
                        OnBoardingItem(it,fragment.viewModel)
                    })
                    // The width is screenWidth / 2 (integer division) minus half of _65sdp minus
                    // _2sdp. For example, 1080, 130px and 4px give 540 - 65 - 4 = 471.
                    val p1 =(((fragment.screenWidth / 2).toFloat()) - (fragment.resources.getDimension(
                        R.dimen._65sdp
                    ) / 2) - (fragment.resources.getDimension(R.dimen._2sdp))).toInt()
                    items.add(0, PaddingItem(p1, 0))
                    // The trailing padding uses the same width as the leading one, given as the
                    // second argument instead of the first.
                    val p2 =(((fragment.screenWidth / 2).toFloat()) - (fragment.resources.getDimension(
                        R.dimen._65sdp
                    ) / 2) - (fragment.resources.getDimension(R.dimen._2sdp))).toInt()
                    items.add(items.size, PaddingItem(0, p2))
                    // items is copied into a fresh list before submitting, since the same items
                    // object is cleared on the next kind 0 update.
                    fragment.adapter.submitList(ArrayList(items.map { it as AdapterItem }))
                }
            }
            1 ->{
                // Both image loads disable hardware bitmaps in Coil, so each image decodes to a
                // software bitmap.
                fragment.binding.imageTwo.load(t as String) {
                    allowHardware(false)
                }
            }
            2 ->{
                fragment.binding.imageFour.load(t as String) {
                    allowHardware(false)
                }
            }
            else ->{
                // Positions include the leading padding. With items [padding, s0, s1, padding], t
                // = 1 selects s0, and an out-of-range t throws here before any scroll.
                val item = fragment.adapter.currentList[t as Int]
                fragment.binding.list.scrollToPosition(t)
                val layoutManager = fragment.binding.list.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(t, fragment.screenWidth / 2 - fragment.resources.getDimension(
                    R.dimen._65sdp
                ).toInt() / 2 - fragment.resources.getDimension(R.dimen._2sdp).toInt())
                try{
                    // For t = 0 or the last index the item is padding, the cast throws and the
                    // catch discards it, so nothing is posted.
                    fragment.moodHost.stepTwoSelection.postValue((item as OnBoardingItem).url)
                }catch (e:Exception){
                }
            }
        }
    }


}
