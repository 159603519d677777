package com.fenverix;

/**
 * Final with a protected constructor, so only code in com.fenverix can create one.
 */
final public class NullResultTask extends BaseTask<TaskInput, Void> {
    protected NullResultTask() {
        super(null, false, 0);
    }
}
