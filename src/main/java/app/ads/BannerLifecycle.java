/*
 * Resume, pause and destroy callbacks, none of which return a value.
 */
package app.ads;

public interface BannerLifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
