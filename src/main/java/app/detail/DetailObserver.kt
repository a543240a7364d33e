/*
 * Reacts to LiveData emissions for the detail screen, with the constructor's kind choosing how
 * each value is read. A list sets whether a request is pending, a string id starts item resolution
 * in the background, a sticker collection fills the whole screen, and any other kind treats the
 * value as an export result. The observer holds no state of its own. It reads and writes the
 * fragment's binding, view models, item list and adapter, so it must only receive values while the
 * fragment's binding is set. Taps on stickers, the back button and the export button are wired
 * here to the handler and action classes.
 */
package app.detail

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.adapter.ImageItem
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.paywall.resolveItem
import prefs.AppPrefs
import app.sticker.PackType
import app.sticker.StickerCollection
import androidx.core.content.ContextCompat
import coil.load
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind is fixed per instance, so one observer handles exactly one kind of emission, and each
 * branch casts the value to the type that kind expects.
 */
class DetailObserver(
    private val fragment: DetailFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // An empty list marks a request as pending and a non-empty one clears it. The
                // value is cast to a non-null List, so a null emission fails the cast before the
                // check.
                if ((value as List<*>).isNullOrEmpty()) {
                    fragment.isRequestPending = true
                } else {
                    fragment.isRequestPending = false
                }
            }
            1 -> {
                val stickerId = value as String
                val viewModel = fragment.stickerViewModel
                // Resolution runs on the IO dispatcher inside the view model's scope, so it is
                // cancelled with the view model rather than the fragment, and this call returns
                // before the item is resolved.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.resolveItem(stickerId)
                }
            }
            2 -> {
                val pack = value as StickerCollection
                val eventMetricsTracker = Firebase.analytics
                val bundle = Bundle()
                // The event carries an empty bundle, so only the event name is recorded, and it is
                // logged again on every repeated pack emission.
                eventMetricsTracker.logEvent("pack_view_android", bundle)

                // The export paths (handleExportType) read the pack on screen from here.
                fragment.activityViewModel.selectedCollection.value = pack

                // Sorts in place by imageName, so the list inside selectedCollection, which is the
                // same object, is reordered too. For example, names b, a, c become a, b, c for
                // both the grid and the export paths. Lists of zero or one element are left as
                // they are.
                if (pack.stickers.size > 1) {
                    pack.stickers.sortWith(compareBy { it.imageName })
                }

                fragment.binding!!.loadingView.setVisibility(View.GONE)
                fragment.binding!!.titleText.text = pack.name
                fragment.binding!!.typeText.text = pack.type.label

                // Kind 1 of StickerClickAction takes its else branch, which goes back through the
                // activity.
                fragment.setClickAction(fragment.binding!!.backButton, StickerClickAction(fragment, 1))

                // Packs with metadata get a themed header: the title image replaces the title
                // text, and the export button and description take colours from the metadata.
                // Without metadata the layout's defaults stay.
                if (pack.metadata != null) {
                    fragment.binding!!.titleText.visibility = View.GONE
                    fragment.binding!!.titleImage.visibility = View.VISIBLE

                    val bgView = fragment!!.binding!!.headerImage
                    val bgUrl = pack.metadata?.backgroundImageUrl
                    bgView.load(bgUrl)

                    val imgView = fragment!!.binding!!.titleImage
                    val imageUrl = pack.metadata?.titleImageUrl
                    imgView.load(imageUrl)

                    val drawable: Drawable? = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.detail_export_background)
                    if (drawable != null) {
                        // The metadata colour strings go through Color.parseColor, which accepts
                        // forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
                        // on a string it cannot parse.
                        drawable!!.setTint(Color.parseColor(pack.metadata?.exportButtonColor))
                        fragment.binding!!.exportButton.background = drawable
                    }

                    fragment.binding!!.exportText.setTextColor(Color.parseColor(pack.metadata?.exportButtonTextColor))

                    pack.metadata?.let { metadata ->
                        val body = metadata.descriptionText
                        fragment.binding!!.descriptionText.visibility = View.VISIBLE

                        // Picks the description by device language. Languages other than it, es,
                        // fr and de fall back to English, so a device set to Portuguese shows
                        // body.en, and a missing translation or a missing descriptionText yields
                        // an empty string.
                        val bodyTranslation: String = when (Locale.getDefault().language) {
                            "it" -> body?.it.orEmpty()
                            "es" -> body?.es.orEmpty()
                            "fr" -> body?.fr.orEmpty()
                            "de" -> body?.de.orEmpty()
                            else -> body?.en.orEmpty()
                        }

                        fragment!!.binding!!.descriptionText.text = bodyTranslation
                        // Without a description colour the text keeps the layout's colours.
                        metadata.descriptionColor?.let { descriptionColor ->
                        fragment!!.binding!!.descriptionText.setTextColor(Color.parseColor(descriptionColor))
                        fragment!!.binding!!.descriptionText.setEllipsizedTextColor(Color.parseColor(descriptionColor))
                        }
                    }
                }

                // Clearing first keeps repeated emissions of a pack from appending duplicate
                // items.
                fragment.items.clear()
                // One handler instance is shared by all items and holds the pack, so the sheet
                // each tap opens can match the pack's type.
                val stickerHandler = StickerSheetHandler(0, fragment, pack)
                for (sticker in pack.stickers) {
                    fragment.items.add(ImageItem(sticker, stickerHandler, fragment.cellImageLoader))
                }
                fragment.adapter.setItems(fragment.items)

                // The export action is given this emission's pack instance, the same object just
                // stored in selectedCollection.
                fragment.setClickAction(fragment.binding!!.exportButton, DetailDialogAction(0, fragment, pack))

                // Shows the badge that matches the pack's type
                when (pack.type.ordinal) {
                    0 -> fragment.binding!!.defaultBadge.root.visibility = View.VISIBLE

                    // Ordinal 1 depends on pro status, which is read once here: true swaps the
                    // export label, false shows the pro badge, and null changes nothing. A later
                    // status change does not update this screen.
                    1 -> {
                        val isPro = fragment.billingStore.proStatus.value
                        if (isPro != null) {
                            if (isPro) {
                                fragment.binding!!.exportText.text = fragment.getString(R.string.detail_export_pro)
                            } else {
                                fragment.binding!!.proBadge.root.visibility = View.VISIBLE
                            }
                        }
                    }
                    2 -> {
                        val sharedPreferences2: SharedPreferences = AppPrefs.sharedPreferences
                        // The social badge shows until the VISIT_SOCIAL preference is true, and
                        // the default false covers a missing key.
                        if (!sharedPreferences2.getBoolean("VISIT_SOCIAL", false))
                            fragment.binding!!.socialBadge.root.visibility = View.VISIBLE
                    }
                    4 -> {
                        val sharedPreferences: SharedPreferences = AppPrefs.sharedPreferences
                        // Same rule as the social badge, keyed on FOLLOW_DISCORD.
                        if (!sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            fragment.binding!!.discordBadge.root.visibility = View.VISIBLE
                        }
                    }
                    // Ordinals 5 and 6 both show the lock badge, while ordinal 3 and any unlisted
                    // ordinal fall to the default badge, like ordinal 0.
                    5 -> fragment.binding!!.lockBadge.root.visibility = View.VISIBLE
                    6 -> fragment.binding!!.lockBadge.root.visibility = View.VISIBLE
                    else -> fragment.binding!!.defaultBadge.root.visibility = View.VISIBLE
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 reads the value as the export outcome, and the
                // loading view is hidden on both outcomes.
                val isSuccess = value as Boolean
                if (isSuccess) {
                    fragment.binding!!.loadingView.setVisibility(View.GONE)
                    // The TikTok export path opens the tutorial instead of showing the saved
                    // toast.
                    if (fragment.isTiktokPackExport) {
                        fragment.navigateToTutorial(PackType.TIKTOK_PACK)
                        val isPro = fragment.billingStore.proStatus.value
                        // The interstitial shows only when pro status is exactly false, so a null
                        // status shows no ad.
                        if (isPro == false) {
                            fragment.showInterstitialAd()
                        }
                    } else {
                        Toast.makeText(fragment.context, R.string.detail_pack_saved, Toast.LENGTH_SHORT).show()
                        val isPro = fragment.billingStore.proStatus.value
                        if (isPro == false) {
                            fragment.showInterstitialAd()
                        }
                    }
                } else {
                    fragment.binding!!.loadingView.setVisibility(View.GONE)
                    Toast.makeText(fragment.context, R.string.detail_pack_export_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
