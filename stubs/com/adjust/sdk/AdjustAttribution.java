// Stand-in for the Adjust SDK's AdjustAttribution: the tracker and the Adjust device id.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String adid;

    @Override
    public String toString() {
        return "tt:" + trackerToken + " tn:" + trackerName + " net:" + network + " adid:" + adid;
    }
}
