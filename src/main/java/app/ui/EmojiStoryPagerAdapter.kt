package app.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import app.sticker.StoryDirection
import com.braritor.emojiup.R

/**
 * The emoji story pages: one video per story URL. A tap on the left half of a page asks for the
 * previous story, on the right half for the next one.
 */
class EmojiStoryPagerAdapter(
    val stories: List<String>,
    private val onDirection: (Any?) -> Any?
) : RecyclerView.Adapter<EmojiStoryPagerAdapter.StoryViewHolder>() {

    class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val video: VideoView = view.findViewById<VideoView>(R.id.story_video)!!
        val previous: View = view.findViewById<View>(R.id.story_previous)!!
        val next: View = view.findViewById<View>(R.id.story_next)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_story_page, parent, false)
        return StoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        holder.video.setVideoURI(Uri.parse(stories[position]))
        holder.video.setOnPreparedListener { it.isLooping = true; holder.video.start() }
        holder.previous.setOnClickListener { onDirection(StoryDirection.PREVIOUS) }
        holder.next.setOnClickListener { onDirection(StoryDirection.NEXT) }
    }

    override fun onViewRecycled(holder: StoryViewHolder) {
        holder.video.stopPlayback()
    }

    override fun getItemCount(): Int = stories.size
}
