package com.braritor.editor.views

import adapters.ElementAdapter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.billing.PaywallViewModel
import app.editor.EditorViewModel
import app.editor.cells.CellDelegate
import app.editor.EditorActionListener
import app.editor.EditorBindingFactory
import app.editor.EditorObserver
import app.editor.saveImage
import app.paywall.ActivityViewModel
import com.braritor.emojiup.R
import kotlinx.coroutines.launch
import viewbinding.viewBinding

/**
 * The emoji editor: the emoji is a stack of layer images, one per category, in layersContainer.
 * The right menu lists the categories, the left menu pages through their subcategories and parts;
 * tapping a part puts it on its layer. The action bar saves the emoji to the gallery and undoes
 * the last part; the close button leaves.
 *
 * The editor model is kept by the navigation graph's entry, so the cells, which find this fragment
 * from their views, reach the same instance.
 */
class EditorFragment : Fragment() {

    val binding by viewBinding(EditorBindingFactory.BINDER)

    lateinit var editorViewModel: EditorViewModel
    lateinit var billingStore: PaywallViewModel
    lateinit var adsViewModel: ActivityViewModel

    /** Right menu: one cell per category. */
    val menuItems = ArrayList<CellDelegate>()
    val menuAdapter = ElementAdapter()

    /** Left menu: one page per category, with its subcategories and parts. */
    val containerItems = ArrayList<CellDelegate>()
    val containerAdapter = ElementAdapter()

    /** Where each category sits in the right menu. */
    val cellIndex: ElementAdapter get() = menuAdapter

    /** The image view of each layer, by category id. */
    val layerViews = HashMap<String, View>()

    val permissionRequestCode = 1001

    val snapHelper: SnapHelper = LinearSnapHelper()
    private val pageSnapHelper: SnapHelper = PagerSnapHelper()
    var screenWidth = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val graphEntry = findNavController().getBackStackEntry(findNavController().graph.id)
        editorViewModel = ViewModelProvider(graphEntry.viewModelStore, graphEntry.defaultViewModelProviderFactory)[EditorViewModel::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]
        adsViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        screenWidth = resources.displayMetrics.widthPixels
        // The views of the previous view are gone; the layer map observer adds the new ones.
        layerViews.clear()

        binding.rightMenuRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rightMenuRecyclerView.adapter = menuAdapter
        snapHelper.attachToRecyclerView(binding.rightMenuRecyclerView)

        binding.leftMenuRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.leftMenuRecyclerView.adapter = containerAdapter
        pageSnapHelper.attachToRecyclerView(binding.leftMenuRecyclerView)

        // The layer views are made from the map first, so the category and part observers below
        // find them.
        editorViewModel.getMapLiveData().observe(viewLifecycleOwner, EditorObserver(this, 4))
        editorViewModel.categories.observe(viewLifecycleOwner, EditorObserver(this, 3))
        editorViewModel.updates.observe(viewLifecycleOwner, EditorObserver(this, 0))
        editorViewModel.selectedCategory.observe(viewLifecycleOwner, EditorObserver(this, 1))
        editorViewModel.messageLiveData.observe(viewLifecycleOwner, EditorObserver(this, 2))

        binding.leftMenuLayout.menuButton.setOnClickListener(EditorActionListener(this, 0))
        binding.closeButton.setOnClickListener(EditorActionListener(this, 1))
        binding.leftMenuLayout.menuIcon.setOnClickListener(EditorActionListener(this, 2))
    }

    /** A save that waited for the storage permissions runs once they are granted. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            lifecycleScope.launch { saveImage(this@EditorFragment) }
        }
    }

    fun closeEditor() {
        findNavController().popBackStack()
    }

    companion object {
        /** Draws [view] as it is laid out into a new software bitmap. */
        fun getBitmapFromView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
