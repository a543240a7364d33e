package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
}
