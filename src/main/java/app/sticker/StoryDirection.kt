package app.sticker

/** Where a tap moves the emoji-story pager; the ordinal is what the pager handler reads. */
enum class StoryDirection {
    PREVIOUS,
    NEXT
}
