/*
 * Carries out deferred work for ActionHandler. Mode 0 echoes a request's payload back as its
 * reply. Any other mode gathers device information, waits for pending probes and posts a Callback
 * with the combined JSON.
 */
package app.ad.view;

import app.json.AdJsonUtils;
import app.sdk.AdSdk;

import java.util.ArrayList;
import java.util.Collections;

public final class DeferredTask implements Runnable {

    /**
     * 0 selects the echo, and any other value selects device-info collection.
     */
    public final int mode;
    public final BridgeMessage request;


    public DeferredTask(BridgeMessage bridgeMessage, int i) {
        this.mode = i;
        this.request = bridgeMessage;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.request.reply(this.request.payload).send();
                return;
            default:
                DisplayUtils displayUtils = AdSdk.getInstance().getDisplayUtils();
                ArrayList arrayList = new ArrayList(Collections.singletonList(displayUtils.getBaseInfo()));
                ResultCollector collector = new ResultCollector(0);

                // Info that is not ready yet is gathered through queued tasks instead
                if (displayUtils.wifi.ready) {
                    arrayList.add(displayUtils.getWifiInfo());
                } else {
                    // The wifi and cellular probes differ only in their last argument, 0 or 1.
                    collector.submit(new DeviceInfoTask(displayUtils, 2000L, 0));
                }
                if (displayUtils.cellular.ready) {
                    arrayList.add(displayUtils.getCellularInfo());
                } else {
                    collector.submit(new DeviceInfoTask(displayUtils, 2000L, 1));
                }
                // awaitAll is reached only when at least one probe was queued, so when both
                // sources are ready nothing blocks.
                if (!collector.tasks.isEmpty()) {
                    arrayList.addAll(collector.awaitAll());
                }

                // The base info comes first, then any ready wifi and cellular info in that order,
                // then the awaited probe results.
                SynchronizedJson[] array = (SynchronizedJson[]) arrayList.toArray(new SynchronizedJson[0]);
                AdUtils.post(new Callback(1, this, AdJsonUtils.combine(array)));
                return;

        }
    }
}
