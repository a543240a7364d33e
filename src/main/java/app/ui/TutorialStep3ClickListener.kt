/*
 * Handles the two click actions of the third tutorial step. Kind 0 takes a snapshot of the
 * fragment's container view, crops it to a centred square, scales it to 512x512, publishes it
 * through the mood host's tutorialState and then navigates to the result screen. Any other kind
 * navigates up.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.paywall.OnBoardingViewModel
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.TutorialStep3Fragment
import kotlin.reflect.KProperty

class TutorialStep3ClickListener(val fragment: TutorialStep3Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                val container = fragment.binding.container
                // Bitmap.createBitmap rejects a zero width or height, so the container must
                // already be laid out when the click arrives.
                val bitmap = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.ARGB_8888)
                // Drawing into the canvas captures what the container currently shows. For
                // example, a 1080x1440 snapshot is taller than wide, so the crop is 1080x1080
                // starting at y = 720 - 540 = 180, and that square is then scaled to 512x512.
                container.draw(Canvas(bitmap))
                // Center-crop the snapshot to a square, then scale it to 512x512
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
                // The bitmap is published before navigation, so the result destination can read it
                // as soon as it opens.
                fragment.moodHost.tutorialState.value = scaledBitmap
                fragment.findNavController().navigate(
                    R.id.action_onboarding_to_result,
                    null,
                    null as NavOptions?
                )
                return
            }
            else -> {
                fragment.findNavController().navigateUp()
                return
            }
        }
    }
}
