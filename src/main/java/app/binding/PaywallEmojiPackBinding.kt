/*
 * Gives typed properties for the emoji-pack paywall's root and nineteen children. The class has no
 * bind or inflate, so its builder supplies every view already found and cast, in constructor
 * order. getRoot simply returns the root layout it was given.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the emoji-pack paywall (layout fragment_paywall_emoji_pack); PaywallEmojiPackFragment looks the views
 * up itself. The six blurred images are the pack's sticker previews.
 */
class PaywallEmojiPackBinding(
    private val rootView: ConstraintLayout,
    val clickableCard: CardView,
    val gradientContainer: CardView,
    val backgroundImage: AppCompatImageView,
    val clickableImage: AppCompatImageView,
    val packImage: AppCompatImageView,
    val blurredImage1: AppCompatImageView,
    val blurredImage2: AppCompatImageView,
    val blurredImage3: AppCompatImageView,
    val blurredImage4: AppCompatImageView,
    val blurredImage5: AppCompatImageView,
    val blurredImage6: AppCompatImageView,
    val titleImage: ImageView,
    val trayImage: AppCompatImageView,
    val loadingView: ProgressBar,
    val descriptionText: AppCompatTextView,
    val titleText: AppCompatTextView,
    val priceText: AppCompatTextView,
    val linkText: AppCompatTextView,
    val footerText: AppCompatTextView
) : ViewBinding {
    /**
     * Exposes the ConstraintLayout root as a plain View; callers that need layout-specific API
     * must cast it back.
     */
    override fun getRoot(): View = rootView
}
