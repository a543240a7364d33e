/*
 * Checks two background services under Robolectric. The first test writes two video files, serves
 * them from an in-process HTTP server, starts VideoPreLoadingService with their URLs and polls the
 * app's shared simpleCache until every file is cached in full or 20 seconds pass. The second
 * resolves the messaging-event intent to MyFirebaseMessagingService, runs it once per extras
 * bundle and expects it to stop itself each time. It then calls OneSignal's opened-notification
 * handler and expects MainActivity to start with exactly the new-task and clear-top flags.
 */
package app

import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.braritor.emojiup.emoji.avatar.EmojiMakerApp
import com.braritor.emojiup.emoji.avatar.MainActivity
import com.braritor.emojiup.emoji.avatar.VideoPreLoadingService
import com.braritor.emojiup.emoji.avatar.util.MyFirebaseMessagingService
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @Test
    fun preloadingCachesEachVideoInTurn() {
        val app = RuntimeEnvironment.getApplication() as EmojiMakerApp
        // Two local video files, served over HTTP on this machine as the stories' URLs would be.
        val videos = (1..2).map { i -> File(app.filesDir, "story$i.mp4").apply { writeBytes(ByteArray(3000 * i) { (it * i).toByte() }) } }
        // Port 0 lets the system choose a free port, which is read back from server.address when
        // the URLs are built.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            val bytes = File(app.filesDir, exchange.requestURI.path.substring(1)).readBytes()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // The length is sent in the headers before the body is written, and use closes the
            // body to end the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val urls = videos.map { "http://localhost:${server.address.port}/${it.name}" }
            val intent = Intent(app, VideoPreLoadingService::class.java)
                .putStringArrayListExtra("VIDEO_LIST", ArrayList(urls))
            // startCommand(0, 1) passes no flags and start id 1; the preloading then goes on by
            // itself, so the test polls rather than asserting at once.
            Robolectric.buildService(VideoPreLoadingService::class.java, intent).create().startCommand(0, 1)
            val cache = EmojiMakerApp.simpleCache
            val deadline = System.currentTimeMillis() + 20000
            while (System.currentTimeMillis() < deadline &&
                !urls.indices.all { cache.isCached(urls[it], 0, videos[it].length()) }) Thread.sleep(50)
            urls.indices.forEach { assertTrue(urls[it], cache.isCached(urls[it], 0, videos[it].length())) }
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop(0)
        }
    }

    @Test
    fun pushMessagesReachTheAppAndAnOpenedNotificationBringsItToTheFront() {
        val app = RuntimeEnvironment.getApplication() as EmojiMakerApp
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        // Only the app's declared services are searched, and single() fails if none or more than
        // one claims the event.
        val resolved = app.packageManager.queryIntentServices(event, 0)
        assertEquals(MyFirebaseMessagingService::class.java.name, resolved.single().serviceInfo.name)
        // One bundle carries only a token and one only a title; each run must end with the service
        // stopping itself.
        for (extras in listOf(Bundle().apply { putString("token", "t1") }, Bundle().apply { putString("title", "New pack") })) {
            val service = Robolectric.buildService(MyFirebaseMessagingService::class.java, Intent(event).putExtras(extras))
                .create().startCommand(0, 1).get()
            assertTrue(shadowOf(service).isStoppedBySelf)
        }

        // Calls the handler held by OneSignal directly, as an opened notification would.
        OneSignal.notificationOpenedHandler.notificationOpened(OSNotificationOpenedResult("New pack", "Open it", null, null))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
    }
}
