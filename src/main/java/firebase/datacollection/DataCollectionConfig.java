package firebase.datacollection;

import Y0.c_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Stores and manages the configuration of default data collection. This can be controlled through
 * the shared preferences, the manifest or at runtime.
 *
 * <p>Priority of the initial value is: stored preference > Manifest Value or Default(true)
 *
 */
public final class DataCollectionConfig {

  public final Context context;
  public final SharedPreferences preferences;
  public final c_2 publisher;

  public boolean dataCollectionEnabled;

  public DataCollectionConfig(
          Context applicationContext, String firebaseAppPersistenceKey, c_2 publisher) {
    Context directBootCompatibleContext = applicationContext;
    // On API 24 and above, preferences live in device-protected storage so they can be read before
    // the user first unlocks the device. Older versions use the given context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      directBootCompatibleContext =
              ContextCompat.createDeviceProtectedStorageContext(applicationContext);
    }
    context = directBootCompatibleContext;
    // The file name includes the persistence key, so each app instance keeps its own flag.
    preferences =
            directBootCompatibleContext.getSharedPreferences(
                    "com.google.firebase.common.prefs:" + firebaseAppPersistenceKey,
                    Context.MODE_PRIVATE);

    this.publisher = publisher;
    // A stored preference wins. The manifest is read only when no value is stored. The default of
    // true is never used, because contains was checked first.
    dataCollectionEnabled =
            preferences.contains("firebase_data_collection_default_enabled")
                    ? preferences.getBoolean("firebase_data_collection_default_enabled", true)
                    : readManifestDefault();
  }

  /**
   * Reads the default from the manifest meta-data, or true if it is not set there.
   */
  public final boolean readManifestDefault() {
    try {
      PackageManager pm = context.getPackageManager();
      if (pm != null) {
        ApplicationInfo ai =
                pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (ai != null
            && ai.metaData != null
            && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
          return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    return true;
  }

  /**
   * Stores the data collection state, updates it in memory and publishes the changed value.
   *
   * @param enabled the new value that determines whether data collection is enabled.
   */
  public final synchronized void setDataCollectionEnabled(boolean enabled) {
    // The choice is stored, so it outlives a restart. Setting the same value again publishes
    // nothing.
    preferences.edit().putBoolean("firebase_data_collection_default_enabled", enabled).apply();
    if (dataCollectionEnabled != enabled) {
      this.dataCollectionEnabled = enabled;
      publisher.a(
              new Y0.a(new j0.b_2(enabled)));
    }
  }
}
