/*
 * Calls the presenter's urlSupplier in doInBackground and discards the value, then runs the
 * DelayedTask callback from onPostExecute.
 */
package app.ads;

import app.util.ResultHolder;

public final class BackgroundTask extends ResultHolder {
  public final AdPresenter presenter;
  public final Runnable callback;

  public BackgroundTask(AdPresenter adPresenter, DelayedTask task) {
    presenter = adPresenter;
    callback = task;
  }

  @Override
  public final Object doInBackground() {
    // The supplied value is dropped; only the call itself is made here.
    presenter.urlSupplier.get();
    return null;
  }

  @Override
  public final void onPostExecute(Object result) {
    callback.run();
  }
}
