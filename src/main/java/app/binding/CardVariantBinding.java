package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import util.ResultUtil;

public final class CardVariantBinding implements ViewBinding {
    // Selects which layout this binding was created from.
    public final int variant;

    public final View rootView;

    public final View titleText;

    public final View cardView;

    public final ConstraintLayout contentLayout;

    public final View iconView;

    public final View imageView;

    public CardVariantBinding(
            CardView rootView,
            CardView cardView,
            TextView titleText,
            View iconView,
            ConstraintLayout contentLayout,
            ImageView imageView,
            int variant
    ) {
        this.variant = variant;
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return (CardView) rootView;
            case 1:
                return (CardView) rootView;
            case 2:
                return contentLayout;
            default:
                return contentLayout;
        }
    }

    public static CardVariantBinding inflateVariantA(LayoutInflater inflater, ViewGroup parent) {
        final View rootView;
        rootView = inflater.inflate(2131558454, parent, false);
        final CardView root = (CardView) rootView;

        int id;
        id = 2131362155;
        TextView titleText = (TextView) ResultUtil.findChildViewById(id, rootView);

        if (titleText != null) {
            id = 2131362454;
            if ((ImageView) ResultUtil.findChildViewById(id, rootView) != null) {
                id = 2131362769;
                TextView iconView = (TextView) ResultUtil.findChildViewById(id, rootView);

                if (iconView != null) {
                    id = 2131362873;
                    ConstraintLayout contentLayout = (ConstraintLayout) ResultUtil.findChildViewById(id, rootView);
                    if (contentLayout != null) {
                        id = 2131362961;
                        if ((ImageView) ResultUtil.findChildViewById(id, rootView) != null) {
                            id = 2131362986;
                            ImageView imageView = (ImageView) ResultUtil.findChildViewById(id, rootView);
                            if (imageView != null) {
                                return new CardVariantBinding(root,
                                        root, titleText, iconView, contentLayout, imageView, 0);
                            }
                        }
                    }
                }

            }
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardVariantBinding inflateVariantB(LayoutInflater inflater, ViewGroup parent) {
        final View rootView;
        rootView = inflater.inflate(2131558455, parent, false);
        final CardView root = (CardView) rootView;

        int id;
        id = 2131362155;
        TextView titleText = (TextView) ResultUtil.findChildViewById(id, rootView);

        if (titleText != null) {
            id = 2131362454;
            if ((ImageView) ResultUtil.findChildViewById(id, rootView) != null) {
                id = 2131362769;
                AppCompatImageView iconView = (AppCompatImageView) ResultUtil.findChildViewById(id, rootView);

                if (iconView != null) {
                    id = 2131362873;
                    ConstraintLayout contentLayout = (ConstraintLayout) ResultUtil.findChildViewById(id, rootView);
                    if (contentLayout != null) {
                        id = 2131362961;
                        if ((ImageView) ResultUtil.findChildViewById(id, rootView) != null) {
                            id = 2131362986;
                            ImageView imageView = (ImageView) ResultUtil.findChildViewById(id, rootView);
                            if (imageView != null) {
                                return new CardVariantBinding(root,
                                        root, titleText, iconView, contentLayout, imageView, 1);
                            }
                        }

                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public CardVariantBinding(
            ConstraintLayout contentLayout,
            AppCompatImageView rootView,
            ImageView imageView,
            ImageView cardView,
            ConstraintLayout iconView,
            TextView titleText
    ) {
        this.variant = 2;
        this.contentLayout = contentLayout;
        this.rootView = rootView;
        this.imageView = imageView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    public CardVariantBinding(
            ConstraintLayout contentLayout,
            AppCompatButton rootView,
            AppCompatButton cardView,
            AppCompatImageView titleText,
            AppCompatImageView iconView,
            AppCompatTextView imageView
    ) {
        this.variant = 3;
        this.contentLayout = contentLayout;
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.imageView = imageView;
    }
}
