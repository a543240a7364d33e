/*
 * Receives the reply to a single Dart method call made over a method channel and prints it to
 * standard output. The mode only picks which call name appears in the text. Nothing is passed back
 * on, so replies reach only the printed log.
 */
package appsetup

import io.flutter.plugin.common.MethodChannel

/**
 * Prints the result of a method called on the Dart side: mode 0 is `getGameSession`,
 * any other mode `didLaunchGame`.
 */
class FlutterResultLogger(
    private val mode: Int,
) : MethodChannel.Result {
    private fun onStopHook() {}

    private fun onStartHook() {}

    /**
     * A Dart side that lacks the method is ignored silently, and nothing is printed.
     */
    override fun notImplemented() {}

    /**
     * Mode 0 prints under getGameSession, and every other value, negatives included, prints under
     * didLaunchGame.
     */
    override fun success(result: Any?) {
        when (mode) {
            0 ->
                // getGameSession
                println("callFlutterMethod getGameSession success: $result")
            else ->
                // didLaunchGame
                println("callFlutterMethod didLaunchGame success: $result")
        }
    }

    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?,
    ) {
        // Code, message and details are joined by commas, and the second comma has no space after
        // it.
        when (mode) {
            0 ->
                // getGameSession
                println(
                    "callFlutterMethod getGameSession error: $errorCode, $errorMessage," +
                        "$errorDetails",
                )
            else ->
                // didLaunchGame
                println(
                    "callFlutterMethod didLaunchGame error: $errorCode, $errorMessage," +
                        "$errorDetails",
                )
        }
    }
}
