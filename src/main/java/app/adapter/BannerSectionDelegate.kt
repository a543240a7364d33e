/*
 * Provides one section row of a parent list in one of two forms, chosen by the constructor. A list
 * of banners becomes a horizontal carousel that snaps page by page and auto-advances when a
 * view-model tick arrives. A CollectionBase becomes an image panel with a tray image over a
 * gradient card. viewType decides identity, which holder is created and how it is bound. On every
 * carousel bind, the scroll observer and SnapPositionListener share one IntRef, so the index stays
 * in step between ticks and user scrolls.
 */
package app.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.view.View
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditorContainerCellBinding
import app.binding.ImagePanelBinding
import app.list.ItemListAdapter
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel
import app.sticker.CollectionBase
import app.touch.ViewTouchListener
import coil.load
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import kotlin.jvm.internal.Ref
import com.braritor.emojiup.emoji.avatar.R

class BannerSectionDelegate : AdapterItem {

    // 0: banner carousel, 1: collection image panel
    val data: Any
    val viewType: Int

    constructor(baseCollection: CollectionBase) : super() {
        this.viewType = 1
        this.data = baseCollection
    }

    constructor(items: ArrayList<*>) : super() {
        this.viewType = 0
        this.data = items
    }

    override fun isItemSame(other: AdapterItem): Boolean {
        // A carousel matches another carousel, and an image panel the panel of the same collection.
        when(this.viewType){
            0 -> {
                return other is BannerSectionDelegate && other.viewType == 0
            }
        }
        return other is BannerSectionDelegate && other.data == data
    }

    /**
     * Returns false for both view types, so every comparison reports changed content.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        when(this.viewType){
            0 -> {
                return false //always refresh
            }
        }
        return false
    }

    /**
     * The holder kind follows this item's own viewType field; the viewType parameter is not read.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(this.viewType){
            0 -> {
                val fragment = parent.findFragment<Fragment>()
                // activityViewModels resolves the view models owned by the host activity, so these
                // are the same instances other fragments of that activity use.
                val activityViewModel: ActivityViewModel = fragment.activityViewModels<ActivityViewModel>().value
                val collectionsViewModel: MainViewModel = fragment.activityViewModels<MainViewModel>().value
                val view = fragment.layoutInflater.inflate(R.layout.item_banner_section, parent, false)
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.banner_section_recycler) as RecyclerView?
                if (recyclerView == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.banner_section_recycler))
                }
                val binding = EditorContainerCellBinding(view as ConstraintLayout, recyclerView)
                return CollectionsHolder(binding, activityViewModel, fragment, collectionsViewModel)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_collection_panel, parent, false)
                // id reported when a required child view is missing
                var missingId = R.id.card_gradient
                val card = ViewBindings.findChildViewById<View>(view, R.id.card_gradient) as CardView?
                if (card != null) {
                    missingId = R.id.card_badge
                    // The badge view must exist for the panel to be built, but it is not kept in
                    // the binding.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.card_badge) as AppCompatImageView?) != null) {
                        missingId = R.id.card_tray_image
                        val image = ViewBindings.findChildViewById<View>(view, R.id.card_tray_image) as AppCompatImageView?
                        if (image != null) {
                            val binding = ImagePanelBinding(view as ConstraintLayout, card, image, 1)
                            return ImagePanelHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(this.viewType){
            0 -> {
                holder as CollectionsHolder
                // Unchecked cast: data must hold ItemBanner elements, or a later access to an
                // element fails.
                val items = this.data as ArrayList<ItemBanner>
                val adapter = ItemListAdapter()
                val manager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                val recyclerView = holder.binding.recyclerView as RecyclerView
                recyclerView.apply {
                    layoutManager = manager
                    this.adapter = adapter
                    // SnapHelper.attachToRecyclerView throws IllegalStateException if an
                    // OnFlingListener is already set, such as the PagerSnapHelper from an earlier
                    // bind of this recycled holder, so the listener is cleared first.
                    this.onFlingListener = null
                }

                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(recyclerView)
                // Each banner gets its own delegate, and all of them share the holder's activity
                // view model for click navigation.
                val delegateList = items.map { BannerItemDelegate(it, holder.activityViewModel) }
                // Starts at -1 so the first emission scrolls to 0. This counter is shared by the
                // observer and SnapPositionListener.
                val scrollPosition = Ref.IntRef()
                scrollPosition.element = -1
                // Tied to viewLifecycleOwner, so the observer is dropped when the fragment's view
                // is destroyed. The observer of the holder's previous bind is removed first.
                holder.scrollObserver?.let { holder.collectionsViewModel.bannerScrollTick.removeObserver(it) }
                holder.scrollObserver = ScrollPositionObserver(scrollPosition, items, holder)
                holder.collectionsViewModel.bannerScrollTick.observe(holder.fragment.viewLifecycleOwner, holder.scrollObserver!!)

                recyclerView.setOnTouchListener(ViewTouchListener(3))

                recyclerView.addOnScrollListener(SnapPositionListener(snapHelper, manager, scrollPosition))
                // Submitted after the scroll observer and listeners are attached.
                adapter.submitList(delegateList)
            }
            else -> {
                holder as ImagePanelHolder
                val item = this.data as CollectionBase
                val image = holder.binding.image as AppCompatImageView
                val context = holder.itemView.context
                // trayPack is used as an asset path. open throws IOException if no such asset
                // exists.
                val stream = context.resources.assets.open(item.trayPack)
                // use closes the stream after decoding. createFromStream returns null for data it
                // cannot decode, and that null is turned into an exception.
                val trayDrawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                image.load(trayDrawable) {
                    allowHardware(false)
                }
                try {
                    val viewGroup = holder.itemView
                    // parseColor throws IllegalArgumentException on a malformed colour string. The
                    // catch then leaves the card's background unchanged.
                    val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(item.startGradient), Color.parseColor(item.endGradient)))
                    // Converts 12dp to pixels for the current screen; at a density of 2.0 the
                    // radius is 24px.
                    drawable.cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f, viewGroup.resources.displayMetrics
                    )
                    (holder.binding.card as CardView).background = drawable
                } catch (e: Exception) {
                    Log.d("", "")
                }
            }
        }
    }

}
