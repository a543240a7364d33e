/*
 * Shows a card that offers a rewarded ad, and starts loading that ad each time the fragment
 * resumes. The view binding is created in onCreateView, wired in onViewCreated, and used by loadAd
 * from onResume, so all three rely on that call order and on binding being cleared only in
 * onDestroyView. Ad load results, clicks and bitmap updates from the activity-scoped
 * EditorViewModel go to callback objects, each built with this fragment and a selector number.
 */
package com.braritor.emojiup.emoji.avatar.view

import app.ads.RewardedLoadCallback
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import coil.load
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.braritor.emojiup.R
import app.binding.CardVariantBinding
import editor.EditorViewModel
import app.collection.UiUpdateCallback
import ui.RewardedAdClickListener

class RewardedAdFragment : Fragment() {

    /**
     * Holds the view only between onCreateView and onDestroyView; the !! reads throw outside that
     * window.
     */
    var binding: CardVariantBinding? = null
    var rewardedAd: RewardedAd? = null
    var isLoaded: Boolean = false
    var counter = 0
    val fragmentTag = "REWARDED_AD_FRAGMENT"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = CardVariantBinding.bind(inflater.inflate(R.layout.card_variant, container, false))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        loadAd()
    }


    /**
     * Runs on every resume, so returning to the screen starts a fresh request and first resets the
     * button label to the loading text; a detached fragment has no context and skips both.
     */
    fun loadAd(){
        val adRequest = AdRequest.Builder().build()

        val context = context
        if (context != null) {
            (binding!!.cardView as AppCompatButton).text = getString(R.string.LOADING)
            RewardedAd.load(context,"YOUR_REWARDED_AD_UNIT_ID", adRequest, RewardedLoadCallback(this, 1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewModelProvider(requireActivity())[EditorViewModel::class.java].bitmap
            .observe(viewLifecycleOwner, UiUpdateCallback(this, 4))

        binding!!.cardView.setOnClickListener(RewardedAdClickListener(this, 0))

        binding!!.secondaryCard.setOnClickListener(RewardedAdClickListener(this, 1))

        binding!!.imageView.setOnClickListener(RewardedAdClickListener(this, 2))

        (binding!!.cardBackground as ImageView).load(requireContext().resources.assets.open("bg_rewarded_ad.png").use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")){
            allowHardware(false)
        }

    }
}
