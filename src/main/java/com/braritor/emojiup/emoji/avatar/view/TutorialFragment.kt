/*
 * Runs an onboarding demo of two face cards built from asset images. onActivityCreated loads a
 * basis image into the main view and both card backgrounds, and a mouth image into each card's
 * foreground. It then makes each card clickable with a TutorialClickListener. startScaleAnimation
 * squeezes each card's width to zero and hands a matching expand animator to a
 * TutorialAnimatorListener, while loadEyesImages replaces both foregrounds with eye images.
 * captureSquareBitmap renders any laid-out ConstraintLayout into a centered 512x512 square.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.sticker.AssetImageLoader
import app.ui.TutorialAnimatorListener
import app.ui.TutorialClickListener
import app.binding.CardItemBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentTutorialBinding
import fragment.BaseFragment
import viewbinding.viewBinding
import app.paywall.ActivityViewModel
import app.paywall.ImageSaveViewModel
import java.io.IOException

public class TutorialFragment : BaseFragment() {
    val binding by viewBinding(FragmentTutorialBinding::bind)
    var isRunning: Boolean = false
    /**
     * Names passed, with a context, to AssetImageLoader.loadDrawable when the card and main images
     * are set.
     */
    private val basisImage: String = "basis_onboarding.webp"

    /**
     * Read by the companion's loadEyesImages through the fragment it is given, so these two cannot
     * be made private to instance code only.
     */
    val eyesImage1: String = "eyes_onboarding_1.webp"

    val eyesImage2: String = "eyes_onboarding_2.webp"

    val mouthImage1: String = "mouth_onboarding1.webp"

    val mouthImage2: String = "mouth_onboarding_2.webp"

    // Lazily created view model owned by this fragment
    val viewModel: ImageSaveViewModel by viewModels()


    /**
     * Runs after the view is created, so the binding's views are present when the images and
     * listeners are set.
     */
    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        val owner = requireActivity()
        val store = owner.viewModelStore
        val factory = owner.defaultViewModelProviderFactory
        val viewModelProvider = ViewModelProvider(store, factory)

        val modelClass = ActivityViewModel::class.java.kotlin
        val canonicalName = modelClass.qualifiedName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            val activityModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(canonicalName),
                modelClass.java
            )
            val activityViewModel = activityModel as ActivityViewModel
            // One try covers all five loads. An IOException at any one of them stops the rest, so
            // views set before it keep their images, later ones stay empty, and a single toast is
            // shown.
            try {
                val context = getContext()
                // A null context skips every load with no toast; the card listeners below are
                // still set.
                if (context != null) {
                    binding.basisImageView.setImageDrawable(AssetImageLoader.loadDrawable(context, this.basisImage))
                    val background1 = ((binding.cards.firstCard as CardItemBinding).backgroundImage as ImageView)
                    background1.setImageDrawable(AssetImageLoader.loadDrawable(context, this.basisImage))
                    val foreground1 = ((binding.cards.firstCard as CardItemBinding).foregroundImage as ImageView)
                    foreground1.setImageDrawable(AssetImageLoader.loadDrawable(context, this.mouthImage1))
                    val background2 = ((binding.cards.secondCard as CardItemBinding).backgroundImage as ImageView)
                    background2.setImageDrawable(AssetImageLoader.loadDrawable(context, this.basisImage))
                    val foreground2 = ((binding.cards.secondCard as CardItemBinding).foregroundImage as ImageView)
                    foreground2.setImageDrawable(AssetImageLoader.loadDrawable(context, this.mouthImage2))
                }
            } catch (e: IOException) {
                Toast.makeText(requireContext(), "Error loading resources", Toast.LENGTH_SHORT).show()
            }

            // Outside the try, so the cards respond to clicks even when an image failed to load.
            val cardView1 = ((binding.cards.firstCard as CardItemBinding).cardView as CardView)
            cardView1.setOnClickListener(TutorialClickListener(this, 0))
            val cardView2 = ((binding.cards.secondCard as CardItemBinding).cardView as CardView)
            cardView2.setOnClickListener(TutorialClickListener(this, 1))
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tutorial, group, false)
    }

    /**
     * Each card gets a shrink animator for scaleX from 1 to 0 with deceleration and a grow
     * animator from 0 to 1 with accelerate-decelerate. Only the shrink is started here; the grow
     * is passed to that card's listener with index 0 or 1. Both use the default 300 ms duration.
     */
    public fun startScaleAnimation() {
        val animator1 = ObjectAnimator.ofFloat(
            ((binding.cards.firstCard as CardItemBinding).cardView as CardView),
            "scaleX",
            *floatArrayOf(1.0F, 0.0F)
        )
        val animator2 = ObjectAnimator.ofFloat(
            ((binding.cards.firstCard as CardItemBinding).cardView as CardView),
            "scaleX",
            *floatArrayOf(0.0F, 1.0F)
        )
        animator1.setInterpolator(DecelerateInterpolator())
        animator2.setInterpolator(AccelerateDecelerateInterpolator())
        animator1.addListener(TutorialAnimatorListener(this, animator2, 0))
        animator1.start()
        val animator3 = ObjectAnimator.ofFloat(
            ((binding.cards.secondCard as CardItemBinding).cardView as CardView),
            "scaleX",
            *floatArrayOf(1.0F, 0.0F)
        )
        val animator4 = ObjectAnimator.ofFloat(
            ((binding.cards.secondCard as CardItemBinding).cardView as CardView),
            "scaleX",
            *floatArrayOf(0.0F, 1.0F)
        )
        animator3.setInterpolator(DecelerateInterpolator())
        animator4.setInterpolator(AccelerateDecelerateInterpolator())
        animator3.addListener(TutorialAnimatorListener(this, animator4, 1))
        // Started right after the first card's, so both cards shrink together.
        animator3.start()
    }

    public companion object {
        // Shows the eyes images on both cards
        @JvmStatic
        public fun loadEyesImages(fragment: TutorialFragment) {
            // Same failure rule as onActivityCreated: an error on the first card's image skips the
            // second, and a null context changes nothing.
            try {
                val context = fragment.getContext()
                if (context != null) {
                    ((fragment.binding.cards.firstCard as CardItemBinding).foregroundImage as ImageView)
                        .setImageDrawable(AssetImageLoader.loadDrawable(context, fragment.eyesImage1))
                    ((fragment.binding.cards.secondCard as CardItemBinding).foregroundImage as ImageView)
                        .setImageDrawable(AssetImageLoader.loadDrawable(context, fragment.eyesImage2))
                }
            } catch (e: IOException) {
                Toast.makeText(fragment.requireContext(), "Error loading resources", Toast.LENGTH_SHORT).show()
            }
        }

        // Draws the layout and returns its centered square crop scaled to 512x512
        @JvmStatic
        public fun captureSquareBitmap(layout: ConstraintLayout): Bitmap {
            // Needs a laid-out layout: with zero width or height, Bitmap.createBitmap throws
            // IllegalArgumentException. ARGB_8888 keeps transparent areas transparent.
            val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            layout.draw(Canvas(bitmap))
            // The shorter side sets the crop size and the longer side is centered. For 1080x720, x
            // = 540 - 360 = 180 and a 720x720 square is cut; for 720x1080, y = 180 instead.
            // Filtering is off, so the scale to 512x512 uses nearest-pixel sampling.
            val scaledBitmap = Bitmap.createScaledBitmap(
                if (bitmap.width >= bitmap.height)
                    Bitmap.createBitmap(
                        bitmap,
                        bitmap.width / 2 - bitmap.height / 2,
                        0,
                        bitmap.height,
                        bitmap.height
                    )
                else
                    Bitmap.createBitmap(
                        bitmap,
                        0,
                        bitmap.height / 2 - bitmap.width / 2,
                        bitmap.width,
                        bitmap.width
                    ),
                512,
                512,
                false
            )
            return scaledBitmap
        }
    }
}
