/*
 * Declares three POST endpoints taking request bodies: operational metrics, story view events and
 * business event batches, each returning an ApiCall with no response value.
 */
package app.metrics.batching;

import app.http.Body;
import app.http.Post;
import app.network.ApiCall;

import com.snap.corekit.metrics.models.Metrics;
import com.snap.corekit.metrics.models.ServerEventBatch;
import com.snap.corekit.models.SnapKitStorySnapViews;

public interface MetricsApi {
    @Post("/v1/sdk/metrics/operational")
    ApiCall<Void> postOperationalMetrics(@Body Metrics body);

    @Post("/v1/stories/app/view")
    ApiCall<Void> postStoryViews(@Body SnapKitStorySnapViews events);

    @Post("/v1/sdk/metrics/business")
    ApiCall<Void> postBusinessMetrics(@Body ServerEventBatch payload);
}
