/*
 * Gathers many unrelated callbacks in one class; kind selects the behaviour of get and logEvent,
 * and most other methods ignore it. Static helpers find native libraries in the app's base and
 * split APKs, style ad text views, and read a provider from the Firebase component registry.
 * Instance methods parse a settings JSON object, build the message ad layout, queue short named
 * events to ErrorReporter, and rebuild registrar components with a new factory. getInstance keeps
 * one shared instance of kind 0.
 */
package app.ads;

import android.view.Gravity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRegistrar;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.AdapterInfo;
import config.ConfigSource;
import dialogs.DialogHelper;
import drawables.RoundedDrawable;
import events.EventListener;
import proto.EventBuilder;
import proto.EventData;
import sessions.SessionSink;
import ui.AdSettings;
import ui.AlarmScheduler;
import ui.PackageVersions;
import ui.StyledTextView;
import ui.ThemeHolder;
import ui.ThemeProvider;

public final class PromoUtils implements ConfigSource, ResponseHandler, AdSettings, p.k_2, EventListener, Continuation, SessionSink, P0.e, j3.a, C0.f {
    /**
     * Created lazily by getInstance with kind 0, the only kind for which logEvent does anything.
     */
    public static PromoUtils instance;
    public int kind;

    public PromoUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 6 is kept and any other value becomes 3; the second argument is ignored. For example,
     * (6, x) gives kind 6 and (2, x) gives kind 3.
     */
    public PromoUtils(int kind, int unused) {
        this(kind == 6 ? 6 : 3);
    }

