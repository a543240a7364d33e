/*
 * Turns one callback class into several fragment actions, chosen by mode, for CollectionsFragment.
 * Modes 0 and 2 navigate, modes 1 and 6 replace the banner section, and mode 3 sets up story
 * videos. Mode 4 chooses which banner LiveData to observe, and mode 5 merges the section lists
 * into the adapter. All modes read and write the fragment's item lists, so mode 5 shows data only
 * after the other modes and observers have filled those lists.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.adapter.BannerSectionDelegate
import app.adapter.CategoryItem
import app.adapter.ViewTypeDelegate
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.CollectionsFragment

class CollectionsCallback(val fragment: CollectionsFragment, val mode: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val c = fragment
        when (mode) {
            0 -> {
                val view = o as View
                // The clicked view is only cast. The cast fails on anything other than a View, and
                // the navigation does not use it.
                c.findNavController().navigate(ActionOnlyNavDirections(R.id.action_collectionFragment_to_searchFragment))
            }
            1 -> {
                // A null list passes this cast but fails at list!! on the next use.
                val list = o as ArrayList<*>?
                c.featuredItems.clear()
                // Clearing first keeps featuredItems at exactly one banner section, however often
                // banners are emitted.
                c.featuredItems.add(BannerSectionDelegate(list!!))
            }
            2 -> {
                val view = o as View
                c.findNavController().navigate(ActionOnlyNavDirections(R.id.action_collectionFragment_to_proFragment))
            }
            3 -> {
                val list = o as ArrayList<*>?
                c.activityViewModel.videoList.postValue(list)
                // The list holds the story video URLs, which the service preloads.
                val videoList = ArrayList<String>()
                // Each element is cast to String, so a non-string element throws here, after the
                // list has already been posted to videoList.
                for (video in list!!) {
                    videoList.add(video as String)
                }
                // The intent is always built, but the service is started only while the fragment
                // has a context. It names the service by class name.
                val context = c.context
                val intent = Intent().setClassName(context?.packageName.orEmpty(), "com.braritor.emojiup.emoji.avatar.VideoPreLoadingService")
                intent.putStringArrayListExtra("VIDEO_LIST", videoList)
                val context1 = c.context
                if (context1 != null) {
                    context1.startService(intent)
                }
                // The list is replaced, not cleared. An empty result leaves stickerItems empty.
                c.stickerItems = ArrayList()
                if (!list.isEmpty()) {
                    // One placeholder is made per video, so three URLs give three
                    // ViewTypeDelegate(2) entries in one "Emoji stories" category.
                    val storyItems = list.map {
                        ViewTypeDelegate(2)
                    }
                    c.stickerItems.add(CategoryItem("Emoji stories", ArrayList<Any>(storyItems), false, false))
                }
            }
            4 -> {
                // The value is the premium flag. It picks the banner source and which views become
                // visible.
                val b = o as Boolean
                if (b) {
                    // Mode 6 is not a named branch, so it reaches the else branch, which does the
                    // same as mode 1.
                    c.viewModel.premiumBanners.observe(c.viewLifecycleOwner, FunctionObserver(CollectionsCallback(c, 6), 0))
                    c.binding.premiumView.visibility = View.VISIBLE
                } else {
                    c.viewModel.banners.observe(c.viewLifecycleOwner, FunctionObserver(CollectionsCallback(c, 1), 0))
                    c.binding.proBanner.visibility = View.VISIBLE
                    c.binding.proButton.visibility = View.VISIBLE
                    c.binding.proIcon.visibility = View.VISIBLE
                }
            }
            5 -> {
                // Items are shown only when trending, recent and featured are all non-empty;
                // emojiItems is not checked. For example, if recent is empty, the loading view
                // stays and the adapter keeps its old items.
                if (!c.trendingItems.size.equals(0) && !c.recentItems.size.equals(0) && !c.featuredItems.size.equals(0)) {
                    c.binding.loadingView.visibility = View.GONE
                    // A new list is built in a fixed order: featured, emoji, trending, recent.
                    // Sections therefore always appear in that order.
                    c.avatarItems = ArrayList()
                    c.avatarItems.addAll(c.featuredItems)
                    c.avatarItems.addAll(c.emojiItems)
                    c.avatarItems.addAll(c.trendingItems)
                    c.avatarItems.addAll(c.recentItems)
                    c.adapter.setItems(c.avatarItems)
                }
            }
            else -> {
                val list = o as ArrayList<*>?
                c.featuredItems.clear()
                c.featuredItems.add(BannerSectionDelegate(list!!))
            }
        }
    }
}
