package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingBinding implements ViewBinding {
    public final CardView errorCard;

    public final LottieAnimationView emptyAnimation;

    public final ConstraintLayout rootView;

    public final LottieAnimationView loadingAnimation;

    public final ProgressBar progressBar;

    public final Button retryButton;

    public final RecyclerView list;

    public LoadingBinding(
            ConstraintLayout rootView,
            LottieAnimationView loadingAnimation,
            LottieAnimationView emptyAnimation,
            Button retryButton,
            CardView errorCard,
            ProgressBar progressBar,
            RecyclerView list
    ) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.emptyAnimation = emptyAnimation;
        this.retryButton = retryButton;
        this.errorCard = errorCard;
        this.progressBar = progressBar;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
