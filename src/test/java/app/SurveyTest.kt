/*
 * Walks to the survey, checks it offers four mood rows, taps the first and expects only that row
 * to show its start decoration. Completing the survey must lead to the survey paywall showing the
 * love preview title and a preview image.
 */
package app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyTest {
    @Test
    fun tappingLoveHighlightsItAndTheSurveyPaywallPreviewsLove() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        host.walkTo("surveyFragment")
        val rows = host.find<RecyclerView>(R.id.questions_recycler)!!
        assertEquals(4, rows.adapter!!.itemCount)
        // getChildAt(0) is the first row laid out, taken as the love answer that the paywall title
        // check relies on.
        val love = rows.getChildAt(0)!!
        love.findViewById<View>(R.id.mood_content)!!.performClick()
        host.settle(300)
        assertEquals(View.VISIBLE, love.findViewById<View>(R.id.mood_decoration_start)!!.visibility)
        // Selecting one row leaves the next row undecorated.
        assertEquals(View.GONE, rows.getChildAt(1)!!.findViewById<View>(R.id.mood_decoration_start)!!.visibility)
        host.find<View>(R.id.complete_button)!!.performClick()
        host.walkTo("paywallSurveyFragment")
        // Read after the walk, so the title reflects the answer picked above.
        val title = host.find<TextView>(R.id.pw_survey_title)!!.text.toString()
        assertEquals(host.activity.getString(R.string.paywall_emoji_love_preview_title), title)
        assertNotNull(host.find<ImageView>(R.id.pw_preview_image)!!.drawable)
    }
}
