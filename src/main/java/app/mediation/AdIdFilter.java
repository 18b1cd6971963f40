/*
 * Keeps a set of ad unit ids parsed from a space-separated config string, and answers whether a
 * given id is in it. The set is rebuilt only when the config version number differs from the last
 * one seen. The whole check is synchronized on the shared instance, so a rebuild and a lookup
 * never interleave.
 */
package app.mediation;

import java.util.HashSet;

import app.ads.AdId;

import app.ads.Config;
import app.ads.ConfigHolder;

public final class AdIdFilter {
   public static final AdIdFilter instance = new AdIdFilter();
   public long lastVersion;
   public final HashSet adUnitIds = new HashSet<>();

   /**
    * Returns false for null; tokens that AdId.parse rejects with null are skipped.
    */
   public final synchronized boolean isAllowed(AdId adUnitId) {
      if (adUnitId == null) {
         return false;
      }

      long version = ConfigHolder.config.version;
      if (this.lastVersion != version) {
         this.lastVersion = version;
         this.adUnitIds.clear();
         String adIds = Config.getString("medadids", null);
         if (adIds != null) {
            String[] tokens = adIds.split(" ");
            int length = tokens.length;
            for (int i = 0; i < length; i++) {
               AdId parsed = AdId.parse(tokens[i]);
               if (parsed != null) {
                  this.adUnitIds.add(parsed);
               }
            }
         }
      }

      return this.adUnitIds.contains(adUnitId);
   }
}
