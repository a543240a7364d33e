/*
 * Binds the tutorial step layout, whose root is a ConstraintLayout, to public final fields. bind
 * looks each required child up by id in a fixed order and builds the binding only when every
 * lookup succeeds; otherwise control falls out of the nested checks to one throw that names the
 * last id tried. The constructor stores each view under its own name and three of them again under
 * a second name, so primaryButton, container and contentLayout are the same objects as
 * actionButton, headerLayout and layoutThree. Three further TextViews must be present for bind to
 * succeed but are not kept.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

/**
 * Fields are set once in the constructor and read directly by callers; getRoot is the only
 * accessor.
 */
public final class FragmentTutorialStepBinding implements ViewBinding {
    public final TextView titleText;

    public final ConstraintLayout headerLayout;

    public final ConstraintLayout layoutOne;

    public final TextView footerText;

    public final View viewFour;

    public final View viewOne;

    public final RecyclerView list;

    /**
     * Public here, and getRoot returns this same object typed as View.
     */
    public final ConstraintLayout rootView;

    public final ImageView imageFour;

    public final Button actionButton;

    public final ConstraintLayout layoutThree;

    public final TextView subtitleText;

    public final View viewThree;

    public final ConstraintLayout layoutTwo;

    public final ImageView imageOne;

    public final ImageView imageThree;

    public final ImageView imageTwo;

    public final View viewTwo;

    // The names the tutorial step screens use: the next button, the preview they snapshot, the
    // third step's layout, the back button and the third step's description.
    public final Button primaryButton;

    /**
     * Alias of headerLayout: the constructor assigns both from one argument, so they always refer
     * to the same view.
     */
    public final ConstraintLayout container;

    /**
     * Alias of layoutThree, assigned from the same constructor argument.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Its own view, found by R.id.onb_step_secondary_button, not an alias of any other field.
     */
    public final Button secondaryButton;

    /**
     * Found by R.id.onb_step_description; separate from titleText, subtitleText and footerText.
     */
    public final TextView descriptionText;

    /**
     * Takes the views in bind's lookup order, with the root first and the two named-id views last.
     * Nothing here checks for null; bind calls it only after every argument has passed its check.
     */
    public FragmentTutorialStepBinding(
            ConstraintLayout rootView,
            Button actionButton,
            ConstraintLayout headerLayout,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            View viewOne,
            View viewTwo,
            View viewThree,
            View viewFour,
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            RecyclerView list,
            TextView titleText,
            TextView subtitleText,
            TextView footerText,
            Button secondaryButton,
            TextView descriptionText
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        // These three assignments reuse arguments already stored above, so each pair of fields
        // names one view, and changing one source without the other would split them.
        this.primaryButton = actionButton;
        this.container = headerLayout;
        this.contentLayout = layoutThree;
        this.secondaryButton = secondaryButton;
        this.descriptionText = descriptionText;
    }

    @Override
    public View getRoot() {
        // Same object as the public rootView field.
        return rootView;
    }

    /**
     * Returns a binding whose every field is non-null, or throws; it never returns null. Each
     * lookup searches the descendants of rootView for one id.
     */
    public static FragmentTutorialStepBinding bind(View rootView) {
        // id always holds the id of the lookup just attempted, so after any failed check it is
        // that id which the throw below reports. For example, if actionButton and headerLayout are
        // found but the first TextView is not, id holds that TextView's id when control reaches
        // the throw.
        int id;
        // The numeric literals are used as resource ids as they stand; if one does not match an id
        // in the inflated layout, the lookup returns null and bind throws.
        id = 2131362090;
        // A view that exists under this id but is of another class makes the cast throw
        // ClassCastException, not the NullPointerException below.
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);

        if (actionButton != null) {
            id = 2131362281;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

            if (headerLayout != null) {
                id = 2131362282;
                // This and the next two TextView lookups are only tested and then dropped; they
                // gate success but give the binding no field.
                if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                    id = 2131362283;
                    if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                        id = 2131362284;
                        if ((TextView) ViewBindings.findChildViewById(rootView, id) != null) {
                            id = 2131362480;
                            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);

                            if (imageOne != null) {
                                id = 2131362483;
                                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);

                                if (imageTwo != null) {
                                    id = 2131362517;
                                    ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);

                                    if (imageThree != null) {
                                        id = 2131362535;
                                        ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);

                                        if (imageFour != null) {
                                            id = 2131362775;
                                            // Plain View lookups need no cast, so any view class
                                            // is accepted for these four ids.
                                            View viewOne = ViewBindings.findChildViewById(rootView, id);

                                            if (viewOne != null) {
                                                id = 2131362776;
                                                View viewTwo = ViewBindings.findChildViewById(rootView, id);

                                                if (viewTwo != null) {
                                                    id = 2131362777;
                                                    View viewThree = ViewBindings.findChildViewById(rootView, id);

                                                    if (viewThree != null) {
                                                        id = 2131362778;
                                                        View viewFour = ViewBindings.findChildViewById(rootView, id);

                                                        if (viewFour != null) {
                                                            id = 2131362780;
                                                            // Together with the next two lookups, fetches the
                                                            // three ConstraintLayouts; the third also becomes
                                                            // contentLayout in the constructor.
                                                            ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                            if (layoutOne != null) {
                                                                id = 2131362781;
                                                                ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                                if (layoutTwo != null) {
                                                                    id = 2131362782;
                                                                    ConstraintLayout layoutThree = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

                                                                    if (layoutThree != null) {
                                                                        id = 2131362823;
                                                                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

                                                                        // The RecyclerView is the last required view before
                                                                        // the text fields.
                                                                        if (list != null) {
                                                                            id = 2131363073;
                                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);

                                                                            if (titleText != null) {
                                                                                id = 2131363074;
                                                                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);

                                                                                if (subtitleText != null) {
                                                                                    id = 2131363075;
                                                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);

                                                                                    if (footerText != null) {
                                                                                        // The last two lookups use named R.id constants, and
                                                                                        // both run before either result is tested.
                                                                                        id = R.id.onb_step_secondary_button;
                                                                                        Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                        id = R.id.onb_step_description;
                                                                                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        // The binding is built only when both are non-null;
                                                                                        // if either is null, control drops through every
                                                                                        // enclosing block to the throw.
                                                                                        if (secondaryButton != null && descriptionText != null)
                                                                                        return new FragmentTutorialStepBinding((ConstraintLayout) rootView, actionButton, headerLayout, imageOne, imageTwo, imageThree, imageFour, viewOne, viewTwo, viewThree, viewFour, layoutOne, layoutTwo, layoutThree, list, titleText, subtitleText, footerText, secondaryButton, descriptionText);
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

        // Reached after any failed lookup. getResourceName turns id into its package:type/name
        // form, and an id that is not a known resource makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);

        // Uses the same message as the Kotlin bindings, so a missing view reads alike whichever
        // binding failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
