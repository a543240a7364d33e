/*
 * Shows a paged tutorial for the app named by the tutorialTypeArg argument. onActivityCreated
 * reads the arguments and picks a list of asset image names and a matching list of titles for that
 * type. It styles the header with either a solid color or a two-color text gradient, then hands
 * both lists to the pager adapter and the page change callback. The tab layout is bound to the
 * pager as an indicator, and two click listeners get this fragment with selectors 0 and 1.
 * onResume recolors the host activity's status bar.
 */
package com.braritor.emojiup.emoji.avatar.view

import adapter.TutorialPagerAdapter
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat.getColor
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.braritor.emojiup.R
import app.binding.FragmentTutorialPagerBinding
import app.sticker.PackType
import app.ui.SocialTutorialClickListener
import app.ui.TutorialPageChangeCallback
import viewbinding.viewBinding

class SocialTutorialPagerFragment : Fragment(R.layout.fragment_tutorial_pager) {

    /**
     * The delegate binds to the view inflated from the layout passed to the Fragment constructor,
     * so it can be used only while that view exists.
     */
    val binding: FragmentTutorialPagerBinding by viewBinding(FragmentTutorialPagerBinding::bind)

    lateinit var tutorialType: PackType

    var exportType: String? = null
    var isPersonalPack: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The tutorialTypeArg argument is required. A missing value fails the String cast. A name
        // that matches no PackType constant makes valueOf throw.
        tutorialType = PackType.valueOf(arguments?.get("tutorialTypeArg") as String)
        // exportTypeArg may be absent, and exportType then stays null; the isPersonalPack argument
        // on the next line is required, because casting a missing value to a non-null Boolean
        // throws.
        exportType = arguments?.get("exportTypeArg") as String?
        isPersonalPack = arguments?.get("isPersonalPack") as Boolean

        var textData: List<String> = ArrayList()
        var pagerData: List<String> = ArrayList()

