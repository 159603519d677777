/*
 * Declares a BaseRequest whose transform turns a TaskListener.Input into a TaskListener and whose
 * configure returns another chainable request.
 */
package com.fenverix;

public interface ChainableRequest<S> extends BaseRequest<S> {

  TaskListener transform(TaskListener.Input listener1);

  ChainableRequest<S> configure();
}
