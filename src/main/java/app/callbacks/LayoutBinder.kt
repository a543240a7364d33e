/*
 * Builds a FragmentPaywallMultipleOffersBinding from an inflated root view by looking up each
 * required child in a fixed order and passing the kept views to the binding's constructor. The
 * companion instance is a function reference whose invoke does this work, so it can be passed
 * wherever a one-argument callback is expected. A missing child stops the lookups and becomes a
 * NullPointerException that names that child's resource.
 */
package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentPaywallMultipleOffersBinding
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.FunctionReferenceImpl

class LayoutBinder(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), UnaryCallback {

    /**
     * The argument must be a View; any other type fails the cast at once with a
     * ClassCastException.
     */
    override fun invoke(p1: Any): FragmentPaywallMultipleOffersBinding {
        val view = p1 as View
        // Id of the child currently looked up, reported if it is missing
        var id = 2131362074
        // run is inline, so the return at the end leaves invoke itself with the binding, while
        // each return@run only leaves this block and falls through to the error below with id
        // still set to the failed lookup; if the fourth lookup finds nothing, id holds the value
        // set just before it, and that is the one reported.
        run {
            // A child that exists but has a different class throws ClassCastException from the
            // cast rather than taking the missing-view path.
            val imageButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: return@run
            id = 2131362098
            val topText = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131362125
            val weeklyCard = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = 2131362126
            val annualCard = ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            id = 2131362201
            // Views found but not kept, like this one, are still required: a null result aborts
            // the binding just as it does for the kept ones.
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362481
            val firstImage = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131362484
            ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131362497
            val secondImage = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131362504
            val thirdImage = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@run
            id = 2131362707
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131362820
            val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: return@run
            id = 2131363002
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363009
            val purchaseText = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363023
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363032
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363033
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363034
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363047
            val infoText = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363049
            val priceText = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            id = 2131363089
            val bottomText = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: return@run
            // The root itself must be a ConstraintLayout or this cast throws; the kept children go
            // to the constructor in the order they were found.
            return FragmentPaywallMultipleOffersBinding(
                view as ConstraintLayout,
                imageButton, topText, weeklyCard, annualCard, firstImage,
                secondImage, thirdImage, recyclerView, purchaseText, infoText,
                priceText, bottomText
            )
        }
        // getResourceName turns the id of the failed lookup into a readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * JvmField exposes the shared reference as a plain static field; its arity of one matches
         * the single View argument of invoke.
         */
        @JvmField
        val instance = LayoutBinder(1, FragmentPaywallMultipleOffersBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/braritor/emojiup/databinding/FragmentPaywallMultipleOffersBinding;", 0)
    }
}
