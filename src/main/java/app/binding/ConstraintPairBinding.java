package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
}
