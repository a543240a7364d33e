/*
 * Binds a ConstraintLayout root that holds a bottom navigation view. bind finds the navigation
 * view by ID, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainNavBinding implements ViewBinding {
    public final BottomNavigationView navigation;

    public final ConstraintLayout rootView;

    public MainNavBinding(
            ConstraintLayout rootView,
            BottomNavigationView navigation
    ) {
        this.rootView = rootView;
        this.navigation = navigation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MainNavBinding bind(View rootView) {
        BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, R.id.navigation);
        // A missing navigation view throws NullPointerException with the ID's resource name,
        // before the root is ever cast.
        if (navigation == null) {
            String name = rootView.getResources().getResourceName(R.id.navigation);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The cast comes after the lookup, so a root of another type fails here with
        // ClassCastException.
        return new MainNavBinding((ConstraintLayout) rootView, navigation);
    }
}
