/*
 * Adds an event-messaging switch, setting host.eventMessagingEnabled only when the supplied token
 * matches.
 */
package app.ad.view

import android.webkit.JavascriptInterface

// Bridge that additionally exposes enable_event_messaging.
class JsEventBridge(host: MessageModule) : JsBridgeBase(host) {
  @JavascriptInterface
  fun enable_event_messaging(token: String?) {
    if (token == host.token) host.eventMessagingEnabled = true
  }
}
