package app.sticker

/**
 * Which tutorial a first open starts with, read from the remote config value `onboarding_variant`.
 */
enum class OnboardingVariant(val value: String) {
    FIRST_TIME_TUTORIAL("first_time_tutorial"),
    NORMAL_TUTORIAL("normal_tutorial");

    companion object {
        /** The variant whose value is [value]; unknown or empty values give null. */
        fun fromValue(value: String?): OnboardingVariant? = values().firstOrNull { it.value == value }
    }
}
