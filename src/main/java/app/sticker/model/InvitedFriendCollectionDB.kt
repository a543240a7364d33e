package app.sticker.model

import androidx.room.PrimaryKey

data class InvitedFriendCollectionDB(
    @PrimaryKey val identifier: String
)
