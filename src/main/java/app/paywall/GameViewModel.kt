package app.paywall

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped store of the game screen. The game itself runs in Flutter (see
 * appsetup.FlutterSetup), so nothing is kept here yet.
 */
class GameViewModel : ViewModel()
