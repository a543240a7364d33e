package app.sticker

/** The mood category the user picked in the survey. */
data class ElementCategory(val type: MoodCollection)
