/*
 * Firebase messaging service whose onNewToken only reads applicationContext; the companion holds a
 * notification id of 0.
 */
package com.braritor.emojiup.emoji.avatar.util

import com.google.firebase.messaging.FirebaseMessagingService

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        applicationContext
    }

    companion object {
        const val notificationId = 0
    }

}
