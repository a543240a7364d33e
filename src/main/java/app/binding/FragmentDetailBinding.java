/*
 * Holds the views of the pack detail screen as public final fields assigned once in the
 * constructor. Nothing is looked up here, so the caller must pass every view already found.
 * Several fields are aliases of another argument, giving one view several roles.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.github.glailton.expandabletextview.ExpandableTextView;

/**
 * Binding of fragment_detail, built by DetailFragment.onCreateView. The export bar is also the
 * export button, its banner text the export label; the pack badges are the included rows.
 */
public final class FragmentDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout backgroundToolbar;

    public final ConstraintLayout exportButton;

    /**
     * The badges are bindings of included rows, so their views are reached through each binding
     * rather than directly.
     */
    public final ItemBinding discordBadge;

    public final TextView exportText;

    public final ItemBinding defaultBadge;

    public final ItemBinding lockBadge;

    public final AppCompatImageView titleImage;

    public final ImageView headerImage;

    public final ImageView backButton;

    public final CardItemBinding proBadge;

    public final ProgressBar progress;

    public final ProgressBar loadingView;

    public final ProgressBar loadingOverlay;

    public final RecyclerView recycler;

    public final ItemBinding socialBadge;

    /**
     * descriptionText is an ExpandableTextView from the expandabletextview library rather than a
     * plain TextView.
     */
    public final ExpandableTextView descriptionText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView typeText;

    public FragmentDetailBinding(
            ConstraintLayout rootView,
            ConstraintLayout backgroundToolbar,
            ItemBinding discordBadge,
            TextView exportText,
            ItemBinding defaultBadge,
            ItemBinding lockBadge,
            AppCompatImageView titleImage,
            ImageView headerImage,
            ImageView backButton,
            CardItemBinding proBadge,
            ProgressBar progress,
            RecyclerView recycler,
            ItemBinding socialBadge,
            ExpandableTextView descriptionText,
            AppCompatTextView titleText,
            AppCompatTextView typeText
    ) {
        this.rootView = rootView;
        this.backgroundToolbar = backgroundToolbar;
        // exportButton and backgroundToolbar are one object; hiding or disabling either also
        // affects the other.
        this.exportButton = backgroundToolbar;
        this.discordBadge = discordBadge;
        this.exportText = exportText;
        this.defaultBadge = defaultBadge;
        this.lockBadge = lockBadge;
        this.titleImage = titleImage;
        this.headerImage = headerImage;
        this.backButton = backButton;
        this.proBadge = proBadge;
        this.progress = progress;
        // progress, loadingView and loadingOverlay all refer to the same ProgressBar, so showing
        // or hiding it through any of the three names changes that single bar.
        this.loadingView = progress;
        this.loadingOverlay = progress;
        this.recycler = recycler;
        this.socialBadge = socialBadge;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.typeText = typeText;
    }

    @Override
    public View getRoot() {
        // The root is the outer ConstraintLayout, a different view from backgroundToolbar.
        return rootView;
    }
}
