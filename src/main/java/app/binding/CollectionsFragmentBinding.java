package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.CollectionsBinder;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of collections_fragment, the home feed: the pack list, the loading spinner, the
 * trial-button animations, the pro banner card, the back-to-top button and the premium label.
 */
public final class CollectionsFragmentBinding implements ViewBinding {
    public final CardView errorCard;

    public final LottieAnimationView emptyAnimation;

    public final ConstraintLayout rootView;

    public final LottieAnimationView loadingAnimation;

    public final ProgressBar progressBar;

    public final Button retryButton;

    public final RecyclerView list;

    // The pro banner (the card that opens the paywall), its trial-button animations and the label
    // shown to subscribers instead.
    public final CardView proBanner;

    public final LottieAnimationView proButton;

    public final LottieAnimationView proIcon;

    public final AppCompatTextView premiumView;

    public final ProgressBar loadingView;

    public CollectionsFragmentBinding(
            ConstraintLayout rootView,
            LottieAnimationView loadingAnimation,
            LottieAnimationView emptyAnimation,
            Button retryButton,
            CardView errorCard,
            ProgressBar progressBar,
            RecyclerView list,
            AppCompatTextView premiumView
    ) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.emptyAnimation = emptyAnimation;
        this.retryButton = retryButton;
        this.errorCard = errorCard;
        this.progressBar = progressBar;
        this.list = list;
        this.proBanner = errorCard;
        this.proButton = loadingAnimation;
        this.proIcon = emptyAnimation;
        this.premiumView = premiumView;
        this.loadingView = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CollectionsFragmentBinding bind(View rootView) {
        return (CollectionsFragmentBinding) CollectionsBinder.INSTANCE.invoke(rootView);
    }
}
