/*
 * Holds a ConstraintLayout root, a button and a RecyclerView list, all passed in through the
 * constructor. It looks up no views itself, and getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonRecyclerBinding implements ViewBinding {
    public final RecyclerView list;

    public final ConstraintLayout rootView;

    public final Button button;

    public ButtonRecyclerBinding(
            ConstraintLayout rootView,
            Button button,
            RecyclerView list
    ) {
        this.rootView = rootView;
        this.button = button;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
