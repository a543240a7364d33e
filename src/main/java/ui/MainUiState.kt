package ui

/** A state the main screen is told about through MainViewModel.events. */
class MainUiState
