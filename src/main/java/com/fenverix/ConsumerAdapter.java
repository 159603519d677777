/*
 * Forwards each accept call, with its event and emitter, to the consumer that
 * ConsumerHolder.consumerOf returns for the held delegate; the key goes to ConsumerBase.
 */
package com.fenverix;

public final class ConsumerAdapter extends ConsumerBase {
    public final ConsumerRegistry.ConsumerHolder delegate;

    public ConsumerAdapter(ConsumerRegistry.ConsumerHolder delegate, CallbackSlot.ListenerKey key) {
        super(key);
        this.delegate = delegate;
    }

    @Override
    public final void accept(EventSource.FlowEvent flowEvent, Emitter<Boolean> emitter) {
        ConsumerRegistry.ConsumerHolder.consumerOf(this.delegate).accept(flowEvent, emitter);
    }
}
