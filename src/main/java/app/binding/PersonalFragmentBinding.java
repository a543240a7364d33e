/*
 * Binds the personal screen. bind checks four required children in a fixed order and builds the
 * binding around the root only when all of them are found. A single id variable is reassigned
 * before each lookup, so after a failure it holds the id of the child that was missing, and the
 * thrown message names it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

/**
 * Binding of personal_fragment: the list of the user's packs, the buy button, the loading
 * spinner and the empty-state text.
 */
public final class PersonalFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView items;

    public final Button buyButton;

    public final ProgressBar loadingView;

    public final TextView emptyView;

    public PersonalFragmentBinding(
            ConstraintLayout rootView,
            RecyclerView items,
            Button buyButton,
            ProgressBar loadingView,
            TextView emptyView
    ) {
        this.rootView = rootView;
        this.items = items;
        this.buyButton = buyButton;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout. Any other root passes the child checks and then fails
     * the cast at construction with a ClassCastException.
     */
    public static PersonalFragmentBinding bind(View rootView) {
        int id = R.id.items;
        RecyclerView items = ViewBindings.findChildViewById(rootView, id);
        if (items != null) {
            id = R.id.buyButton;
            Button buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton != null) {
                id = R.id.loadingView;
                ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                if (loadingView != null) {
                    id = R.id.emptyView;
                    TextView emptyView = ViewBindings.findChildViewById(rootView, id);
                    if (emptyView != null) {
                        return new PersonalFragmentBinding((ConstraintLayout) rootView, items, buyButton, loadingView, emptyView);
                    }
                }
            }
        }
        // Reached only after a null lookup. For example, if items and buyButton exist but
        // loadingView does not, id is R.id.loadingView and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
