/*
 * Runnable that passes the token outcome for one callback id to the result handler of a
 * MeasurementService. A null token is delivered as a null result, and anything else is wrapped in
 * a TokenResult. Nothing happens until run is called.
 */
package com.fenverix;

public final class DeliverResultTask implements Runnable {
    public final MeasurementService owner;
    public final String token;
    public final String callbackId;
    public final String tag;
    public final long timestamp;

    public DeliverResultTask(MeasurementService measurementService, String token, String callbackId, String tag, long timestamp) {
        this.owner = measurementService;
        this.token = token;
        this.callbackId = callbackId;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        if (token == null) {
            MeasurementService.getResultHandler(this.owner).deliverResult(this.callbackId, null);
        } else {
            // TokenResult takes the tag first and then the token, which differs from the
            // constructor's order.
            TokenResult result = new TokenResult(this.tag, this.token, this.timestamp);
            MeasurementService.getResultHandler(this.owner).deliverResult(this.callbackId, result);
        }
    }
}
