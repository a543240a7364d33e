/*
 * Shows an HTML-formatted message with three buttons and leaves the screen as soon as any activity
 * result comes back.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braritor.emojiup.R
import app.ui.SocialPageBindingFactory
import app.ui.SocialPageClickListener
import fragment.BaseFragment
import navigation.NavHelper
import viewbinding.viewBinding

public class SocialPageFragment : BaseFragment() {
    private val binding by viewBinding(SocialPageBindingFactory)

    /**
     * Kept as a field for the third button, while the first two get new SocialPageClickListener
     * instances, indexed 0 and 1, on each onActivityCreated.
     */
    private val clickListener = SocialPageClickListener(this, 2)

    public override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The string resource is parsed as HTML before it is set on the message text.
        binding.messageText.text = Html.fromHtml(getString(R.string.editor_social_page_message))
        binding.thirdButton.setOnClickListener(clickListener)
        binding.firstButton.setOnClickListener(SocialPageClickListener(this, 0))
        binding.secondButton.setOnClickListener(SocialPageClickListener(this, 1))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result pops this screen, whatever its request code or result code, including a
        // cancelled one.
        NavHelper.findNavController(this).popBackStack()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false; the fragment adds the view to its container itself.
        return inflater.inflate(R.layout.fragment_social_page, group, false)
    }
}
