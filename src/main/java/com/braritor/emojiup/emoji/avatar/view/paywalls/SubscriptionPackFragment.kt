/*
 * Shows the pack subscription paywall and feeds the Huawei IAP purchase result back into the
 * subscription view model. onCreateView inflates the layout. onActivityCreated then reads the
 * export type argument and attaches to the activity-scoped ActivityViewModel and BillingStore. It
 * initializes the fragment's own SubscriptionViewModel, registers the state observers and wires
 * the subscribe, close, policy and terms views. When the purchase screen returns with request code
 * 4002, onActivityResult shows a toast for cancel, already-owned or failure, and passes the
 * purchase data to viewModel.proceed only after verifySignature accepts it.
 */
package com.braritor.emojiup.emoji.avatar.view.paywalls

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import billing.BillingStore
import callbacks.ObserverConstants
import callbacks.ProductsObserver
import com.google.android.material.textfield.b_2
import com.google.android.material.textfield.j_2
import com.google.android.material.textfield.v_2
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.OrderStatusCode
import com.braritor.emojiup.emoji.avatar.R
import export.ExportType
import handlers.PurchaseObserver
import listeners.SubscriptionPageClickListener
import observers.SubscriptionObserver
import security.verifySignature
import app.paywall.ActivityViewModel
import viewmodel.SubscriptionViewModel

class SubscriptionPackFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Both listeners are built once with the fragment and reused each time the view is wired in
     * onActivityCreated.
     */
    private val termsClickListener = v_2(this, 13)
    private val policyClickListener = j_2(this, 16)

    /**
     * Scoped to this fragment, unlike the two lateinit view models, which are shared with the host
     * activity.
     */
    private val viewModel: SubscriptionViewModel by viewModels()
    /**
     * Assigned only in onActivityCreated, so any read before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityViewModel: ActivityViewModel
    private lateinit var billingStore: BillingStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so back presses are intercepted only
        // while it is at least started, and they go to the detail screen.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                mapOf(Pair("exportTypeArg", ""))
                this@SubscriptionPackFragment.findNavController().navigate(R.id.action_subscription_pack_fragment_to_detail_fragment, null, null)
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.subscription_fragment_pack,
        container,
        false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requires an exportTypeArg string that names an ExportType constant: a missing argument
        // fails the cast and an unknown name makes valueOf throw.
        ExportType.valueOf(arguments?.get("exportTypeArg") as String)

        // Taken from requireActivity(), so other fragments of the same activity see the same
        // instances and state.
        activityViewModel =
            ViewModelProvider(requireActivity()).get(ActivityViewModel::class.java)
        billingStore = ViewModelProvider(requireActivity()).get(BillingStore::class.java)

        viewModel.init(requireActivity())

        // Every observer is tied to viewLifecycleOwner, so it stops receiving updates when the
        // view is destroyed, even if the fragment itself survives.
        activityViewModel.subscriptionState.observe(viewLifecycleOwner, SubscriptionObserver(
            this,
            0))

        viewModel.products.observe(viewLifecycleOwner, ProductsObserver(
            this,
            23))


        billingStore.billingState.observe(viewLifecycleOwner, ObserverConstants.billingStateObserver)
        viewModel.purchaseResult.observe(viewLifecycleOwner, PurchaseObserver(this, 25))
        viewModel.premiumStatus.observe(viewLifecycleOwner, SubscriptionObserver(this, 1))

        // requireView works here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        this@SubscriptionPackFragment.requireView().findViewById<TextView>(R.id.tv_subscribe_desc).text = getString(R.string.subscribe_desc_3)
        this@SubscriptionPackFragment.requireView().findViewById<Button>(R.id.bt_subscribe).setOnClickListener(b_2(this@SubscriptionPackFragment, 16))

        this@SubscriptionPackFragment.requireView().findViewById<ImageView>(R.id.iv_close_paywall).setOnClickListener(SubscriptionPageClickListener(this@SubscriptionPackFragment, 19))

        this@SubscriptionPackFragment.requireView().findViewById<TextView>(R.id.tv_policy_pack).setOnClickListener(policyClickListener)
        this@SubscriptionPackFragment.requireView().findViewById<TextView>(R.id.tv_term_service_pack).setOnClickListener(termsClickListener)
    }

    /**
     * Only request code 4002 is handled; results for any other request code are ignored after the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the Huawei IAP purchase screen
        if (requestCode == 4002) {
            // Without an intent there is nothing to parse, so the method stops after the error
            // toast.
            if (data == null) {
                Toast.makeText(requireContext(), "error", Toast.LENGTH_SHORT).show()
                return
            }
            val purchaseResultInfo = Iap.getIapClient(requireContext())
                .parsePurchaseResultInfoFromIntent(data)
            when (purchaseResultInfo.returnCode) {
                OrderStatusCode.ORDER_STATE_CANCEL -> {
                    Toast.makeText(requireContext(), "user cancel", Toast.LENGTH_SHORT).show()
                }
                OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                    Toast.makeText(requireContext(), "you have owned the product", Toast.LENGTH_SHORT)
                        .show()
                }
                // A successful order reaches viewModel.proceed only when verifySignature accepts
                // the purchase data against its signature; otherwise the user sees a
                // signing-failure toast.
                OrderStatusCode.ORDER_STATE_SUCCESS -> {
                    val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                    val inAppPurchaseDataBean =
                        verifySignature(inAppPurchaseData, purchaseResultInfo.inAppDataSignature)
                    if (inAppPurchaseDataBean) {
                        viewModel.proceed(requireContext(), purchaseResultInfo.inAppPurchaseData)
                    } else {
                        Toast.makeText(requireContext(), "Pay successful,sign failed", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                else -> {
                    // Any return code not matched above, including other failures, ends with a
                    // generic failure toast.
                    Toast.makeText(requireContext(), "Pay failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
