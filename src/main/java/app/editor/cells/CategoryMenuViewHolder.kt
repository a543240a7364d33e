package app.editor.cells

import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorViewModel
import app.binding.CategoryCellBinding
import app.collection.UiUpdateCallback
import coil.request.ImageRequest

internal class CategoryMenuViewHolder(
    val binding: CategoryCellBinding,
    viewModel: EditorViewModel,
    val categoryId: String,
    trayImageUrl: String,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Kind 0 makes a click ask the view model to select this holder's category.
     */
    val clickListener = DispatchClickListener(0, viewModel, this)

    init {
        // Load the image into the panel with hardware bitmaps turned off
        val image = binding.image
        val imageLoader = ViewHelpers.getImageLoader(
            image,
        )
        val request = ImageRequest.Builder(image.context)
        request.data(trayImageUrl)
        request.target(image)
        request.allowHardware(false)
        imageLoader.enqueue(request.build())

        // Walk up the context wrappers to the hosting lifecycle owner
        val context = itemView.context
        var current = context
        // This assumes some wrapper in the chain is a LifecycleOwner. A context that is not a
        // ContextWrapper before that point throws ClassCastException.
        while (current !is LifecycleOwner) {
            current = (current as ContextWrapper).baseContext
        }
        val lifecycleOwner = current as LifecycleOwner
        // Every holder that is created registers its own observer on selectedCategory.
        val callback = UiUpdateCallback(this, 1)
        viewModel.selectedCategory.observe(lifecycleOwner, callback)
    }
}
