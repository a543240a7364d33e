/*
 * Binds a row that has a ConstraintLayout root holding an icon and a title. inflate creates the
 * row and hands it to bind, which finds both views by ID and uses the first constructor. The
 * second constructor takes the same views in the opposite order and records variant 1.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

public final class ConstraintPairBinding
        implements
        ViewBinding {
    // Records which constructor created this binding.
    public final int variant;

    public final ImageView iconView;

    public final ConstraintLayout rootView;

    public final TextView titleText;

    public ConstraintPairBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            TextView titleText
    ) {
        this.variant = 0;
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        // Both variants return the same root, so variant does not change what getRoot gives.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    public ConstraintPairBinding(
            ConstraintLayout rootView,
            TextView titleText,
            ImageView iconView
    ) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
    }

    /**
     * Inflates the link row (item_link): an icon that takes the clicks and a title.
     */
    public static ConstraintPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false and added by hand, so parent must be
        // non-null whenever attachToParent is true.
        View rootView = inflater.inflate(R.layout.item_link, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ConstraintPairBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception names the first view that is
        // missing.
        int id = R.id.link_icon;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.link_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The root is cast only after both views are found, so a root that is not a
                // ConstraintLayout throws ClassCastException here.
                return new ConstraintPairBinding((ConstraintLayout) rootView, iconView, titleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