    public PromoUtils(int kind, Object unused) {
        this(kind);
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, so concurrent first
     * calls still create only one instance.
     */
    public static synchronized PromoUtils getInstance() {
        PromoUtils promoUtils;
        synchronized (PromoUtils.class) {
            if (instance == null) {
                instance = new PromoUtils(0);
            }
            promoUtils = instance;
        }
        return promoUtils;
    }

    /**
     * Gives a text view the button look. It gets a rounded background built from the scheme's
     * start, end and border colors with border width toPixels(2), title styling from AdLayouts,
     * and padding of toPixels(4) left and right and toPixels(8) top and bottom.
     */
    public static void styleTextView(TextView textView, AdConfig config, ScreenMetrics metrics) {
        ColorScheme colorScheme = config.colors;
        RoundedDrawable background = DialogHelper.createButtonBackground(colorScheme.buttonStart, colorScheme.buttonEnd, colorScheme.buttonBorder, metrics.toPixels(2.0f), 0.0f);
        ((ThemeProvider) ThemeHolder.getInstance()).getClass();
        textView.setBackground(background);
        AdLayouts.styleTitle(textView, config);
        // The size is in the platform's default sp unit; for example, scale 1.5 gives 19.5.
        textView.setTextSize(metrics.scale * 13.0f);
        int horizontalPadding = metrics.toPixels(4.0f);
        int verticalPadding = metrics.toPixels(8.0f);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    /**
     * Ignores a null argument and swallows IOException, so callers need no try block around
     * cleanup.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException unused) {
        }
    }

    /**
     * Searches each APK in order for lib/abi/libraryName, trying the abis in the given order. The
     * first hit comes back in an AdapterInfo together with its still-open ZipFile, which the
     * caller must close. Returns null when no APK contains the entry.
     */
    public static AdapterInfo findNativeLibrary(Context context, String[] abis, String libraryName, y.c_2 log) {
        String[] apkPaths = getApkPaths(context);
        int length = apkPaths.length;
        for (int pathIndex = 0; pathIndex < length; pathIndex++) {
            String apkPath = apkPaths[pathIndex];
            ZipFile zipFile = null;
            // Opening an APK is tried up to five times; if every attempt fails, that APK is
            // skipped.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException unused) {
                }
            }
            if (zipFile != null) {
                // Each pass checks every abi in order, and the first entry found ends the whole
                // search.
                for (int attempt = 0; attempt < 5; attempt++) {
                    for (String abi : abis) {
                        char separator = File.separatorChar;
                        String entryPath = "lib" + separator + abi + separator + libraryName;
                        Object[] logArgs = {entryPath, apkPath};
                        log.getClass();
                        y.c_2.d("Looking for %s in APK %s...", logArgs);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            return new AdapterInfo(10, zipFile, entry);
                        }
                    }
                }
                // An APK without a match is closed before the next one is tried; a matching APK
                // stays open for the caller.
                try {
                    zipFile.close();
                } catch (IOException unused) {
                }
            }
        }
        return null;
    }

    /**
     * Gets the E1.r_2 component from the default FirebaseApp and returns what its j field's get
     * yields. FirebaseApp.getInstance throws if the default app is not initialized.
     */
    public static E1.W_2 getRemoteSettings() {
        return (E1.W_2) ((E1.i_2) (E1.r_2) FirebaseApp.getInstance().get(E1.r_2.class)).j.get();
    }

    /**
     * Returns the distinct abi folder names that contain entryName in any APK; an APK that cannot
     * be opened is skipped. For example, lib/arm64-v8a/libx.so and lib/x86/libx.so with entryName
     * libx.so give arm64-v8a and x86, in HashSet order.
     */
    public static String[] findLibrariesWithEntry(Context context, String entryName) {
        char separator = File.separatorChar;
        // The group excludes the separator, so only files sitting directly in one abi folder
        // match.
        Pattern compile = Pattern.compile("lib" + separator + "([^\\" + separator + "]*)" + separator + entryName);
        HashSet hashSet = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try (ZipFile zipFile = new ZipFile(new File(apkPath), 1)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
            } catch (IOException unused) {
            }
        }
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * The base APK comes first, followed by any split APKs in their given order; with no splits
     * the array holds only the base path.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitDirs = applicationInfo.splitSourceDirs;
        if (splitDirs == null || splitDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[splitDirs.length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
        return paths;
    }

    /**
     * Kind 10 returns a fixed string, kind 11 a new M.c_2(1), and every other kind a new E1.W_2.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 10:
                return "com.google.android.datatransport.events";
            case 11:
                return new M.c_2(1);
            default:
                return new E1.W_2();
        }
    }

    @Override
    public final Object getInstallerPackage() {
        // Returns the version code that PackageVersions gives for the named package when
        // AlarmScheduler.lookup(0) finds something, otherwise -1.
        return AlarmScheduler.lookup(0L) != null ? PackageVersions.getVersionCode("com.android.vending") : -1;
    }

    /**
     * Only kind 0 logs, and only when the SDK is initialized and the convoff config value is 0.
     * Names longer than 20 characters are cut to their first 20; a 25-character name, for example,
     * loses its last 5.
     */
    public final void logEvent(String string) {
        switch (kind) {
            case 0:
                if (SdkInitializer.instance.isInitialized()) {
                    Config config = ConfigHolder.config;
                    if (Config.getInt("convoff", 0) == 0) {
                        if (string.length() > 20) {
                            string = string.substring(0, 20);
                        }
                        EventBuilder eventBuilder = (EventBuilder) EventData.DEFAULT_INSTANCE.q();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Each field write comes after a d() call on the builder and sets that
                        // field's bit in bitField: 4 for the timestamp and 2 for the type.
                        eventBuilder.d();
                        EventData eventData = (EventData) eventBuilder.b;
                        eventData.bitField |= 4;
                        eventData.timestamp = currentTimeMillis;
                        eventBuilder.setName(string);
                        eventBuilder.d();
                        EventData eventData2 = (EventData) eventBuilder.b;
                        eventData2.bitField |= 2;
                        eventData2.type = 1;
                        EventData builtEvent = (EventData) eventBuilder.f();
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        reporter.getClass();
                        // The event goes onto the reporter's executor with 10000 and 0 passed to
                        // QueuedTask, so this method returns before the event is handled.
                        reporter.executor.execute(new QueuedTask(reporter, builtEvent, 10000L, 0));
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final P0.c_2 g(p1.c_2 timeProvider, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoffBase = json.optDouble("on_demand_backoff_base", 1.2d);
        int backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object, the default 8 is read from an empty JSONObject.
        Q0.a sessionData = json.has("session") ? new Q0.a(json.getJSONObject("session").optInt("max_custom_exception_events", 8)) : new Q0.a(new JSONObject().optInt("max_custom_exception_events", 8));
        JSONObject features = json.getJSONObject("features");
        P0.b_2 featureFlags = new P0.b_2(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        long cacheDurationSeconds = cacheDuration;
        long optLong;
        // A present expires_at is used as given. Otherwise expiry is the current time plus the
        // cache duration in milliseconds; for example, 3600 adds 3,600,000.
        if (json.has("expires_at")) {
            optLong = json.optLong("expires_at");
        } else {
            timeProvider.getClass();
            optLong = cacheDurationSeconds * 1000L + System.currentTimeMillis();
        }
        return new P0.c_2(optLong, sessionData, featureFlags, uploadRate, backoffBase, backoffStep);
    }

    @Override
    public final String getName() {
        // Returns null for every kind.
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a zzlk, or the cast throws ClassCastException.
        return ((zzlk) obj).zzh();
    }

    /**
     * A true task result gives a null result; false raises an ApiException with the generic error
     * status, which fails the continuation's task. getResult itself throws if the source task
     * failed.
     */
    @Override
    public final Object then(Task task) throws ApiException {
        if (((Boolean) task.getResult()).booleanValue()) {
            return null;
        }
        throw new ApiException(new Status(CommonStatusCodes.ERROR, "listener already unregistered"));
    }

    /**
     * Copies size bytes starting at offset. copyOfRange pads with zeros when the range runs past
     * the end, and throws when offset is negative or beyond the array, or when size is negative.
     */
    @Override
    public final byte[] c(byte[] original, int offset, int size) {
        return Arrays.copyOfRange(original, offset, size + offset);
    }

    /**
     * Builds the message ad: a vertical layout with the message text above a styled button, drawn
     * on a layered background. AdLayouts.wrapInClickable then wraps it together with a separate
     * floating copy of the button.
     */
    @Override
    public final RelativeLayout createMessageView(Context ctx, AdConfig config) {
        ScreenMetrics metrics = config.getMetrics(100, 200);
        int margin = metrics.toPixels(4.0f);
        StyledTextView messageView = new StyledTextView(ctx);
        messageView.setText(config.text);
        // Ads wider than dpToPx(90) show up to 4 lines and all others 5; a width exactly equal to
        // dpToPx(90), for example, gets 5.
        int maxLines = config.width > ThemeHolder.dpToPx(90.0f) ? 4 : 5;
        messageView.setMaxLines(maxLines);
        messageView.setTypeface(Typeface.SANS_SERIF);
        messageView.setTextSize(16.0f * metrics.scale);
        messageView.setTextColor(config.colors.textColor);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.leftMargin = margin;
        messageParams.rightMargin = margin;
        messageParams.bottomMargin = metrics.toPixels(20.0f);
        StyledTextView buttonView = new StyledTextView(ctx);
        TextView floatingView = new TextView(ctx);
        // Both buttons get the same styling. floatingView is not added to this layout but is passed
        // to wrapInClickable.
        styleTextView(buttonView, config, metrics);
        styleTextView(floatingView, config, metrics);
        floatingView.setMaxLines(3);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;
        buttonParams.leftMargin = margin;
        buttonParams.rightMargin = margin;
        // Arguments are two toPixels(40) values, half the ad width, the negative of toPixels(7),
        // the full width and toPixels(33).
        GradientBadgeDrawable gradientBadgeDrawable = new GradientBadgeDrawable(config.colors, metrics.toPixels(40.0f), metrics.toPixels(40.0f), config.width / 2, -metrics.toPixels(7.0f), config.width, metrics.toPixels(33.0f));
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        ColorScheme colorScheme = config.colors;
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{colorScheme.gradientStart, colorScheme.gradientEnd});
        // LayerDrawable draws layers in array order, so the gradient is drawn first and the badge
        // over it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientBadgeDrawable});
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ((ThemeProvider) ThemeHolder.getInstance()).getClass();
        content.setBackground(layerDrawable);
        content.addView(messageView, messageParams);
        content.addView(buttonView, buttonParams);
        return AdLayouts.wrapInClickable(content, buttonView, floatingView);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setTimestamp(String timestamp, long currentTimeMs) {
    }

    @Override
    public final List a(ComponentRegistrar componentRegistrar) {
        List<C0.b_2> components = (List<C0.b_2>) componentRegistrar.getComponents();
        ArrayList arrayList = new ArrayList();
        for (C0.b_2 component : components) {
            String name = component.a;
            if (name != null) {
                y1.d_2 monitoredFactory = new y1.d_2(name, component, 1);
                Set providedInterfaces = component.b;
                Set dependencies = component.c;
                int instantiation = component.d;
                int type = component.e;
                Set publishedEvents = component.g;
                component = new C0.b_2(name, providedInterfaces, dependencies, instantiation, type, monitoredFactory, publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    /**
     * Gives kind 15.
     */
    public PromoUtils() {
        this(15);
    }

    /**
     * Gives kind 16; the argument is ignored.
     */
    public PromoUtils(Object unused) {
        this(16);
    }
}
