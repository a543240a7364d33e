package com.braritor.emojiup.emoji.avatar.view

import ai.b_2
import android.widget.ImageView
import w2.h_2

object AvatarImageLoader : (String, ImageView) -> Unit {

    /**
     * The view's own context is used for both calls, so callers pass no context.
     */
    override fun invoke(imageLocation: String, imageView: ImageView) {
        val imageLoader = b_2.p(imageView.context)
        val request = h_2.a_2(imageView.context)
        request.c = imageLocation
        request.b(imageView)
        request.u = false
        imageLoader.a(request.a())
    }
}
