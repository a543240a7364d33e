/*
 * Builds an InvitedFriendCollectionDB row from identifier and writes it through the
 * invited-collection DAO, running the DaoTask via CoroutinesRoom.execute inside a Room transaction
 * and suspending until it completes.
 */
package app.paywall

import androidx.room.CoroutinesRoom
import app.dispatch.DaoTask
import app.sticker.model.InvitedFriendCollectionDB
import com.braritor.datastorage.AppDatabase_Impl

internal suspend fun collectionInsertCoroutine(
    repositoryViewModel: RepositoryViewModel,
    identifier: String
) {
    val db = repositoryViewModel.database
    val collection = InvitedFriendCollectionDB(
        identifier
    )
    val collectionDao = db.invitedCollectionDao
    CoroutinesRoom.execute(
        collectionDao.database as AppDatabase_Impl,
        true,
        DaoTask(0, collectionDao, collection)
    )
}
