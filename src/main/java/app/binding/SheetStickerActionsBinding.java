/*
 * Inflates the sticker-actions sheet and binds it. inflate creates the layout without a parent,
 * then walks a fixed chain of required child ids. It wraps four prompt includes in ItemBinding and
 * one in CardItemBinding, and returns a binding only if every lookup succeeds. One id variable is
 * reassigned before each lookup, so when a check fails, control drops to the end and throws a
 * NullPointerException naming that id's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are public and final and are set once by the constructor; inflate is the factory that
 * defines which children are required and in what order.
 */
public final class SheetStickerActionsBinding implements ViewBinding {
    public final AppCompatTextView captionText;

    public final ConstraintLayout bottomLayout;

    /**
     * Built by bindDiscordPrompt with variant 3; its containerView is the include's own root, so
     * hiding containerView hides the whole prompt.
     */
    public final ItemBinding promptDiscord;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout headerLayout;

    /**
     * The inflated root. inflate casts it to ConstraintLayout before any child lookup.
     */
    public final ConstraintLayout rootView;

    /**
     * Built by CardItemBinding.bindConstraint from the include's root view.
     */
    public final CardItemBinding promptPro;

    /**
     * Variant 5 prompt from bindSocialPrompt; rootView and containerView are the same view.
     */
    public final ItemBinding promptSocial;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout sideLayout;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView iconView;

    /**
     * Variant 4 prompt from bindLockedPrompt, with the same root-equals-container shape as the
     * other prompts.
     */
    public final ItemBinding promptLocked;

    public final AppCompatTextView titleText;

    /**
     * Built directly in inflate as a variant 1 ItemBinding, not through a bind helper; its root
     * doubles as containerView.
     */
    public final ItemBinding promptTip;

