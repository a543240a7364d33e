/*
 * Routes JavaScript calls to a MessageModule host: matching calls set its messaging flags, hand
 * incoming text to MessageModule.processMessages (push and dispatch behave identically), or drain
 * its queue under host.lock; calls with a mismatched token are ignored.
 */
package app.ad.view

import android.webkit.JavascriptInterface
import e1.JsonArray

// JavaScript-facing bridge; every call must present the host's token.
abstract class JsBridgeBase(val host: MessageModule) {

  @JavascriptInterface
  fun enable_reverse_messaging(token: String?) {
    if (token == host.token) host.reverseMessagingEnabled = true
  }

  @JavascriptInterface
  fun push_messages(message: String?, token: String?) {
    if (token == host.token) MessageModule.processMessages(host, message)
  }

  @JavascriptInterface
  fun dispatch_messages(message: String?, token: String?) {
    if (token == host.token) MessageModule.processMessages(host, message)
  }

  @JavascriptInterface
  fun pull_messages(token: String?): String {
    // Hands the queued messages to JavaScript and clears the queue.
    return if (token == host.token) {
      var msg = "[]"
      synchronized(host.lock) {
        if (host.messages.values.length() > 0) {
          if (host.enableMessages) msg = host.messages.toString()
          // The queue is replaced even when enableMessages is off, so those messages are dropped
          // and JavaScript still gets "[]".
          host.messages = JsonArray()
        }
      }
      msg
    } else "[]"
  }
}
