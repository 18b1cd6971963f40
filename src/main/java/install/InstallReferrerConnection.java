/*
 * A ServiceConnection whose behaviour is chosen by the constructor through state. In state 0 (a
 * V_2 holder and an e0_2 callback), a connected binder is converted with
 * IGetInstallReferrerService$Stub.b and stored in holder.c. holder.a is then set to 2, and the
 * callback receives b(0). In state 1 (a t1_2 holder and a LinkedBlockingQueue), the binder is only
 * put on the queue.
 */
package install;

import G3.F_2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService$Stub;

import app.dispatch.V_2;

import java.util.concurrent.LinkedBlockingQueue;

import app.ads.e0_2;
import app.ads.t1_2;

/**
 * Implements Service Connection.
 */
public final class InstallReferrerConnection implements ServiceConnection {
  public final Object holder;
  public final Object callback;
  public int state;

public InstallReferrerConnection(V_2 holder, e0_2 callback) {
    state = 0;
    this.holder = holder;
    this.callback = callback;
  }

/**
 * The int argument is ignored, so this behaves exactly like the two-argument constructor and sets
 * state 0.
 */
public InstallReferrerConnection(V_2 holder, e0_2 callback, int unused) {
    this(holder, callback);
  }

  public InstallReferrerConnection(t1_2 holder, LinkedBlockingQueue callback) {
    state = 1;
    this.holder = holder;
    this.callback = callback;
  }

@Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    int state = this.state;
    switch (state) {
      case 0: {
        break;
      }
      case 1:
      // Any state other than 0 takes the queue path. An interrupt during put is swallowed, and the
      // binder is then not queued.
      default: {
        try {
          ((LinkedBlockingQueue) callback).put(service);
        } catch (InterruptedException ignored) { }
        return;
      }
    }
    F_2.x("Install Referrer service connected.");
      V_2 holder = (V_2) this.holder;
      holder.c = IGetInstallReferrerService$Stub.b(service);
      holder.a = 2;
      ((e0_2) callback).b(0);
  }

@Override
  public final void onServiceDisconnected(ComponentName name) {
    // Only state 0 reacts to a disconnect, by clearing holder.c and resetting holder.a to 0. The
    // queue mode does nothing here.
    switch (this.state) {
      case 0: {
        F_2.y("Install Referrer service disconnected.");
        V_2 holder = (V_2) this.holder;
        holder.c = null;
        holder.a = 0;
        break;
      }
    }
  }
}
