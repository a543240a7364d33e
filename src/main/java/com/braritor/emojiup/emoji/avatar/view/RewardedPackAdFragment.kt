/*
 * Shows a pack screen that offers a rewarded ad, tied to one export type passed through navigation
 * arguments. onCreate registers a back-press callback, onCreateView makes the binding, and
 * onViewCreated parses the export type and wires the click listeners and an observer of the
 * activity-scoped selected collection. onResume then starts an ad load. Load results, clicks and
 * back presses go to callback objects built with this fragment and a selector number.
 */
package com.braritor.emojiup.emoji.avatar.view

import app.ads.RewardedLoadCallback
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import callback.PackAdBackCallback
import coil.load
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.braritor.emojiup.R
import app.binding.RewardedPackAdBinding
import app.collection.UiUpdateCallback
import app.paywall.ActivityViewModel
import app.sticker.ExportType
import app.ui.RewardedPackAdClickListener
import app.ui.RewardedPackAdFragmentArgs

class RewardedPackAdFragment : Fragment() {

    var binding: RewardedPackAdBinding? = null
    var rewardedAd: RewardedAd? = null
    val args: RewardedPackAdFragmentArgs by navArgs()
    var adLoaded = false
    lateinit var packType: ExportType
    val fragmentTag = "REWARDED_AD_PACK_FRAGMENT"

    var retryCount = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the back callback is active only
        // while the fragment is at least started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, PackAdBackCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = RewardedPackAdBinding.bind(
            inflater.inflate(
                R.layout.card_variant_pack,
                container,
                false
            )
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Each resume issues a new load request and first sets the watch button to the loading
        // label; a detached fragment has no context and skips both.
        val adRequest = AdRequest.Builder().build()

        val context = context
        if (context != null) {
            binding!!.watchButton.text = getString(R.string.LOADING)
            RewardedAd.load(context,"YOUR_REWARDED_PACK_AD_UNIT_ID", adRequest, RewardedLoadCallback(this, 2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument is an ExportType name (the pack detail sends every export this way).
        // packType is unset until this line.
        packType = ExportType.valueOf(args.exportTypeArg)

        ViewModelProvider(requireActivity())[ActivityViewModel::class.java].selectedCollection
            .observe(viewLifecycleOwner, UiUpdateCallback(this, 5))

        binding!!.watchButton.setOnClickListener(RewardedPackAdClickListener(this, 0))

        // The asset is decoded synchronously on the main thread; a missing file throws from open,
        // and a null decode throws before Coil is called.
        binding!!.backgroundImage.load(requireContext().resources.assets.open("bg_rewarded_ad.png").use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")){
            allowHardware(false)
        }

        binding!!.skipImage.setOnClickListener(RewardedPackAdClickListener(this, 1))

    }
}
