package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the small included rows and cards: the lock, Discord and social prompts of the pack
 * screens, a plain row (variant 1 with a container), a banner card (variant 1 with card, image,
 * icon and label) and a gradient collection card (variant 2).
 */
public final class ItemBinding implements ViewBinding {
    // Selects which layout this binding was created from.
    public final int variant;

    public final View rootView;

    // The view a screen shows or hides to show or hide the whole row.
    public final View containerView;

    public final View card;

    public final View image;

    public final View icon;

    public final View label;

    public final View secondaryCard;

    public final View titleText;

    public final View iconView;

    public final View imageView;

    public ItemBinding(View rootView, View containerView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.containerView = containerView;
        this.card = null;
        this.image = null;
        this.icon = null;
        this.label = null;
        this.secondaryCard = null;
        this.titleText = null;
        this.iconView = null;
        this.imageView = null;
    }

    /**
     * Variant 1: root, card, image, icon, label (a banner card).
     * Variant 2: root card, card, title, icon, image (a gradient collection card).
     */
    public ItemBinding(View rootView, View second, View third, View fourth, View fifth, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.containerView = rootView;
        if (variant == 2) {
            this.card = second;
            this.secondaryCard = second;
            this.titleText = third;
            this.label = third;
            this.iconView = fourth;
            this.icon = fourth;
            this.imageView = fifth;
            this.image = fifth;
        } else {
            this.card = second;
            this.secondaryCard = second;
            this.image = third;
            this.imageView = third;
            this.icon = fourth;
            this.iconView = fourth;
            this.label = fifth;
            this.titleText = fifth;
        }
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    // The three prompts are included layouts whose root is the part shown or hidden.
    private static ItemBinding bindPrompt(View rootView, int variant) {
        if (!(rootView instanceof ConstraintLayout)) {
            String missingId = rootView.getResources().getResourceName(rootView.getId());
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ConstraintLayout root = (ConstraintLayout) rootView;
        return new ItemBinding(root, root, variant);
    }

    public static ItemBinding bindDiscordPrompt(View rootView) {
        return bindPrompt(rootView, 3);
    }

    public static ItemBinding bindLockedPrompt(View rootView) {
        return bindPrompt(rootView, 4);
    }

    public static ItemBinding bindSocialPrompt(View rootView) {
        return bindPrompt(rootView, 5);
    }
}
