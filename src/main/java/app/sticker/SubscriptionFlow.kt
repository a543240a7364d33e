package app.sticker

/** The flows that open the subscription screen, stored as SUBSCRIPTION_FLOW with their value. */
enum class SubscriptionFlow(val value: String) {
    EXPORT_PACK("export_pack"),
    EXPORT_EMOJI("export_emoji"),
    ONBOARDING_PAYWALL_1("onboarding_paywall_1"),
    ONBOARDING_PAYWALL_2("onboarding_paywall_2"),
    ONBOARDING_PAYWALL_3("onboarding_paywall_3")
}
