package app.detail

import app.sticker.PackSticker
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

    /**
     * Suspend wrapper over saveStickerToFile; any exception reaches the caller.
     */
    suspend fun DetailFragment.fetchPackCoroutine(request: PackSticker){
        saveStickerToFile(request)
    }
