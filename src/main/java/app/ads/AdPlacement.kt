package app.ads

/**
 * Where an interstitial is shown: after the pack detail opens, after an export, and on picking an
 * editor item. ActivityViewModel keeps one dismissal callback per placement.
 */
enum class AdPlacement {
    INTER_DETAIL_PACK,
    INTER_EXPORT,
    INTER_ITEM_EDITOR
}
