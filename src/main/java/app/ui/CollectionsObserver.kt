/*
 * Rebuilds one of CollectionsFragment's section lists each time an observed LiveData emits a list.
 * Mode 0 fills recentItems, mode 1 fills trendingItems, and any other mode fills emojiItems. The
 * last of these also sets firstLoad and can show the premium view.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Observer
import app.adapter.CardItem
import app.adapter.CategoryItem
import app.adapter.CollectionItem
import app.adapter.GradientCollectionItem
import app.adapter.ViewTypeDelegate
import com.braritor.emojiup.R
import app.sticker.CollectionSmall
import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.model.EmojiSection
import com.braritor.emojiup.emoji.avatar.view.CollectionsFragment

class CollectionsObserver(val fragment: CollectionsFragment, val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val c = fragment
        // Every mode reads the value as a list, and each branch dereferences it with !!. A null
        // emission throws.
        val list = value as ArrayList<*>?
        when (mode) {
            0 -> {
                // Clearing before adding keeps one category per emitted section, not an
                // accumulation across emissions.
                c.recentItems.clear()
                for (item in list!!) {
                    val section = item as EmojiSection
                    // Each section becomes a category titled by the section. Its items are wrapped
                    // with the fragment's billing store and activity view model.
                    val sectionItems = section.items.map {
                        GradientCollectionItem(it, c.billingStore, c.activityViewModel)
                    }
                    c.recentItems.add(CategoryItem(section.title, ArrayList<Any>(sectionItems)))
                }
            }
            1 -> {
                // The trending list always holds exactly one category, made from all emitted
                // collections. This holds even when the list is empty.
                c.trendingItems.clear()
                val cardItems = list!!.map {
                    CardItem(it as CollectionSmall, c.billingStore, c.activityViewModel)
                }
                val title = c.getString(R.string.trending)
                val items = ArrayList<Any>(cardItems)
                c.trendingItems.add(CategoryItem(title, items))
            }
            else -> {
                c.emojiItems = ArrayList()
                // An empty list gives a single placeholder, ViewTypeDelegate(0), and sets
                // firstLoad to true.
                if (list!!.isEmpty()) {
                    c.firstLoad = true
                    val emptyItems = ArrayList<Any>()
                    emptyItems.add(ViewTypeDelegate(0))
                    c.emojiItems.add(CategoryItem(c.getString(R.string.emoji_collections), emptyItems, true))
                } else {
                    c.firstLoad = false
                    val premium = c.billingStore.proStatus.value
                    // This throws if proStatus has no value yet or holds a non-Boolean.
                    if (premium!! as Boolean) {
                        c.binding.premiumView.visibility = View.VISIBLE
                    }
                    val collectionItems = list.map {
                        CollectionItem(it as StickerCollection, c.billingStore, c.activityViewModel)
                    }
                    val items = ArrayList<Any>()
                    items.addAll(collectionItems)
                    // A ViewTypeDelegate(1) entry is always placed after the collection cards.
                    items.add(ViewTypeDelegate(1))
                    c.emojiItems.add(CategoryItem(c.getString(R.string.emoji_collections), items, true))
                }
            }
        }
    }
}
