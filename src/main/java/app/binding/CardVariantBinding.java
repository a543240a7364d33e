/*
 * Binds several card layouts in one class and records in variant which one it came from. inflate
 * and inflateGradient inflate a layout without attaching it, look up six child views in a fixed
 * order, and build variant 0 or 1 with a CardView root. bind wraps an existing ConstraintLayout
 * root as variant 3, and a fourth constructor builds variant 2 from views passed in. The alias
 * fields such as title, icon and content point at the same objects as the main fields, and which
 * view each one holds depends on the constructor used.
 */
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

import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

public final class CardVariantBinding implements ViewBinding {
    // Selects which layout this binding was created from.
    public final int variant;

    /**
     * This is a CardView for variants 0 and 1, an AppCompatImageView for variant 2, and the
     * ConstraintLayout root for variant 3.
     */
    public final View rootView;

    public final TextView titleText;

    public final View cardView;

    // The card whose background a row paints; the same view as cardView.
    public final View secondaryCard;

    public final View cardBackground;

    // The badge shown on social packs; the same view as contentLayout.
    public final View socialBadge;

    // Names the mood rows use for titleText, rootView and iconView.
    public final TextView title;

    public final View icon;

    public final View content;

    public final ConstraintLayout contentLayout;

    public final View iconView;

    public final View imageView;

    /**
     * inflate and inflateGradient call this and pass the same CardView as both rootView and
     * cardView, so cardView, secondaryCard, cardBackground and the root are one object; icon is
     * the root and content is iconView.
     */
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
        this.secondaryCard = cardView;
        this.cardBackground = cardView;
        this.socialBadge = contentLayout;
        this.title = titleText;
        this.icon = rootView;
        this.content = iconView;
    }

    @Override
    public View getRoot() {
        // Variants 0 and 1 return the CardView root. Variant 2 returns contentLayout rather than
        // rootView, which is an image view there. Variant 3 returns contentLayout, which is also
        // its rootView.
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

    public static CardVariantBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        final View rootView;
        // Passing parent without attaching lets the inflater build layout params for that parent
        // while the caller decides when to add the view.
        rootView = inflater.inflate(2131558454, parent, false);
        final CardView root = (CardView) rootView;

        int id;
        // Each step sets id before its lookup, so when a view is missing the exception names that
        // ID. The second and fifth lookups are only checked for presence, and their views are not
        // kept.
        id = 2131362155;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (titleText != null) {
            id = 2131362454;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                id = 2131362769;
                // Here iconView is a TextView. inflateGradient looks up the same ID as an
                // AppCompatImageView, so the field is typed as View to hold either.
                TextView iconView = (TextView) ViewBindings.findChildViewById(rootView, id);

                if (iconView != null) {
                    id = 2131362873;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = 2131362961;
                        if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                            id = 2131362986;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageView != null) {
                                return new CardVariantBinding(root,
                                        root, titleText, iconView, contentLayout, imageView, 0);
                            }
                        }
                    }
                }

            }
        }

        // This is reached when any lookup returns null; getResourceName turns the numeric ID into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardVariantBinding inflateGradient(LayoutInflater inflater, ViewGroup parent) {
        final View rootView;
        // Runs the same steps as inflate with a different layout; only the type expected for the
        // third view differs, and it records variant 1.
        rootView = inflater.inflate(2131558455, parent, false);
        final CardView root = (CardView) rootView;

        int id;
        id = 2131362155;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (titleText != null) {
            id = 2131362454;
            if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                id = 2131362769;
                AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                if (iconView != null) {
                    id = 2131362873;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = 2131362961;
                        if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                            id = 2131362986;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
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

    /**
     * Builds variant 2 from views passed in. Here rootView is an image view, and cardView,
     * secondaryCard and cardBackground all hold the cardView image.
     */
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
        this.secondaryCard = cardView;
        this.cardBackground = cardView;
        this.socialBadge = contentLayout;
        this.title = titleText;
        this.icon = rootView;
        this.content = iconView;
    }

    /**
     * bind calls this for variant 3. The layout is both rootView and contentLayout, secondaryCard
     * holds the close image, and the background image serves as iconView, cardBackground and icon.
     */
    public CardVariantBinding(
            ConstraintLayout contentLayout,
            AppCompatButton cardView,
            AppCompatImageView secondaryCard,
            AppCompatImageView iconView,
            AppCompatImageView imageView,
            AppCompatTextView titleText
    ) {
        this.variant = 3;
        this.contentLayout = contentLayout;
        this.rootView = contentLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.imageView = imageView;
        this.secondaryCard = secondaryCard;
        this.cardBackground = iconView;
        this.socialBadge = contentLayout;
        this.title = titleText;
        this.icon = iconView;
        this.content = contentLayout;
    }

    /**
     * Binds the rewarded-ad card (card_variant): the watch button, the close and preview images,
     * the background image and the title.
     */
    public static CardVariantBinding bind(View rootView) {
        // The cast comes before the lookups, so a root of another type fails with
        // ClassCastException. Each lookup takes its result type from the variable it is assigned
        // to.
        final ConstraintLayout root = (ConstraintLayout) rootView;

        int id;
        id = R.id.card_variant_button;
        AppCompatButton cardView = ViewBindings.findChildViewById(rootView, id);

        if (cardView != null) {
            id = R.id.card_variant_close;
            AppCompatImageView secondaryCard = ViewBindings.findChildViewById(rootView, id);

            if (secondaryCard != null) {
                id = R.id.card_variant_background;
                AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);

                if (iconView != null) {
                    id = R.id.card_variant_image;
                    AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);

                    if (imageView != null) {
                        id = R.id.card_variant_title;
                        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);

                        if (titleText != null) {
                            return new CardVariantBinding(root, cardView, secondaryCard, iconView, imageView, titleText);
                        }
                    }
                }
            }
        }

        // id is the first of the five IDs whose view was not found, since the chain stops at the
        // first null.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
