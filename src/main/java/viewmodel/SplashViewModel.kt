package viewmodel

import androidx.lifecycle.ViewModel

/** The splash screen's own view model; the screen keeps its state in the activity's view models. */
class SplashViewModel : ViewModel()
