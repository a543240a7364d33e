/*
 * Sets up an intro screen for one sticker export target, chosen by navigation arguments, and
 * passes those arguments on when the user continues. onActivityCreated reads "tutorialTypeArg",
 * "exportTypeArg" and "isPersonalPack" into fields, then picks a headline, an optional gradient
 * shader and an intro asset image for each PackType. navigateNext rebuilds a bundle from those
 * fields, so it depends on onActivityCreated having run first, because tutorialType is lateinit.
 * Skip pops back instead of going forward, and onResume sets an opaque white status bar on every
 * resume.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentStartSocialTutorialBinding
import app.sticker.PackType
import viewbinding.viewBinding

class StartSocialTutorialFragment : Fragment() {
    val binding: FragmentStartSocialTutorialBinding by viewBinding(
        FragmentStartSocialTutorialBinding::bind
    )
    var isPersonalPack = false
    lateinit var tutorialType: PackType
    var exportType: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val tutorialType = arguments?.get("tutorialTypeArg") as String
        val exportType = arguments?.get("exportTypeArg") as String?
        this.tutorialType = PackType.valueOf(arguments?.get("tutorialTypeArg") as String)
        this.exportType = arguments?.get("exportTypeArg") as String?
        isPersonalPack = arguments?.get("isPersonalPack") as Boolean
        binding.title.text = getText(R.string.getting_started)
        // A PackType without a branch here gets no headline text, no image and no listener on the
        // main button.
        when (this.tutorialType) {
            PackType.WHATSAPP -> {
                binding.headline.text = getText(R.string.helo)
                binding.headline.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_base)
                )
                // use closes the asset stream after decoding; createFromStream returns null when
                // the PNG cannot be decoded, and that null is turned into an exception here
                // instead of loading nothing.
                val drawable = requireContext().resources.assets.open("wa_intro.png").use { Drawable.createFromStream(it, null) }
                binding.image.load(drawable ?: throw Exception("drawable is null"))
                binding.button.setOnClickListener { navigateNext() }
            }

            PackType.TIKTOK_STICKER -> {
                binding.headline.text = getText(R.string.select_images)
                // Called after the headline text is set, because the gradient width comes from
                // measuring that text.
                setHeadlineShader()
                val drawable = requireContext().resources.assets.open("tiktok_sticker_intro.png").use { Drawable.createFromStream(it, null) }
                binding.image.load(drawable ?: throw Exception("drawable is null"))
                binding.button.setOnClickListener { navigateNext() }
            }

            // TIKTOK_PACK shows the same headline, shader and intro image as TIKTOK_STICKER.
            PackType.TIKTOK_PACK -> {
                binding.headline.text = getText(R.string.select_images)
                setHeadlineShader()
                val drawable = requireContext().resources.assets.open("tiktok_sticker_intro.png").use { Drawable.createFromStream(it, null) }
                binding.image.load(drawable ?: throw Exception("drawable is null"))
                binding.button.setOnClickListener { navigateNext() }
            }

            PackType.SNAPCHAT -> {
                binding.headline.text = getText(R.string.snapchat)
                setSnapchatHeadlineShader()
                val drawable = requireContext().resources.assets.open("snapchat_intro.png").use { Drawable.createFromStream(it, null) }
                binding.image.load(drawable ?: throw Exception("drawable is null"))
                binding.button.setOnClickListener { navigateNext() }
            }
        }
        // Skip removes this screen from the back stack instead of moving on to picture selection.
        binding.skip.setOnClickListener { findNavController().popBackStack() }
    }

    /**
     * **Example**: TikTok, Telegram, ...
     */
    private fun setHeadlineShader() {
        val paint = binding.headline.paint
        val width = paint.measureText(binding.headline.text.toString())
        // The gradient runs from (0, 0) to (measured text width, current text size), and REPEAT
        // starts it again past that point; for example, text 200 px wide at a 48 px text size
        // gives the vector (0, 0) to (200, 48).
        val textShader: Shader = LinearGradient(
            0f, 0f, width, binding.headline.textSize, intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.text_base_blue_09),
                ContextCompat.getColor(requireContext(), R.color.title_sky_blue)
            ), null, Shader.TileMode.REPEAT
        )
        binding.headline.paint.shader = textShader
        // This runs after the gradient is built, so its end point uses the size in effect before
        // this line; TextView.setTextSize(float) reads 36 as sp, while textSize above returned
        // pixels.
        binding.headline.textSize = 36f
    }

    /**
     * Gradient headline for the Snapchat intro.
     */
    private fun setSnapchatHeadlineShader() {
        val paint = binding.headline.paint
        val width = paint.measureText(binding.headline.text.toString())
        // Built the same way as in setHeadlineShader, but with the ghost_blue to ghost_pink color
        // pair.
        val textShader: Shader = LinearGradient(
            0f, 0f, width, binding.headline.textSize, intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.ghost_blue),
                ContextCompat.getColor(requireContext(), R.color.ghost_pink)
            ), null, Shader.TileMode.REPEAT
        )
        binding.headline.paint.shader = textShader
        binding.headline.textSize = 36f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_start_social_tutorial, container, false)
    }

    /**
     * Draws the system bar background and sets the status bar color.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        // The system bar background flag has to be set and the translucent status flag cleared for
        // statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The color is set on the activity's window, and this fragment does not restore the
        // earlier color when it pauses.
        window.statusBarColor =
            ContextCompat.getColor(requireActivity().applicationContext, R.color.white_normal)
    }

    fun navigateNext() {
        // The type is passed on as tutorialType.value, not as the constant name it was parsed
        // from; a null exportType is still put into the bundle as a null entry.
        val arguments = bundleOf(
            "tutorialTypeArg" to tutorialType.value,
            "exportTypeArg" to exportType,
            "isPersonalPack" to isPersonalPack
        )
        findNavController()
            .navigate(R.id.action_startSocialTutorialFragment_to_selectPictureFragment, arguments)
    }
}
