package app.sticker

/**
 * Content of the dialog shown after a sticker export: the plain confirmation, or the invite-a-friend
 * variant with its own title, icon, text and action.
 */
enum class ExportedStickerDialogType {
    Exported,
    Invite
}
