/*
 * Exposes a page host's activity, arguments, closed, loading and ready checks, and closing.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

public interface PageHost {

    Activity getActivity();

    Bundle getArguments();

    boolean isClosed();

    boolean isLoading();

    boolean isReady();

    void close();

}
