/*
 * Reacts to LiveData updates for the first tutorial step, with kind choosing the job. Kind 0 fills
 * the step from the first TutorialPage of a list, and kind 1 loads an image URL into imageTwo. Any
 * other kind treats the value as a list position, scrolls there and publishes that item's URL.
 * Kind 0 rebuilds the fragment's shared items list, and the last branch reads the adapter's
 * currentList, so positions count the leading padding item.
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
import com.braritor.emojiup.emoji.avatar.view.TutorialStep1Fragment
import java.util.Locale

class TutorialStep1Observer(
    private val fragment:TutorialStep1Fragment,
    private val kind:Int)
:Observer<Any?>{
    override fun onChanged(t:Any?) {
        when(kind){
            0 ->{
                // A null or empty list leaves both the screen and items untouched.
                val it = t as ArrayList<TutorialPage>?
                if (it != null && it.size>0) {
                    val page1 = it[0]
                    val items = fragment.items
                    items.clear()
                    fragment.binding.layoutOne.visibility = View.VISIBLE

                    val language = Locale.getDefault().language
                    val description = page1.localizations.description
                    val subtitle = page1.localizations.subtitle
                    val title = page1.localizations.title
                    // Texts are chosen by the device language, with English used for any language
                    // other than the five listed. The fields are crossed: title goes to
                    // footerText, subtitle to titleText and description to subtitleText.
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

                    items.addAll(page1.stickerItems.map{
                        OnBoardingItem(it,fragment.viewModel)
                    })
                    // The padding is half the screen width minus half of _65sdp minus _2sdp. For
                    // example, screenWidth 1080, _65sdp 130px and _2sdp 4px give 540 - 65 - 4 =
                    // 471. The halving of the width is integer division done before the float
                    // conversion.
                    val p1 =(((fragment.screenWidth / 2).toFloat()) - (fragment.resources.getDimension(
                        R.dimen._65sdp
                    ) / 2) - (fragment.resources.getDimension(R.dimen._2sdp))).toInt()
                    items.add(0, PaddingItem(p1, 0))
                    val p2 =(((fragment.screenWidth / 2).toFloat()) - (fragment.resources.getDimension(
                        R.dimen._65sdp
                    ) / 2) - (fragment.resources.getDimension(R.dimen._2sdp))).toInt()
                    items.add(items.size, PaddingItem(0, p2))
                    // A new list is submitted rather than items itself, because items is cleared
                    // and refilled on the next update.
                    fragment.adapter.submitList(ArrayList(items.map { it as AdapterItem }))
                }
            }
            1 ->{
                // allowHardware(false) makes Coil decode the image into a software bitmap.
                fragment.binding.imageTwo.load(t as String) {
                    allowHardware(false)
                }
            }
            else ->{
                // The item is read first, so a position outside currentList throws before any
                // scrolling happens.
                val item = fragment.adapter.currentList[t as Int]
                fragment.binding.list.scrollToPosition(t)
                val layoutManager = fragment.binding.list.layoutManager as LinearLayoutManager
                // Here each dimension is truncated to Int separately, whereas the padding
                // truncates only the final sum.
                layoutManager.scrollToPositionWithOffset(t, fragment.screenWidth / 2 - fragment.resources.getDimension(
                    R.dimen._65sdp
                ).toInt() / 2 - fragment.resources.getDimension(R.dimen._2sdp).toInt())
                try{
                    // At position 0 or the last position the item is a PaddingItem, so the cast
                    // fails and the exception is swallowed. In that case no selection is posted.
                    fragment.moodHost.stepOneSelection.postValue((item as OnBoardingItem).url)
                }catch (e:Exception){
                }
            }
        }
    }


}