        // Each branch fills both lists with the same count, three pages for Snapchat and six for
        // the others, and sets the header text; a constant without a branch would leave both lists
        // empty and the pager with no pages.
        when (tutorialType) {

            PackType.WHATSAPP -> {
                pagerData = arrayListOf(
                    "wa_tutorial_1.png",
                    "wa_tutorial_2.png",
                    "wa_tutorial_3.png",
                    "wa_tutorial_4.png",
                    "wa_tutorial_5.png",
                    "wa_tutorial_6.png"
                )

                textData = arrayListOf(
                    getString(R.string.WA_TUTORIAL_TITLE_1),
                    getString(R.string.WA_TUTORIAL_TITLE_2),
                    getString(R.string.WA_TUTORIAL_TITLE_3),
                    getString(R.string.WA_TUTORIAL_TITLE_4),
                    getString(R.string.WA_TUTORIAL_TITLE_5),
                    getString(R.string.WA_TUTORIAL_TITLE_6)
                )

                binding.titleText.text = getString(R.string.WA_TUTORIAL_HOW_TITLE)

                // WhatsApp uses a plain text color; the other branches paint the title with a
                // gradient shader instead, which takes over from the text color.
                binding.titleText.setTextColor(getColor(requireContext(), R.color.purple_500))
            }
            PackType.SNAPCHAT -> {
                pagerData = arrayListOf(
                    "snapchat_tutorial_1.png",
                    "snapchat_tutorial_2.png",
                    "snapchat_tutorial_3.png"
                )

                textData = arrayListOf(
                    getString(R.string.SNAPCHAT_TUTORIAL_TITLE_1),
                    getString(R.string.SNAPCHAT_TUTORIAL_TITLE_2),
                    getString(R.string.SNAPCHAT_TUTORIAL_TITLE_3)
                )

                binding.titleText.text = getString(R.string.SNAPCHAT_TUTORIAL_HOW_TITLE)

                // Measured after the text is assigned, so the gradient width matches the new title
                // rather than the previous text.
                val text = binding.titleText.text.toString()
                val textWidth = binding.titleText.paint.measureText(text)

                // The gradient runs from the top-left corner to the point (text width, text size).
                // For a title 300 px wide at 60 px size it spans (0,0) to (300,60). With null
                // positions the two colors sit at the two ends, and REPEAT tiles the gradient
                // beyond that span.
                val textShader: Shader = LinearGradient(
                    0f,
                    0f,
                    textWidth,
                    binding.titleText.getTextSize(),
                    intArrayOf(
                        getColor(
                            requireContext(),
                            R.color.snapchat_color_2
                        ),
                        getColor(
                            requireContext(),
                            R.color.snapchat_color_1
                        )
                    ),
                    null,
                    Shader.TileMode.REPEAT
                )

                binding.titleText.paint.setShader(textShader)
            }

            PackType.TIKTOK_PACK -> {
                pagerData = arrayListOf(
                    "tiktok_pack_tutorial_1.png",
                    "tiktok_pack_tutorial_2.png",
                    "tiktok_pack_tutorial_3.png",
                    "tiktok_pack_tutorial_4.png",
                    "tiktok_pack_tutorial_5.png",
                    "tiktok_pack_tutorial_6.png"
                )

                textData = arrayListOf(
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_1),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_2),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_3),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_4),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_5),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_6)
                )

                binding.titleText.text =
                    getString(R.string.TUTORIAL_TIKTOK_HOW_TITLE)

                // Same width-measured gradient as the Snapchat branch, but with the TikTok colors.
                val text = binding.titleText.text.toString()
                val textWidth = binding.titleText.paint.measureText(text)

                val textShader: Shader = LinearGradient(
                    0f,
                    0f,
                    textWidth,
                    binding.titleText.getTextSize(),
                    intArrayOf(
                        getColor(
                            requireContext(),
                            R.color.tiktok_color_2
                        ),
                        getColor(
                            requireContext(),
                            R.color.tiktok_color_1
                        )
                    ),
                    null,
                    Shader.TileMode.REPEAT
                )

                binding.titleText.paint.setShader(textShader)
            }

            PackType.TIKTOK_STICKER -> {
                pagerData = arrayListOf(
                    "tiktok_sticker_tutorial_1.png",
                    "tiktok_sticker_tutorial_2.png",
                    "tiktok_sticker_tutorial_3.png",
                    "tiktok_sticker_tutorial_4.png",
                    "tiktok_sticker_tutorial_5.png",
                    "tiktok_sticker_tutorial_6.png"
                )

                // Reuses the TikTok pack titles; only the image asset names differ from the pack
                // branch.
                textData = arrayListOf(
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_1),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_2),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_3),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_4),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_5),
                    getString(R.string.TIKTOK_TUTORIAL_TITLE_6)
                )

                binding.titleText.text =
                    getString(R.string.TUTORIAL_TIKTOK_HOW_TITLE)

                val text = binding.titleText.text.toString()
                val textWidth = binding.titleText.paint.measureText(text)

                val textShader: Shader = LinearGradient(
                    0f,
                    0f,
                    textWidth,
                    binding.titleText.getTextSize(),
                    intArrayOf(
                        getColor(
                            requireContext(),
                            R.color.tiktok_color_2
                        ),
                        getColor(
                            requireContext(),
                            R.color.tiktok_color_1
                        )
                    ),
                    null,
                    Shader.TileMode.REPEAT
                )

                binding.titleText.paint.setShader(textShader)
            }
        }

        binding.imageView.adapter = TutorialPagerAdapter(this, pagerData)

        // attach needs the adapter set on the previous line or it throws; the empty lambda gives
        // each tab no text or icon, so the tabs act only as page markers.
        TabLayoutMediator(binding.contentLayout, binding.imageView) { _, _ ->
        }.attach()

        // Gets both lists, built above with matching lengths, along with this fragment.
        binding.imageView.registerOnPageChangeCallback(
            TutorialPageChangeCallback(
                pagerData,
                this,
                textData
            )
        )

        binding.cardView.setOnClickListener(SocialTutorialClickListener(this, 0))

        binding.iconView.setOnClickListener(SocialTutorialClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        val hostActivity = requireActivity()
        val window = hostActivity.window
        // The status bar color is applied only while the window draws system bar backgrounds and
        // the status bar is not translucent, so these flags change first; nothing here restores
        // them when the fragment leaves.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = getColor(hostActivity.applicationContext, R.color.status_bar)
    }
}
