package editor

/**
 * One-off events the editor screens react to: the editor paywall's customer-center, purchase and
 * login results, and the request to remove a part's background.
 */
sealed class UiUpdate {
    object ManageCustomerCenter : UiUpdate()
    object PurchaseComplete : UiUpdate()
    object LoginComplete : UiUpdate()
    object REMOVE_ELEMENT_BACKGROUND : UiUpdate()
}
