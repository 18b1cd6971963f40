/*
 * Sends one launch request for its activity through the shared ActivityLauncher with argument 2,
 * matching on the activity's class name and expecting enabled records for kind 0 and disabled ones
 * for any other kind.
 */
package app.ads;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ActivityLauncher.instance.launch(activity, 2, new ActivityMatcher(activity, true, 0));
                return;
            default:
                ActivityLauncher.instance.launch(activity, 2, new ActivityMatcher(activity, false, 0));
                return;
        }
    }
}
