package app.sticker

/**
 * The moods offered by the onboarding survey, in the order the survey cells are bound: love,
 * colourful emoji, moods, hearts.
 */
enum class MoodCollection(val id: String) {
    LOVE("love"),
    EMOJI_COLORFUL("colors"),
    MOOD("mood"),
    HEARTS("hearts");

    /** The category a cell stands for; a selected mood highlights the cells of its type. */
    val type: MoodCollection get() = this
}
