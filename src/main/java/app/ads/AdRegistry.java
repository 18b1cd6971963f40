/*
 * Gives each AdSession an int id and posts a DispatchTask through ActivityLifecycle, both when a
 * session registers and when an ad lifecycle event is reported for an id. Ids come from one shared
 * AtomicInteger, so registration may run on any thread.
 */
package app.ads;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.AdSession;
import app.util.ActivityLifecycle;

public abstract class AdRegistry {

    public static final SparseArray<AdSession> adsById = new SparseArray<>();
    public static final AtomicInteger nextId = new AtomicInteger();

    /**
     * A null session gets -1 and nothing is posted.
     */
    public static int register(AdSession session) {
        if (session == null) {
            return -1;
        }

        // -1 means "no id", so it is never handed out.
        int rID;
        while ((rID = AdRegistry.nextId.incrementAndGet()) == -1) {
        }

        // The session is handed over in a posted task, so the id is returned before the task runs.
        ActivityLifecycle.post(new DispatchTask(rID, session));

        return rID;
    }

    public static void notifyState(final int id, final AdLifecycleEvent type) {
        // Events for the "no id" value are dropped, as happens when a host has no "aid" argument.
        if (id == -1) {
            return;
        }

        ActivityLifecycle.post(new DispatchTask(type, id, 2));
    }

}
