package com.braritor.emojiup.emoji.avatar.model

import app.sticker.CollectionSmall

/**
 * One titled row of the home feed: the small cards of the packs that share a catalog category.
 */
data class EmojiSection(
    val title: String,
    val items: List<CollectionSmall>
)
