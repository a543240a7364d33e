package app.sticker

data class Sticker2(
    val emojis: ArrayList<String>,
    val imageName: String,
    val imageUrl: String
) {
    /**
     * Output is labelled Sticker, not Sticker2, so logs show that name.
     */
    override fun toString(): String {
        return "Sticker(emojis=$emojis, imageName=$imageName, imageUrl=$imageUrl)"
    }
}
