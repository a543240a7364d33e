package app.ui

import app.sticker.OnboardingVariant

/**
 * The branch SplashFragmentCallback takes for each onboarding variant, by ordinal: 1 the first-time
 * tutorial, 2 the normal tutorial.
 */
object TutorialTypeSwitchMap {
    @JvmField
    val typeOrdinalMap = IntArray(OnboardingVariant.values().size).also {
        it[OnboardingVariant.FIRST_TIME_TUTORIAL.ordinal] = 1
        it[OnboardingVariant.NORMAL_TUTORIAL.ordinal] = 2
    }
}
