package app.sticker.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room table of the collections unlocked by inviting a friend. */
@Entity(tableName = "invited_collection_table")
data class InvitedFriendCollectionDB(
    @PrimaryKey val identifier: String
)
