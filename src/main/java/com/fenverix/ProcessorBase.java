/*
 * Abstract Processor base that forwards a host and options to Processor; DefaultImpl builds one
 * with a host and null options.
 */
package com.fenverix;

public abstract class ProcessorBase extends Processor {
    public ProcessorBase(ProcessorHost host, ProcessorOptions options) {
        super(host, options);
    }

    public static final class DefaultImpl extends ProcessorBase {
        public DefaultImpl(ProcessorHost host) {
            super(host, null);
        }
    }
}
