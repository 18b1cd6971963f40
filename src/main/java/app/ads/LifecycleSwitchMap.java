/*
 * Builds a lookup from each AdLifecycleEvent ordinal to a fixed case number from 1 to 4, so the
 * case numbers do not depend on the order in which the enum declares its constants.
 */
package app.ads;

// Maps AdLifecycleEvent ordinals to switch case numbers.
public abstract class LifecycleSwitchMap {
        /**
         * Sized to the enum's constant count; a slot that is never set stays 0.
         */
        public static final int[] adLifecycleEventSwitchMap = new int[AdLifecycleEvent.values().length];

        static {
            // Each assignment has its own catch, so a missing constant leaves its slot at 0 and
            // the other slots are still filled.
            try {
                adLifecycleEventSwitchMap[AdLifecycleEvent.CREATED.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                adLifecycleEventSwitchMap[AdLifecycleEvent.CREATION_FAILED.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                adLifecycleEventSwitchMap[AdLifecycleEvent.AD_CLICKED.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                // DISMISSED gets 4 even though the enum declares it before AD_CLICKED.
                adLifecycleEventSwitchMap[AdLifecycleEvent.DISMISSED.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
        }
    }
