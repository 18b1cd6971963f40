/*
 * Deferred actions for a BannerLoader, chosen by kind: 0 gives up on the load, and any other kind
 * asks the listener to fall back.
 */
package app.mediation;

public final class DelayedTask implements Runnable {
   public final int kind;
   public final BannerLoader target;

   public DelayedTask(BannerLoader target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            // Fails only if no adapter was adopted during the wait and the loader is still alive.
            // Before onFailed, it closes the reporter record with status 4.
            if (!target.destroyed && target.currentAdapter == null) {
               MediationReporter reporter = MediationReporter.getInstance();
               String adUnitId = target.adUnitId;
               synchronized (reporter) {
                  MediationRecord record = reporter.find(adUnitId);
                  if (record != null) {
                     record.status = 4;
                     reporter.finish(record);
                  }
               }

               target.listener.onFailed(null);
            }
            return;
         default:
            if (!target.destroyed) {
               target.listener.onFallback();
            }
            return;
      }
   }
}
