/*
 * Wraps one of two card layouts and exposes their views under several names. bind expects a
 * CardView root holding two images and a text view, and records variant 0. bindConstraint expects
 * a ConstraintLayout root holding two frames, and records variant 2. Both factories store the root
 * in both rootView and rootLayout, and getRoot casts rootView back to the type its variant names.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.braritor.emojiup.emoji.avatar.R;

public final class CardItemBinding implements ViewBinding {
    // Selects which layout this binding was created from.
    public final int variant;

    /**
     * This is an ImageView when made by bind and a FrameLayout when made by bindConstraint; the
     * alias fields below point at it too.
     */
    public final View imageOne;

    public final ViewGroup rootLayout;

    public final ViewGroup rootView;

    public final View imageTwo;

    // Names other callers use for the same views: the card's two images, its header row, its
    // title and its list, and the layout that is shown or hidden as a whole.
    public final View backgroundImage;

    public final View foregroundImage;

    public final View cardView;

    public final ViewGroup headerLayout;

    public final View titleText;

    public final View recyclerView;

    public final ViewGroup containerView;

    public CardItemBinding(
            ViewGroup rootView,
            ViewGroup rootLayout,
            View imageOne,
            View imageTwo,
            int variant
    ) {
        this.variant = variant;
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        // Each alias is the same object as one of the four views above, so a change made through
        // either name shows through the other.
        this.backgroundImage = imageOne;
        this.foregroundImage = imageTwo;
        this.cardView = rootView;
        this.headerLayout = rootLayout;
        this.titleText = imageOne;
        this.recyclerView = imageTwo;
        this.containerView = rootLayout;
    }

    @Override
    public View getRoot() {
        // Variant 0 casts to CardView and every other value casts to ConstraintLayout, so the root
        // must match its variant; variant 2 from bindConstraint takes the default branch.
        switch (variant) {
            case 0:
                return (CardView) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    public static CardItemBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // rather than with a missing-view error.
        final CardView root = (CardView) rootView;

        int id;
        id = R.id.card_background_image;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (imageOne != null) {
            id = R.id.card_foreground_image;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);

            if (imageTwo != null) {
                id = R.id.card_text;
                // The text view is only checked for presence; it is not kept in the binding.
                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                    return new CardItemBinding(root, root, imageOne, imageTwo, 0);
                }

            }
        }

        // id still holds the last ID tried, so the message names the first view that was missing,
        // for example card_foreground_image when only the background image exists.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardItemBinding bindConstraint(View rootView) {
        final ConstraintLayout root = (ConstraintLayout) rootView;

        int id;
        id = R.id.card_frame_start;
        FrameLayout imageOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

        if (imageOne != null) {
            id = R.id.card_frame_end;
            FrameLayout imageTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

            if (imageTwo != null) {
                return new CardItemBinding(root, root, imageOne, imageTwo, 2);
            }

        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
