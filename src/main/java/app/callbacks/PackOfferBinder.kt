/*
 * Binds paywall data into the views of a PaywallEmojiPackFragment, and kind picks what is bound.
 * Kind 0 takes the loaded Package, stores it as the fragment's purchasePackage, which
 * PackPaywallClickListener later buys, and shows its formatted price. Any other kind takes a
 * StickerCollection and fills in the title, the gradient background, the tray image and six
 * sticker previews, loading each image asynchronously through a Coil request. Every step goes
 * through binding!!, so this must run only while the fragment's view binding is set.
 */
package app.callbacks

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import app.editor.cells.ViewHelpers
import app.sticker.StickerCollection
import coil.request.ImageRequest
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiPackFragment
import com.revenuecat.purchases.Package

class PackOfferBinder(
    val fragment: PaywallEmojiPackFragment,
    val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val map = p0 as Package
                // Assigning the package here lets a later purchase click find it, instead of
                // hitting the uninitialized lateinit case.
                fragment.purchasePackage = map
                fragment.binding!!.priceText.setText(map.product.price.formatted)
            }

            else -> {
                val pack = p0 as StickerCollection
                val metadata = pack.metadata
                // With metadata, the title is an image loaded from titleImageUrl and the text is
                // hidden. Without metadata, the text shows the pack name and the image is hidden,
                // so exactly one of the two is visible.
                if (metadata != null) {
                    fragment.binding!!.titleText.setVisibility(View.GONE)
                    fragment.binding!!.titleImage.setVisibility(View.VISIBLE)
                    val target = fragment.binding!!.titleImage
                    ViewHelpers.getImageLoader(
                        target,
                    ).enqueue(
                        ImageRequest.Builder(target.getContext())
                            .data(pack.metadata?.titleImageUrl)
                            .target(target)
                            .build()
                    )
                } else {
                    fragment.binding!!.titleText.setVisibility(View.VISIBLE)
                    fragment.binding!!.titleImage.setVisibility(View.GONE)
                    fragment.binding!!.titleText.setText(pack.name)
                }
                try {
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse. In that case the catch below leaves the container's previous
                    // background in place.
                    val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(pack.startGradient), Color.parseColor(pack.endGradient)))
                    // applyDimension converts 25 dp to pixels using the screen density; for
                    // example, a density of 2.0 gives 25 × 2.0 = 50 px.
                    gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, fragment.binding!!.gradientContainer.getResources().getDisplayMetrics()))
                    fragment.binding!!.gradientContainer.setBackground(gradientDrawable)
                } catch (e: Exception) {
                    // The exception is dropped after an empty debug log, so a bad color shows only
                    // as a missing gradient.
                    Log.d("", "")
                }
                val target2 = fragment.binding!!.trayImage
                ViewHelpers.getCompatImageLoader(
                    target2,
                ).enqueue(
                    ImageRequest.Builder(target2.getContext())
                        .data(pack.trayPack)
                        .target(target2)
                        .allowHardware(false)
                        .build()
                )
                // The slots are fixed at six, so pack.stickers needs at least six entries or
                // get(i) throws. Index i fills
                // blurredImage(i + 1).
                for (i in 0..5) {
                    // The branches differ only in the target view, so slot i + 1 shows sticker i.
                    // The requests are queued in order but can finish in any order.
                    if (i == 0) {
                        val view = fragment.binding!!.blurredImage1
                        ViewHelpers.getCompatImageLoader(
                            view,
                        )
                            .enqueue(
                                ImageRequest.Builder(view.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view)
                                    .build()
                            )
                    } else if (i == 1) {
                        val view2 = fragment.binding!!.blurredImage2
                        ViewHelpers.getCompatImageLoader(
                            view2,
                        )
                            .enqueue(
                                ImageRequest.Builder(view2.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view2)
                                    .build()
                            )
                    } else if (i == 2) {
                        val view3 = fragment.binding!!.blurredImage3
                        ViewHelpers.getCompatImageLoader(
                            view3,
                        )
                            .enqueue(
                                ImageRequest.Builder(view3.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view3)
                                    .build()
                            )
                    } else if (i == 3) {
                        val view4 = fragment.binding!!.blurredImage4
                        ViewHelpers.getCompatImageLoader(
                            view4,
                        )
                            .enqueue(
                                ImageRequest.Builder(view4.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view4)
                                    .build()
                            )
                    } else if (i == 4) {
                        val view5 = fragment.binding!!.blurredImage5
                        ViewHelpers.getCompatImageLoader(
                            view5,
                        )
                            .enqueue(
                                ImageRequest.Builder(view5.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view5)
                                    .build()
                            )
                    } else if (i == 5) {
                        val view6 = fragment.binding!!.blurredImage6
                        ViewHelpers.getCompatImageLoader(
                            view6,
                        )
                            .enqueue(
                                ImageRequest.Builder(view6.getContext())
                                    .data(pack.stickers[i].imageUrl)
                                    .target(view6)
                                    .build()
                            )
                    }
                }
            }
        }
    }
}
