/*
 * Holds a CoordinatorLayout root, a ConstraintLayout content area, three images and a nested
 * ImagePanelBinding, all supplied through the constructor. It looks up no views itself. getRoot
 * returns the coordinator root, not contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import ui.ImagePanelBinding;

public final class CoordinatorImagesBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    /**
     * This is a binding of its own rather than a view, so its views are reached through it.
     */
    public final ImagePanelBinding panel;

    public final ImageView imageThree;

    public final ConstraintLayout contentLayout;

    public final ImageView imageTwo;

    public final ImageView imageOne;

    public CoordinatorImagesBinding(
            CoordinatorLayout rootView,
            ConstraintLayout contentLayout,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImagePanelBinding panel
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.panel = panel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
