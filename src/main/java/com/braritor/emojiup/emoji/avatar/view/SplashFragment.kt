/*
 * Shows a splash screen with three asset images, then waits on two view models that belong to the
 * activity to decide where to go next. MainViewModel and ActivityViewModel come from the
 * activity's ViewModelProvider, so this fragment shares their state with other screens in the same
 * activity. A FAILURE from either status opens the paywall destination, and a SUCCESS from the
 * merged status goes to SplashFragmentCallback. All observers use viewLifecycleOwner, so they stop
 * when the view is destroyed and are added again if the view is recreated.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentSplashBinding
import app.sticker.AssetImageLoader
import viewbinding.viewBinding
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel
import app.ui.FunctionObserver
import app.ui.SplashFragmentCallback
import viewmodel.SplashViewModel

class SplashFragment : Fragment() {
    private val splashViewModel: SplashViewModel by viewModels()
    private val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    lateinit var collectionViewModel: MainViewModel
    lateinit var activityViewModel: ActivityViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to requireActivity() rather than to this fragment, so the instance outlives the
        // splash and is the same one other fragments of the activity get; both lateinit fields are
        // set here before any observer reads them.
        collectionViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]

        // Load background image
        val background = AssetImageLoader.loadDrawable(
            requireContext(),
            "bg_splashscreen.png"
        )
        // allowHardware(false) makes Coil decode into software bitmaps rather than hardware
        // bitmaps; each of the three image loads sets it the same way.
        binding.background.load(background) {
            allowHardware(false)
        }
        binding.logo.load(
            AssetImageLoader.loadDrawable(
                requireContext(),
                "ic_logo_splash.png"
            )
        ) {
            allowHardware(false)
        }
        binding.splash.load(
            AssetImageLoader.loadDrawable(
                requireContext(),
                "ic_splashscreen.png"
            )
        ) {
            allowHardware(false)
        }
        // A FAILURE on the activity-wide status leads to the same paywall destination as a FAILURE
        // of the merged status below; every other value is ignored here.
        activityViewModel.status.observe(viewLifecycleOwner) {
            if (it === ActivityViewModel.Status.FAILURE) {
                findNavController().navigate(R.id.paywallFragment)
            }
        }
        // On a first open the onboarding variant from the remote config picks the tutorial.
        collectionViewModel.onboardingVariant.observe(viewLifecycleOwner, FunctionObserver(SplashFragmentCallback(this, 0), 0))
        // Only SUCCESS and FAILURE navigate. Null or any other status leaves the splash on screen.
        // Identity checks work because enum constants are single instances. SUCCESS goes home unless
        // this is the first open, which the onboarding variant decides.
        collectionViewModel.statusMerger.observe(viewLifecycleOwner) { s: MainViewModel.Status? ->
            if (s === MainViewModel.Status.SUCCESS) {
                SplashFragmentCallback(this, 1).invoke(true)
            } else if (s === MainViewModel.Status.FAILURE) {
                findNavController().navigate(R.id.paywallFragment)
            }
        }
    }
}
