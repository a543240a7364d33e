package app.editor.cells

import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorViewModel
import d8.ImagePanelBinding

internal class EmojiItemViewHolder(
    val binding: ImagePanelBinding,
    viewModel: EditorViewModel,
    val key: String,
    categoryId: String,
) : RecyclerView.ViewHolder(binding.root as FrameLayout) {

    /**
     * Kind 0 makes a click ask the view model to remove this holder's key.
     */
    val clickListener = DispatchClickListener(0, viewModel, this)

    init {
        // Load the image into the panel with hardware bitmaps turned off
        val image = binding.image
        val imageLoader = ViewHelpers.getImageLoader(
            image,
            "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)"
        )
        val request = M1.f_2(image.context)
        request.c = categoryId
        request.b(image)
        request.i = false
        imageLoader.b(request.a())

        // Walk up the context wrappers to the hosting lifecycle owner
        val context = itemView.context
        var current = context
        // This assumes some wrapper in the chain is a LifecycleOwner. A context that is not a
        // ContextWrapper before that point throws ClassCastException.
        while (current !is LifecycleOwner) {
            current = (current as ContextWrapper).baseContext
        }
        val lifecycleOwner = current as LifecycleOwner
        // Every holder that is created registers its own observer on removeRequests.
        val callback = UiUpdateCallback(this, 1)
        viewModel.removeRequests.observe(lifecycleOwner, callback)
    }
}
