/*
 * Holds the views of the exported-sticker dialog as public final fields. The constructor assigns
 * its arguments to those fields, and bind hands the root view to ExportedStickerBinder to build an
 * instance.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.dialogs.ExportedStickerBinder;

/**
 * Binding of exported_sticker, the dialog shown after a sticker was exported: the sticker image,
 * an icon, a title and a description, an action button and the confirm button.
 */
public final class DialogExportedStickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout stickerExportedLayout;

    public final AppCompatImageView stickerImage;

    public final AppCompatImageView confirmButton;

    public final AppCompatImageView iconImage;

    public final TextView descriptionText;

    public final AppCompatTextView titleText;

    public final ConstraintLayout actionButton;

    public DialogExportedStickerBinding(
            ConstraintLayout rootView,
            ConstraintLayout stickerExportedLayout,
            AppCompatImageView play,
            AppCompatImageView post,
            AppCompatImageView rate,
            TextView stickerName,
            AppCompatTextView txtStickers
    ) {
        this.rootView = rootView;
        this.stickerExportedLayout = stickerExportedLayout;
        // Arguments map to fields by position, not by name: play becomes stickerImage, post
        // confirmButton, rate iconImage, stickerName descriptionText and txtStickers titleText.
        this.stickerImage = play;
        this.confirmButton = post;
        this.iconImage = rate;
        this.descriptionText = stickerName;
        this.titleText = txtStickers;
        // actionButton is the same view object as stickerExportedLayout, so a click listener or
        // visibility set through either field applies to both.
        this.actionButton = stickerExportedLayout;
    }

    @Override
    public View getRoot() {
        // The root is the outer ConstraintLayout, not stickerExportedLayout.
        return rootView;
    }

    public static DialogExportedStickerBinding bind(View rootView) {
        return ExportedStickerBinder.INSTANCE.invoke(rootView);
    }
}
