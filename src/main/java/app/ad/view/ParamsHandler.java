/*
 * Callback that takes a web request, a bridge message to answer through, and a parameter map.
 */
package app.ad.view;

import java.util.Map;

public interface ParamsHandler {
    void process(WebRequest request, BridgeMessage response, Map params);
}
