// Stand-in for OneSignal's OSNotificationOpenedResult: the opened notification and the action id
// (null for a tap on the notification itself).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationOpenedResult {
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String actionId;

    public OSNotificationOpenedResult(String title, String body, JSONObject additionalData, String actionId) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.actionId = actionId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getActionId() {
        return actionId;
    }
}
