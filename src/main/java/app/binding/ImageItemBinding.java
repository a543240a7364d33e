/*
 * Wraps one sticker cell's view and its one required image child. inflate creates the view and
 * passes it to bind, which finds the image or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braritor.emojiup.R;

/**
 * Binding of item_image, one sticker cell of the pack grid.
 */
public final class ImageItemBinding implements ViewBinding {
    public final View rootView;

    public final ImageView imageView;

    public ImageItemBinding(View rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only supplies layout params, then attaches by hand when
        // asked; with attachToParent true, parent must be non-null for addView to work.
        View rootView = inflater.inflate(R.layout.item_image, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ImageItemBinding bind(View rootView) {
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            return new ImageItemBinding(rootView, imageView);
        }
        // id still holds R.id.imageView here, so the message names the image's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
