/*
 * Drives the pack pages through AppHost. Three tests open a named pack from the home feed with
 * openPack, export it with exportPack, and check which unlock page the navigation lands on; after
 * the page's action (Instagram visit, Discord follow, WhatsApp invite) a stored flag or database
 * row must make the next export skip that page. exportPack needs the host left on pack_detail,
 * which openPack guarantees. Two more tests check that the game button starts a cached Flutter
 * engine whose purchase call answers unpaid, and that the story pager shows the videos posted on
 * ActivityViewModel.
 */
package app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import app.paywall.ActivityViewModel
import androidx.recyclerview.widget.RecyclerView
import com.braritor.datastorage.AppDatabase
import com.braritor.emojiup.R
import appsetup.FlutterSetup
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.embedding.engine.FlutterEngineCache
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class SocialPagesTest {
    /** From home, taps the pack card showing [name], scrolling the feed down until it shows. */
    private fun openPack(name: String): AppHost {
        val host = AppHost(firstOpen = false)
        // Depth-first search of the view tree for a shown TextView whose text equals name,
        // returning the first hit in child order, or null.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == name && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var label = find(host.activity.window.decorView)
        var scrolls = 0
        // At most 10 scrolls of 600 px each; if the label never shows, label!! below throws.
        while (label == null && scrolls < 10) {
            host.find<RecyclerView>(R.id.stickerCollectionList)?.scrollBy(0, 600)
            host.settle(300)
            label = find(host.activity.window.decorView)
            scrolls++
        }
        var item = label!!
        // Climbs from the label up to the view whose parent is the RecyclerView, so the click
        // lands on the list item itself.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        // The assertion is the precondition the callers rely on: the host is on pack_detail when
        // this returns.
        assertEquals("pack_detail", host.homeDestination())
        return host
    }

    /** The pack detail's export sheet, then its "share to WhatsApp" action. */
    private fun exportPack(host: AppHost) {
        // The toolbar background opens a dialog; its share action is then looked up in the latest
        // dialog by that numeric id.
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(2131362082)!!.performClick()
        host.settle(1500)
    }

    @Test
    fun instagramVisitOnTheSocialPageUnlocksSocialPacks() {
        val host = openPack("Party Time")
        exportPack(host)
        // A pack still locked behind the social page sends the export here instead of sharing.
        assertEquals("socialFragment", host.homeDestination())

        host.find<View>(R.id.social_container)!!.performClick()
        // nextStartedActivity takes the intent off the started-activity queue, so each check reads
        // a fresh one.
        val instagram = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, instagram.action)
        assertEquals("com.instagram.android", instagram.`package`)
        // The flag is already stored at the click, before any result returns.
        assertTrue(AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false))

        // Back from Instagram: the page pops to the pack, which now exports instead.
        shadowOf(host.activity).receiveResult(instagram, Activity.RESULT_CANCELED, null)
        host.settle(1500)
        assertEquals("pack_detail", host.homeDestination())
        exportPack(host)
        // Only requires that the social page is skipped; where the export goes instead is not
        // fixed.
        assertNotEquals("socialFragment", host.homeDestination())
    }

    @Test
    fun discordFollowUnlocksDiscordPacksAndNextOpensTheEmojiStories() {
        val host = openPack("Gamer Vibes")
        exportPack(host)
        assertEquals("discordPageFragment", host.homeDestination())

        host.find<View>(R.id.accesLinearlayout)!!.performClick()
        val discord = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, discord.action)
        assertEquals(host.activity.getString(R.string.discord_url), discord.dataString)
        // As with Instagram, the follow flag is stored as soon as the link opens.
        assertTrue(AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false))

        // The imageViewtwo tap leads from the Discord page on to the emoji stories.
        host.find<View>(R.id.imageViewtwo)!!.performClick()
        host.settle(1000)
        assertEquals("emojiStoryFragment", host.homeDestination())
        assertNotNull(host.find<View>(R.id.story_pager))

        // popBackStack(pack_detail, false) drops everything above the pack but keeps the pack, so
        // exportPack can run on it again.
        Navigation.findNavController(host.activity, R.id.container).popBackStack(R.id.pack_detail, false)
        host.settle(1500)
        exportPack(host)
        assertNotEquals("discordPageFragment", host.homeDestination())
    }

    @Test
    fun invitingAFriendUnlocksTheInvitePack() {
        val host = openPack("Snap Pals")
        exportPack(host)
        assertEquals("tutorialInviteFriendsFragment", host.homeDestination())

        host.find<View>(R.id.invite_button)!!.performClick()
        host.settle(1500)
        val whatsapp = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, whatsapp.action)
        assertEquals("com.whatsapp", whatsapp.`package`)
        // After starting the share the page returns to the pack on its own.
        assertEquals("pack_detail", host.homeDestination())

        // Reads the table through the database's open helper to see exactly which identifiers were
        // stored.
        val rows = AppDatabase.instance!!.openHelper.readableDatabase
            .query("SELECT identifier FROM invited_collection_table")
        val ids = ArrayList<String>()
        while (rows.moveToNext()) ids.add(rows.getString(0))
        rows.close()
        // An exact list, so a second row for the same pack would fail as surely as a missing one.
        assertEquals(listOf("pack_snapchat"), ids)

        // The pack now reads as free: its export no longer asks for an invite.
        exportPack(host)
        assertNotEquals("tutorialInviteFriendsFragment", host.homeDestination())
    }

    @Test
    fun gameButtonStartsTheGameThroughFlutterSetup() {
        val host = AppHost(firstOpen = false)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.homeTutorialFragment)
        host.settle(1000)
        // The game button on the tutorial tab, found by that numeric id.
        host.find<View>(2131362479)!!.performClick()
        host.settle(1000)

        val game = shadowOf(host.activity).nextStartedActivity
        assertEquals(FlutterActivity::class.java.name, game.component!!.className)
        // The activity must be told to reuse the engine cached under flutter_engine, and that
        // engine must already be in FlutterEngineCache.
        assertEquals("flutter_engine", game.getStringExtra("cached_engine_id"))
        assertNotNull(FlutterEngineCache.getInstance().get("flutter_engine"))
        // The game opens as its own activity, so the host is not moved to gameFragment.
        assertNotEquals("gameFragment", host.homeDestination())

        // The game asks to buy on its channel; the app's handler answers, unpaid.
        val answers = ArrayList<Any?>()
        // Delivers a purchase call on FlutterSetup.CHANNEL as if sent from the game; each possible
        // reply, success, error code or notImplemented, is appended to answers.
        FlutterSetup.instance.flutterEngine.dartExecutor.handleMessageFromDart(
            FlutterSetup.CHANNEL, MethodCall("purchase", null), object : MethodChannel.Result {
                override fun success(result: Any?) { answers.add(result) }
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add(errorCode) }
                override fun notImplemented() { answers.add("notImplemented") }
            })
        host.settle(1500)
        // Exactly one reply, a map with result false; any error or a second reply would change the
        // list.
        assertEquals(listOf(mapOf("result" to false)), answers)
    }

    @Test
    fun emojiStoriesPageTheStoriesTheActivityHolds() {
        val host = AppHost(firstOpen = false)
        // The story videos, as the home list posts them on the activity's view model.
        val stories = arrayListOf("file:///android_asset/story_a.mp4", "file:///android_asset/story_b.mp4")
        // The videos are set on the activity-scoped view model before the stories page opens, so
        // the page reads them on creation.
        ViewModelProvider(host.activity)[ActivityViewModel::class.java].videoList.value = stories
        Navigation.findNavController(host.activity, R.id.container).navigate(R.id.emojiStoryFragment)
        host.settle(1000)

        val pager = host.find<ViewPager2>(R.id.story_pager)!!
        // Two URLs give two pages, starting on the first.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        host.find<View>(R.id.story_next)!!.performClick()
        host.settle(500)
        // Next and previous each move the pager by exactly one page.
        assertEquals(1, pager.currentItem)
        host.find<View>(R.id.story_previous)!!.performClick()
        host.settle(500)
        assertEquals(0, pager.currentItem)
    }
}
