/*
 * Forwards activity lifecycle callbacks in one of two roles chosen by mode. In mode 0 the target
 * is a MultiCallback2, and its weak map from activity to listener set receives pause, resume and
 * destroy events for that activity. In any other mode the target is an AppBrainInitializer, and
 * each event goes to its components: the initializer itself, the state tracker's executor, the
 * start state, and tasks posted to the adapter's HandlerExecutor. Save-instance-state is ignored
 * in both roles.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.dispatch.ActivityCallbackTask;
import app.dispatch.AdapterInfo;
import app.dispatch.HandlerExecutor;
import app.dispatch.MultiCallback2;
import app.dispatch.TaskRunnable;
import app.util.PrefsHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public int mode;
    public final Object target;

    /**
     * The mode decides which type target is cast to in every callback, so the two must match.
     */
    public LifecycleDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Uses mode 1, the initializer role.
     */
    public LifecycleDispatcher(AppBrainInitializer appBrainInitializer) {
        this(appBrainInitializer, 1);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        switch (this.mode) {
            case 0:
                break;
            default:
                activity.getClass();
                AppBrainInitializer appBrainInitializer = (AppBrainInitializer) this.target;
                appBrainInitializer.onActivityChanged(activity, true);
                // Posts only on a fresh creation, not a recreation from saved state, and not for
                // activities that AlertDialogFragment.isOwnActivity accepts.
                if (savedInstanceState == null && !AlertDialogFragment.isOwnActivity(activity)) {
                    PrefsHolder.instance.post(new ActivityRunnable(activity, 0));
                }
                // Hands the activity, its saved state and task code 4 to the adapter's executor.
                AdapterInfo adapterInfo = appBrainInitializer.adapterInfo;
                ((HandlerExecutor) adapterInfo.executor).execute(new ActivityCallbackTask(adapterInfo, activity, savedInstanceState, 4));
                break;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                // Removing the entry drops the listener references as the activity ends, and each
                // listener gets onDestroy once.
                Set<ActivityListener> set = (Set) ((WeakHashMap) ((MultiCallback2) this.target).activityListeners).remove(activity);
                if (set != null) {
                    for (ActivityListener listener : set) {
                        listener.onDestroy();
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                Collection<ActivityListener> list = (Set) ((WeakHashMap) ((MultiCallback2) this.target).activityListeners).get(activity);
                if (list == null) {
                    list = Collections.emptyList();
                }
                // Iterates over a copy so a listener may change the set during the callback
                // without a ConcurrentModificationException. An activity with no entry gets no
                // calls.
                for (ActivityListener listener : new ArrayList<>(list)) {
                    listener.onPause();
                }
                return;
            default:
                ActivityStateTracker tracker = ((AppBrainInitializer) this.target).stateTracker;
                tracker.getClass();
                // Pause is posted as task code 1 and resume below as code 0, both on the tracker's
                // executor.
                ActivityStateTask task = new ActivityStateTask(tracker, activity, 1);
                tracker.executor.execute(task);
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                Collection<ActivityListener> list = (Set) ((WeakHashMap) ((MultiCallback2) this.target).activityListeners).get(activity);
                if (list == null) {
                    list = Collections.emptyList();
                }
                for (ActivityListener listener : new ArrayList<>(list)) {
                    listener.onResume();
                }
                return;
            default:
                ActivityStateTracker tracker = ((AppBrainInitializer) this.target).stateTracker;
                tracker.getClass();
                ActivityStateTask task = new ActivityStateTask(tracker, activity, 0);
                tracker.executor.execute(task);
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                AppBrainInitializer appBrainInitializer = (AppBrainInitializer) this.target;
                ActivityStartState startState = appBrainInitializer.startState;
                startState.getClass();
                boolean isOwn = AlertDialogFragment.isOwnActivity(activity);
                // Posts only when neither this activity nor the previously started one is an own
                // activity. lastWasOwn is then updated on every start.
                if (!isOwn && !startState.lastWasOwn) {
                    PrefsHolder.instance.post(new ActivityRunnable(activity, 1));
                }
                startState.lastWasOwn = isOwn;
                // The alert task receives whether the started activity is an own one.
                AdapterInfo adapterInfo = appBrainInitializer.adapterInfo;
                adapterInfo.getClass();
                ((HandlerExecutor) adapterInfo.executor).execute(
                        new AlertTask(adapterInfo, activity, AlertDialogFragment.isOwnActivity(activity)));
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Stop is forwarded as task code 19 on the adapter's executor.
                AdapterInfo adapterInfo = ((AppBrainInitializer) this.target).adapterInfo;
                ((HandlerExecutor) adapterInfo.executor).execute(new TaskRunnable(adapterInfo, activity, 19));
                return;
        }
    }
}
