package com.fenverix;

/**
 * Listener that is called with a result when an operation has
 * completed successfully.
 */
public interface OnSuccessListener<TResult>  {
  /**
   * Called when the operation has completed successfully.
   *
   * @param result The result of the operation.
   */
  void onSuccess(TResult result);
}
