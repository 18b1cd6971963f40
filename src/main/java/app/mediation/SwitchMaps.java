/*
 * Lookup tables from enum ordinals to the case numbers used by the adapter switches in
 * BannerLoader and InterstitialLoader. adapterTypeSwitchMap maps ordinals 1 through 6 to
 * themselves and leaves ordinal 0 as 0. No switch has a case 0, so that type always reaches the
 * default branch and gets no adapter.
 */
package app.mediation;

import app.ads.IntEnums;

import app.proto.AdapterType;

public abstract class SwitchMaps {
   /**
    * Sized by IntEnums.values(2); ordinal 1 maps to 1 and ordinal 0 maps to 2.
    */
   public static final int[] cardinalityMap = new int[IntEnums.values(2).length];
   public static final int[] adapterTypeSwitchMap;

   static {
      try {
         cardinalityMap[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         cardinalityMap[0] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      adapterTypeSwitchMap = new int[AdapterType.values().length];

      try {
         adapterTypeSwitchMap[1] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         adapterTypeSwitchMap[2] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         adapterTypeSwitchMap[3] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         adapterTypeSwitchMap[4] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         adapterTypeSwitchMap[5] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         adapterTypeSwitchMap[6] = 6;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
