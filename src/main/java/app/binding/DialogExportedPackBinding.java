package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.dialogs.ExportedPackBinder;

/**
 * Binding of exported_pack, the dialog shown after a pack was exported: the pack card with its
 * gradient, tray image and name, a title, a preview picture, and the confirm and close buttons.
 */
public final class DialogExportedPackBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout packExportedLayout;

    public final CardView packBackground;

    public final TextView nameText;

    public final AppCompatImageView previewImage;

    public final AppCompatImageView confirmButton;

    public final ImageView trayImage;

    public final TextView titleText;

    // The dimmed area around the card; a tap on it closes the dialog.
    public final ConstraintLayout closeButton;

    public DialogExportedPackBinding(
            ConstraintLayout rootView,
            ConstraintLayout packExportedLayout,
            CardView packImage,
            TextView packName,
            AppCompatImageView play,
            AppCompatImageView share,
            ImageView stickerImage,
            TextView stickersCount
    ) {
        this.rootView = rootView;
        this.packExportedLayout = packExportedLayout;
        this.packBackground = packImage;
        this.nameText = packName;
        this.previewImage = play;
        this.confirmButton = share;
        this.trayImage = stickerImage;
        this.titleText = stickersCount;
        this.closeButton = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogExportedPackBinding bind(View rootView) {
        return ExportedPackBinder.INSTANCE.invoke(rootView);
    }
}
