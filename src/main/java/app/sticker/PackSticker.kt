package app.sticker

data class PackSticker(
    val emojis: ArrayList<String>,
    val imageName: String,
    val imageUrl: String
) {
    /**
     * Output is labelled Sticker, not PackSticker, so logs show that name.
     */
    override fun toString(): String {
        return "Sticker(emojis=$emojis, imageName=$imageName, imageUrl=$imageUrl)"
    }
}
