/*
 * Holds interstitial settings in final fields, read from AdOptions or copied from another
 * instance. The copy constructor changes only the analytics string. checkAdId drops ad ids not
 * marked as interstitial.
 */
package app.ads;

import android.util.Log;
import java.io.Serializable;
import api.AdId;
import api.AdOptions;
import api.EnumNames;
import api.ScreenType;
import util.DialogHelper;

public final class InterstitialOptions implements Serializable {
    public final String customAnalytics;
    public final int type;
    public final int theme;
    public final ScreenType screenType;
    public final AdId adId;

    public InterstitialOptions(AdOptions adOptions) {
        // A null argument is replaced by a new AdOptions, so fields take its defaults; type and
        // theme are always set to 1.
        if (adOptions == null) {
            adOptions = new AdOptions();
        }
        this.customAnalytics = adOptions.customAnalytics;
        this.type = 1;
        this.theme = 1;
        this.screenType = adOptions.screenType;
        this.adId = adOptions.adId;
    }

    public InterstitialOptions(InterstitialOptions other, String analytics) {
        this.customAnalytics = analytics;
        this.type = other.type;
        this.theme = other.theme;
        this.screenType = other.screenType;
        this.adId = other.adId;
    }

    @Override
    public String toString() {
        return "InterstitialOptions{" +
                "customAnalytics='" + customAnalytics + '\'' +
                ", type=" + EnumNames.typeName(type) +
                ", theme=" + EnumNames.themeName(theme) +
                ", screenType=" + screenType +
                ", adId=" + adId +
                '}';
    }

    /**
     * Null passes through; a non-interstitial id is reported both through DialogHelper and to
     * logcat under the "AppBrain" tag, then replaced by null.
     */
    public static AdId checkAdId(AdId id) {
        if (id != null && !id.interstitial) {
            String message = "Ad id '" + id + "' is not an interstitial id. Using no ad id instead.";
            DialogHelper.error(message);
            Log.println(Log.ERROR, "AppBrain", message);
            return null;
        }
        return id;
    }
}
