/*
 * Runs a paywall screen with two offers. On view creation it asks the fragment-scoped
 * PurchaseViewModel to load offerings, then observes that model's package list and
 * SubscriptionViewModel's selected package through PackagePriceHandler callbacks bound to this
 * fragment. It also fills a horizontal list with ten banner items, loads its images from assets
 * and attaches click listeners to the offer, action, continue and close controls. Purchase and
 * leaving the screen go through the open methods startPurchase and goToNextScreen, so subclasses
 * change only those steps. The view setup stays shared because onCreateView and onViewCreated are
 * final.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import app.adapter.BannerSectionDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker.AssetImageLoader
import app.billing.PaywallViewModel
import app.callbacks.MultipleOffersClickListener
import app.callbacks.PackagePriceHandler
import app.callbacks.PurchaseResultHandler
import coil.load
import com.braritor.emojiup.R
import app.binding.FragmentPaywallMultipleOffersBinding
import app.list.ItemListAdapter
import app.sticker.CollectionBase
import app.paywall.PurchaseViewModel
import app.paywall.SubscriptionViewModel
import app.ui.FunctionObserver
import viewbinding.viewBinding

open class PaywallMultipleOffersFragment : Fragment() {
    val binding by viewBinding(FragmentPaywallMultipleOffersBinding::bind)
    /**
     * viewModels scopes this model to the fragment, so the loaded offerings live only as long as
     * this fragment does.
     */
    private val offersViewModel by viewModels<PurchaseViewModel>()
    /**
     * Fragment-scoped like offersViewModel; subclasses call purchase on it from their own
     * startPurchase.
     */
    val subscriptionViewModel by viewModels<SubscriptionViewModel>()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingStore: PaywallViewModel
    /**
     * Created once per fragment instance, so it outlives a recreated view; setItems in
     * onViewCreated fills it again each time.
     */
    private val adapter = ItemListAdapter()

    /**
     * Kept as fields, so the same listener instances are reused whenever the view is recreated;
     * the other listeners are built fresh inside onViewCreated.
     */
    private val firstClickListener = MultipleOffersClickListener(this, 4)

    private val secondClickListener = MultipleOffersClickListener(this, 5)

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached. The two
     * handlers differ only in their index, 0 and 1.
     */
    open fun startPurchase() {
        subscriptionViewModel.purchase(
            requireActivity(),
            PurchaseResultHandler(this, 0),
            PurchaseResultHandler(this, 1)
        )
    }

    /**
     * popBackStack returns to the previous destination; if the back stack is empty it returns
     * false and the screen stays.
     */
    open fun goToNextScreen() {
        findNavController().popBackStack()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_paywall_multiple_offers, container, false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The offerings load starts before the observers below are attached; the observers receive
        // the results.
        offersViewModel.loadOfferings(requireActivity())

        // Scoped to the activity, so every fragment that asks the same activity's
        // ViewModelProvider gets this instance.
        billingStore =
            ViewModelProvider(requireActivity())[PaywallViewModel::class.java]

        offersViewModel.packages.observe(
            this.viewLifecycleOwner,
            FunctionObserver(
                PackagePriceHandler(this, 0),
                4
            )
        )
        subscriptionViewModel.selectedPackage.observe(
            this.viewLifecycleOwner,
            FunctionObserver(
                PackagePriceHandler(this, 1),
                4
            )
        )

        // Horizontal and not reversed, so the first banner appears at the start edge.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.packsRecyclerView.layoutManager = layoutManager
        binding.packsRecyclerView.adapter = adapter

        val items = ArrayList<BannerSectionDelegate>()

        // Each entry passes two hex color strings and an asset file name to CollectionBase. The
        // list is rebuilt on every view creation.
        val bannerList = ArrayList<CollectionBase>()
        bannerList.add(CollectionBase("#404143", "#28292B", "tray_pack_1.png"))
        bannerList.add(CollectionBase("#E4EACA", "#6AC2DD", "tray_pack_2.png"))
        bannerList.add(CollectionBase("#F3FFF4", "#E6B65B", "tray_pack_3.png"))
        bannerList.add(CollectionBase("#5000BD", "#390086", "tray_pack_4.png"))
        bannerList.add(CollectionBase("#FCE153", "#D25925", "tray_pack_5.png"))
        bannerList.add(CollectionBase("#373B3C", "#060606", "tray_pack_6.png"))
        bannerList.add(CollectionBase("#ECC5F0", "#EA7BF2", "tray_pack_7.png"))
        bannerList.add(CollectionBase("#D1E4CD", "#7EC9DB", "tray_pack_8.png"))
        bannerList.add(CollectionBase("#F67861", "#D9484E", "tray_pack_9.png"))
        bannerList.add(CollectionBase("#FFCDDC", "#D6ACFF", "tray_pack_10.png"))
        for (item in bannerList) {
            items.add(BannerSectionDelegate(item))
        }

        // Replaces the adapter's items, so a recreated view shows ten banners again rather than
        // twenty.
        adapter.setItems(items)

        binding.closeButton.setOnClickListener(MultipleOffersClickListener(this, 0))

        // The background is loaded as a bitmap and the cover as a drawable; coil's load extension
        // is given the loaded object in both cases.
        binding.backgroundImage.load(AssetImageLoader.loadBitmap(requireContext(), "bg_paywall.png"))

        binding.coverImage.load(AssetImageLoader.loadDrawable(requireContext(), "cover_paywall.png"))

        // The offer backgrounds are set directly on the views instead of through coil, so they are
        // applied synchronously.
        binding.firstOffer.setBackground(
            AssetImageLoader.loadDrawable(
                requireContext(),
                "offer_1.png"
            )
        )
        binding.secondOffer.setBackground(
            AssetImageLoader.loadDrawable(
                requireContext(),
                "offer_2.png"
            )
        )
        binding.discountImage.load(AssetImageLoader.loadDrawable(requireContext(), "offer2_discount.png"))

        binding.firstOffer.setOnClickListener(MultipleOffersClickListener(this, 1))

        binding.secondOffer.setOnClickListener(MultipleOffersClickListener(this, 2))

        binding.firstActionButton.setOnClickListener(firstClickListener)

        binding.secondActionButton.setOnClickListener(secondClickListener)


        binding.continueButton.setOnClickListener(MultipleOffersClickListener(this, 3))

    }

}
