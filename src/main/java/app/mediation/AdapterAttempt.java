/*
 * Pairs one banner adapter with its attempt state code, which starts at 1 (still loading).
 */
package app.mediation;

import app.dispatch.AdapterInfo;

public final class AdapterAttempt {
   public int state = 1;
   public final AdapterInfo adapter;

   public AdapterAttempt(AdapterInfo adapter) {
      this.adapter = adapter;
   }
}
