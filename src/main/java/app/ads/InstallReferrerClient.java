/*
 * Keeps one process-wide client that reads the install referrer from a bound referrer service,
 * stores it in preferences and passes it to registered listeners. getInstance creates the client
 * lazily from the application context, and the constructor hands TaskRunnable code 15 to the
 * preferences executor. fetchReferrer must be called only once the ActivityLauncher is connected.
 * It publishes the result in the volatile referrerDetails before it notifies listeners under the
 * list's lock.
 */
package app.ads;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;

import app.common.Consumer2;
import app.common.PrefsEditor;
import app.common.PrefsHolder;
import app.common.PrefsStore;
import app.dispatch.ActivityLauncher;
import app.dispatch.TaskRunnable;
import app.log.DebugLog;
import app.referrer.ReferrerService;
import app.referrer.ReferrerServiceProxy;
import app.util.BuildInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class InstallReferrerClient {
    public static InstallReferrerClient sharedInstance;
    /**
     * Consumer2 listeners, each given the referrer string; access is guarded by locking the list
     * itself.
     */
    public final ArrayList listeners = new ArrayList<>();
    public int connectionState = 0;
    public volatile InstallReferrerDetails referrerDetails = null;
    /**
     * Starts with a count of one, so a single countDown releases all waiters.
     */
    public final CountDownLatch connectedLatch = new CountDownLatch(1);

    public InstallReferrerClient(Context context) {
        PrefsHolder.instance.execute(new TaskRunnable(this, context, 15));
    }

    /**
     * Using the application context keeps the singleton from holding on to an activity.
     */
    public static synchronized InstallReferrerClient getInstance(Context context) {
        InstallReferrerClient installReferrerClient;
        synchronized (InstallReferrerClient.class) {
            if (sharedInstance == null) {
                sharedInstance = new InstallReferrerClient(context.getApplicationContext());
            }
            installReferrerClient = sharedInstance;
        }
        return installReferrerClient;
    }

    public static void fetchReferrer(InstallReferrerClient client, ActivityLauncher layout) throws RemoteException {
        // Needs state 2 and both the service and the connection set; otherwise it throws before
        // any remote call.
        if (layout.state != 2 || (ReferrerService) layout.service == null || (ServiceConnection) layout.connection == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", ((Context) layout.context).getPackageName());
        BaseBundle result;
        try {
            result = ((ReferrerServiceProxy) (ReferrerService) layout.service).getInstallReferrer(bundle);
        } catch (RemoteException e) {
            DebugLog.warn("RemoteException getting install referrer information");
            // State drops to 0, so later calls fail the connected check until the service is
            // connected again.
            layout.state = 0;
            throw e;
        }
        String string = result.getString("install_referrer");
        // A missing referrer is stored as an empty string.
        if (string == null) {
            string = "";
        }
        // The second-based timestamps are narrowed from long to int.
        client.referrerDetails = new InstallReferrerDetails(string, (int) result.getLong("referrer_click_timestamp_seconds"), (int) result.getLong("install_begin_timestamp_seconds"));
        PrefsHolder holder = PrefsHolder.instance;
        PrefsEditor edit = new PrefsEditor(PrefsStore.prefs(holder.store));
        edit.putString("install_referrer", string);
        edit.putInt("install_begin_timestamp", client.referrerDetails.installBeginTimestamp);
        edit.putInt("referrer_click_timestamp", client.referrerDetails.referrerClickTimestamp);
        PrefsHolder.save(edit);
        int buildCode = BuildInfo.code;
        ConfigFlags configFlags = ConfigStore.current;
        // The first known referrer is kept as "ref"
        if (PrefsStore.prefs(holder.store).getString("ref", null) == null) {
            PrefsEditor edit2 = new PrefsEditor(PrefsStore.prefs(holder.store));
            edit2.putString("ref", string);
            PrefsHolder.save(edit2);
        }
        synchronized (client.listeners) {
            for (Consumer2 listener : (ArrayList<Consumer2>) client.listeners) {
                listener.accept((String) client.referrerDetails.installReferrer);
            }
        }
    }
}
