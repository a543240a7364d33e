package app.sticker

/**
 * Told which list position a snapping list has come to rest on.
 */
interface OnBoardingPageListener {
    fun onPageSelected(i: Int)
}
