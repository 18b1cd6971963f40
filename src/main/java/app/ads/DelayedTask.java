/*
 * Runs one of two presenter steps chosen by mode. Mode 0 only calls urlSupplier. Any other mode
 * loads the supplied URL into the WebView, then posts a SwitchRunnable of kind 6 on the loading
 * view to run 2.5 seconds later.
 */
package app.ads;

import app.dispatch.SwitchRunnable;

public final class DelayedTask implements Runnable {
  public final int mode;
  public final AdPresenter presenter;

  public DelayedTask(AdPresenter adPresenter, int i) {
    mode = i;
    presenter = adPresenter;
  }

  @Override
  public final void run() {
    int i = mode;
    AdPresenter adPresenter = presenter;
    switch (i) {
      case 0:
        adPresenter.urlSupplier.get();
        return;
      default:
        adPresenter.webView.loadUrl((String) adPresenter.urlSupplier.get());
        adPresenter.loadingView.postDelayed(new SwitchRunnable(this, 6), 2500L);
        return;
    }
  }
}
