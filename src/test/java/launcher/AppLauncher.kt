package launcher

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Starts the app as the launcher would (as a returning user with -DfirstOpen=false), optionally
 * walks to the destination given by -Ddestination=<id name>, prints the destination and the texts on
 * screen, and saves a PNG of the window under target/. The app's log goes to standard output.
 * Run with: mvn test -Dtest=AppLauncher [-DfirstOpen=false] [-Ddestination=homeFragment]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        ShadowLog.stream = System.out
        val host = AppHost(firstOpen = System.getProperty("firstOpen") != "false")
        val target = System.getProperty("destination")
        if (!target.isNullOrBlank()) host.walkTo(target)
        // Inside the home shell, its own screen follows the shell's name.
        val inner = host.homeController?.currentDestination?.let { host.activity.resources.getResourceEntryName(it.id) }
        val name = listOfNotNull(host.destination() ?: "none", inner).joinToString("-")
        println("Destination: $name")
        println("Texts on screen: ${host.texts()}")
        val png = host.savePng(File("target/screen-$name.png"))
        println("Screenshot: ${png.absolutePath}")
    }
}
