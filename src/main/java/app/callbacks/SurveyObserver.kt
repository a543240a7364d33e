/*
 * Observes the survey paywall's LiveData streams and mirrors them into its views, choosing the
 * behaviour by index: 0 shows a preview for the chosen mood collection, 1 sets the description, 2
 * marks the user as pro when the entitlement is active, and any other index shows the value as a
 * toast. Each instance must be attached to a stream whose values match its index, since every
 * branch casts the value before using it.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.Toast
import androidx.lifecycle.Observer
import app.sticker.MoodCollection
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallSurveyFragment
import com.revenuecat.purchases.CustomerInfo

class SurveyObserver(
    private val fragment: PaywallSurveyFragment,
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(p0: Any?) {
        when (index) {
            0 -> {
                // A null collection reaches the null branch below and throws, so this stream must
                // never hold null.
                val collection = p0 as MoodCollection?
                when (collection) {
                    MoodCollection.EMOJI_COLORFUL -> {
                        // use closes the asset stream even when decoding fails; a stream that
                        // cannot be decoded into a drawable throws instead of leaving the preview
                        // unchanged.
                        val drawable = fragment.requireContext().resources.assets.open("paywall_emoji_colorful.png").use {
                            Drawable.createFromStream(it, null)
                                ?: throw Exception("drawable is null")
                        }
                        fragment.binding.previewImage.setImageDrawable(drawable)
                        fragment.binding.previewTitle.text = fragment.getString(R.string.paywall_emoji_colorful_preview_title)
                        // The subtitle strings are parsed as HTML, so markup in them is rendered
                        // rather than shown as text.
                        fragment.binding.previewSubtitle.text = Html.fromHtml(fragment.getString(R.string.paywall_emoji_colorful_preview_subtitle))
                    }
                    MoodCollection.LOVE -> {
                        val drawable = fragment.requireContext().resources.assets.open("ic_love_paywall.png").use {
                            Drawable.createFromStream(it, null)
                                ?: throw Exception("drawable is null")
                        }
                        fragment.binding.previewImage.setImageDrawable(drawable)
                        fragment.binding.previewTitle.text = fragment.getString(R.string.paywall_emoji_love_preview_title)
                        fragment.binding.previewSubtitle.text = Html.fromHtml(fragment.getString(R.string.paywall_emoji_love_preview_subtitle))
                    }
                    MoodCollection.MOOD -> {
                        val drawable = fragment.requireContext().resources.assets.open("ic_mood_paywall.png").use {
                            Drawable.createFromStream(it, null)
                                ?: throw Exception("drawable is null")
                        }
                        fragment.binding.previewImage.setImageDrawable(drawable)
                        fragment.binding.previewTitle.text = fragment.getString(R.string.paywall_emoji_moods_preview_title)
                        fragment.binding.previewSubtitle.text = Html.fromHtml(fragment.getString(R.string.paywall_emoji_moods_preview_subtitle))
                    }
                    MoodCollection.HEARTS -> {
                        val drawable = fragment.requireContext().resources.assets.open("paywall_hearts.png").use {
                            Drawable.createFromStream(it, null)
                                ?: throw Exception("drawable is null")
                        }
                        fragment.binding.previewImage.setImageDrawable(drawable)
                        fragment.binding.previewTitle.text = fragment.getString(R.string.paywall_emoji_hearts_preview_title)
                        fragment.binding.previewSubtitle.text = Html.fromHtml(fragment.getString(R.string.paywall_emoji_hearts_preview_subtitle))
                    }
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val label = p0 as String?
                fragment.binding.descriptionText.text = Html.fromHtml(label)
            }
            2 -> {
                // This path receives only customer info, so it updates pro status without
                // navigating or showing anything.
                val customerInfo = p0 as CustomerInfo
                val entitlement = customerInfo.entitlements[fragment.billingStore.entitlementId]
                if (entitlement?.isActive == true) {
                    // Only true is ever posted here; an inactive entitlement leaves pro status as
                    // it was.
                    fragment.billingStore.proStatus.postValue(true)
                }
            }
            else -> {
                val message = p0 as String?
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
