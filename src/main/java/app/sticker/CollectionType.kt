package app.sticker

/**
 * Kind of a sticker pack; it decides what unlocks the pack. Screens branch on the ordinal, so the
 * order is fixed: 0 free, 1 premium (subscription), 2 social (visit the social page), 3 static (no
 * gate), 4 Discord (follow the server), 5 Snapchat and 6 WhatsApp (invite a friend; an invited
 * pack becomes FREE).
 */
enum class CollectionType(val label: String) {
    FREE("Free"),
    PREMIUM("Premium"),
    SOCIAL("Social"),
    STATIC("Static"),
    DISCORD("Discord"),
    SNAPCHAT("Snapchat"),
    WHATSAPP("WhatsApp")
}
