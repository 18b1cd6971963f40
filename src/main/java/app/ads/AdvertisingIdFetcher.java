/*
 * Asks Google Play services for the device's advertising id and wraps it in an AdvertisingInfo.
 * The two Play services exceptions are turned into standard Java exceptions.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Can fetch the advertising id.
 */
public abstract class AdvertisingIdFetcher {

    /**
     * Fetches the advertising id from Google Play services.
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) throws IOException {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdvertisingInfo(adInfo.getId(), false);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play services failure becomes a message-less IOException, the only
            // checked exception this method declares.
            throw new IOException();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Play services being absent is reported unchecked, so callers catching only
            // IOException will not catch it.
            throw new IllegalStateException();
        }
    }
}