    /**
     * Parameters follow the order in which inflate finds the views, not the field declaration
     * order; reordering them means changing the call in inflate to match.
     */
    public SheetStickerActionsBinding(
            ConstraintLayout rootView,
            ConstraintLayout headerLayout,
            ConstraintLayout contentLayout,
            ConstraintLayout footerLayout,
            AppCompatTextView titleText,
            ConstraintLayout sideLayout,
            ConstraintLayout bottomLayout,
            ItemBinding promptDiscord,
            ItemBinding promptTip,
            ItemBinding promptLocked,
            CardItemBinding promptPro,
            ItemBinding promptSocial,
            AppCompatImageView iconView,
            AppCompatTextView subtitleText,
            AppCompatTextView captionText
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.sideLayout = sideLayout;
        this.bottomLayout = bottomLayout;
        this.promptDiscord = promptDiscord;
        this.promptTip = promptTip;
        this.promptLocked = promptLocked;
        this.promptPro = promptPro;
        this.promptSocial = promptSocial;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes no parent, so the root comes back detached and the caller attaches it. Each nested if
     * guards one required child in a fixed order, and the first null skips every later lookup.
     */
    public static SheetStickerActionsBinding inflate(LayoutInflater inflater) {
        final View rootView;
        // With no parent, the root's layout attributes have nothing to build LayoutParams from, so
        // whoever attaches the view supplies them.
        rootView = inflater.inflate(2131558444, null, false);
        // This cast runs before any child check, so a root of another type throws
        // ClassCastException instead of the missing-view exception.
        final ConstraintLayout root = (ConstraintLayout) rootView;

        // Holds the id of the current lookup; the throw at the end reads it to name the child that
        // was missing.
        int id;
        id = 2131362060;
        // Required: if this lookup returns null, control skips to the throw with this id still in
        // place.
        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
            id = 2131362071;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

            if (headerLayout != null) {
                id = 2131362072;
                if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                    id = 2131362077;
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                    if (contentLayout != null) {
                        id = 2131362093;
                        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                        if (footerLayout != null) {
                            id = 2131362094;
                            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                            if (titleText != null) {
                                id = 2131362095;
                                ConstraintLayout sideLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                if (sideLayout != null) {
                                    id = 2131362106;
                                    // Each lookup from headerLayout through bottomLayout keeps its
                                    // result for the constructor and ends the chain if it returns
                                    // null.
                                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                    if (bottomLayout != null) {
                                        id = 2131362197;
                                        // Required like the others; a null here ends the chain
                                        // with this id.
                                        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                            id = 2131362252;
                                            View promptDiscordView = ViewBindings.findChildViewById(rootView, id);

                                            if (promptDiscordView != null) {
                                                // bindDiscordPrompt needs the found view itself to
                                                // be a ConstraintLayout. Otherwise it throws a
                                                // NullPointerException naming the prompt view's own
                                                // id, not the id held here.
                                                ItemBinding promptDiscord = ItemBinding.bindDiscordPrompt(promptDiscordView);
                                                id = 2131362377;
                                                View promptTipView = ViewBindings.findChildViewById(rootView, id);

                                                if (promptTipView != null) {
                                                    ConstraintLayout promptTipRoot = (ConstraintLayout) promptTipView;
                                                    // The tip prompt's root must be a ConstraintLayout.
                                                    // The cast above enforces this, and the root then
                                                    // becomes both rootView and containerView of a
                                                    // variant 1 binding.
                                                    ItemBinding promptTip = new ItemBinding(promptTipRoot, promptTipRoot, 1);
                                                    id = 2131362460;
                                                    View promptLockedView = ViewBindings.findChildViewById(rootView, id);

                                                    if (promptLockedView != null) {
                                                        // Same rule as the first prompt, with variant 4.
                                                        ItemBinding promptLocked = ItemBinding.bindLockedPrompt(promptLockedView);
                                                        id = 2131362473;
                                                        // Six image children follow, each required in turn;
                                                        // any null ends the chain with that image's id in
                                                        // the message.
                                                        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                            id = 2131362496;
                                                            if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                id = 2131362553;
                                                                if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                    id = 2131362554;
                                                                    if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                        id = 2131362571;
                                                                        if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                            id = 2131362574;
                                                                            if ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                                id = 2131362768;
                                                                                View promptProView = ViewBindings.findChildViewById(rootView, id);

                                                                                if (promptProView != null) {
                                                                                    // The pro prompt is the only include wrapped by
                                                                                    // CardItemBinding; any checks on this view happen in
                                                                                    // bindConstraint.
                                                                                    CardItemBinding promptPro = CardItemBinding.bindConstraint(promptProView);
                                                                                    id = 2131362875;
                                                                                    View promptSocialView = ViewBindings.findChildViewById(rootView, id);

                                                                                    if (promptSocialView != null) {
                                                                                        // Variant 5, under the same ConstraintLayout rule as
                                                                                        // the other bindPrompt callers.
                                                                                        ItemBinding promptSocial = ItemBinding.bindSocialPrompt(promptSocialView);
                                                                                        id = 2131362907;
                                                                                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                                                                                        if (iconView != null) {
                                                                                            id = 2131363062;
                                                                                            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                                                            if (subtitleText != null) {
                                                                                                id = 2131363063;
                                                                                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);

                                                                                                if (captionText != null) {
                                                                                                    id = 2131363110;
                                                                                                    // The last required child; the binding is built only
                                                                                                    // when it too is present.
                                                                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                                                                                        // Arguments come in the same order as the lookups
                                                                                                        // that produced them, which matches the
                                                                                                        // constructor's parameters.
                                                                                                        return new SheetStickerActionsBinding(root, headerLayout, contentLayout, footerLayout, titleText, sideLayout, bottomLayout, promptDiscord, promptTip, promptLocked, promptPro, promptSocial, iconView, subtitleText, captionText);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed check. For example, if the footer lookup returns null, id was
        // set just before that lookup, so the message names the footer's resource and no later
        // child is looked up.
        String missingId = rootView.getResources().getResourceName(id);

        // Missing children are reported with the same exception type and message format used by
        // the other bind methods in this package.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
