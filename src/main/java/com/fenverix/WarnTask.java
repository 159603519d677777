/*
 * On run, casts queue to ComponentBase and logs a fixed long-queue warning through its owner's
 * logger; host is passed to DelayedPoster.
 */
package com.fenverix;

public final class WarnTask extends DelayedPoster {
   public final ConditionalPropertyOwner queue;

   public WarnTask(ConditionalPropertyOwner queue, DeviceHost host) {
      super(host);
      this.queue = queue;
   }

   @Override
   public final void run() {
      ((ComponentBase)this.queue)
         .owner
         .getLogger()
         .warning()
         .log("Tasks have been queued for a long time");
   }
}
