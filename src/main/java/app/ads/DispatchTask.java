/*
 * Runs one of several small jobs, chosen by mode. Mode 0 hides a presenter's loading view, 1
 * raises a stored maximum in an AdStats builder, 2 delivers a lifecycle event to the session
 * registered under an id, and 3 registers that session in AdRegistry.adsById. Modes 2 and 3 share
 * that registry, so a session needs a mode 3 run before its events can reach it. Any other mode
 * passes target and value to zabq.zak.
 */
package app.ads;

import android.view.View;
import android.util.SparseArray;

import app.alert.DialogHelper;
import app.proto.AdStats;
import app.protolite.ProtoBuilder;
import app.rpc.ClientSettings;
import app.session.AdSession;

import com.google.android.gms.common.api.internal.zabq;

public final class DispatchTask implements Runnable {
  public final int mode;
  public final int value;
  public final Object target;

  public DispatchTask(Object target, int value, int mode) {
    this.mode = mode;
    this.target = target;
    this.value = value;
  }

  /**
   * Mode 3 registers the session under the given id.
   */
  public DispatchTask(int id, AdSession session) {
    mode = 3;

    value = id;
    target = session;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        AdPresenter presenter = ((WebChromeHandler) target).host;
        ClientSettings settings = AdPresenter.clientSettings;
        // The loading view is hidden once, and never after the page is closed.
        if (!presenter.page.isClosed() && presenter.loadingView.getVisibility() != View.GONE) {
          presenter.loadingView.setVisibility(View.GONE);
        }
        return;
      case 1:
        com.appbrain.a.c_2 descriptor = (com.appbrain.a.c_2) target;
        // Flag 8 marks maxValue as set; it is written when unset or when value exceeds the stored
        // value.
        if ((((AdStats) com.appbrain.a.c_2.a(descriptor).instance).flags & 8) != 8
            || value > ((AdStats) com.appbrain.a.c_2.a(descriptor).instance).maxValue) {
          // E.g. with the flag already set and maxValue 5, value 9 writes 9 while value 3 leaves
          // 5.
          ProtoBuilder builder = com.appbrain.a.c_2.a(descriptor);
          builder.copyOnWrite();
          AdStats stats = (AdStats) builder.instance;
          stats.flags = 8 | stats.flags;
          stats.maxValue = value;
        }
        return;
      case 2:
        SparseArray registry = AdRegistry.adsById;
        // An unknown id only logs a warning; nothing is thrown.
        SessionState state = (SessionState) registry.get(value);
        if (state == null) {
          AdLifecycleEvent event = (AdLifecycleEvent) target;
          DialogHelper.warn("Event listener ID unknown: " + event + " id " + value);
        } else {
          // Exceptions from session callbacks are caught and printed, so they do not leave run.
          try {
            AdSession session = state.session;
            switch ((AdLifecycleEvent) target) {
              // RESUMED ends the session: onFinished with the closed flag if it was paused before,
              // otherwise onError(2). In either case the finally removes the id.
              case RESUMED:
                try {
                  if (state.paused) {
                    session.onFinished(state.closed);
                    return;
                  }
                  session.onError(2);
                  return;
                }  finally {
                  registry.remove(value);
                }
              // PAUSED and STOPPED are guarded by flags, so duplicate events call onPaused or
              // onStopped at most once.
              case PAUSED:
                if (!state.paused) {
                  state.paused = true;
                  session.onPaused();
                }
                return;
              // DESTROYED always reports onFinished and removes the entry even if the callback
              // throws.
              case DESTROYED:
                try {
                  session.onFinished(state.closed);
                }  finally {
                  registry.remove(value);
                }
                return;
              case STOPPED:
                if (!state.closed) {
                  state.closed = true;
                  session.onStopped();
                }
                return;
            }
            return;
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        return;
      case 3:
        SparseArray map = AdRegistry.adsById;
        // Any earlier state for the same id is replaced by a new SessionState.
        map.put(value, new SessionState((AdSession) target));
        return;
    }

    // Modes 0 to 3 return above, so this runs only for other modes.
    zabq.zak((zabq) target, value);
  }
}
