/*
 * Runs one of three jobs, picked by which constructor built the task and stored in type. Type 0
 * adds an activity to an AdapterInfo and, unless flag is set, passes a LocationRequestCall
 * carrying the time since a stored timestamp to ActivityRequesters.instance. Type 1 adds a bottom
 * slider bar with the alert message to the activity's content FrameLayout. Type 2 may run a ping
 * check, then picks the current app alert from stored config and sends it to a main-thread task, a
 * slider, a notification or an idle-time dialog. The slider path builds a new type 1 task and
 * posts it to SliderManager.handler.
 */
package app.ads;

import android.util.TypedValue;
import android.view.Gravity;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alerts.DialogHelper;
import app.common.ActivityLifecycle;
import app.common.AlarmScheduler;
import app.common.DeviceLocale;
import app.common.PrefsEditor;
import app.common.PrefsHolder;
import app.common.PrefsStore;
import app.common.ThemeHolder;
import app.dispatch.AdapterInfo;
import app.dispatch.TaskRunnable;
import app.model.AlertConfig;
import app.proto.ProtoParser;
import app.util.EnumSupport;

import com.appbrain.AppBrainActivity;
import com.appbrain.AppBrainService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class AlertTask implements Runnable {
    /**
     * An Activity for types 0 and 1; for type 2 any Context, from which the current activity is
     * looked up.
     */
    public final Context context;
    /**
     * Type 0: when false, a request is made; type 1: animate the slider in; type 2: run the ping
     * check first.
     */
    public final boolean flag;
    /**
     * An AdapterInfo, AlertConfig or AppBrainInitializer for types 0, 1 and 2; run() casts it back
     * according to type.
     */
    public final Object payload;
    // Selects which task run() performs
    public final int type;

    /**
     * The three constructors differ only in parameter order, and that order alone selects type.
     */
    public AlertTask(AdapterInfo adapterInfo, Activity activity, boolean flag) {
        this.type = 0;
        this.payload = adapterInfo;
        this.context = activity;
        this.flag = flag;
    }

    public AlertTask(Activity activity, AlertConfig alertConfig, boolean flag) {
        this.type = 1;
        this.context = activity;
        this.payload = alertConfig;
        this.flag = flag;
    }

    public AlertTask(AppBrainInitializer appBrainInitializer, boolean flag, Context context) {
        this.type = 2;
        this.payload = appBrainInitializer;
        this.flag = flag;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0:
                AdapterInfo adapterInfo = (AdapterInfo) payload;
                Activity activity = (Activity) context;
                ConfigFlags configFlags = ConfigStore.current;
                long storedTimestamp = PrefsStore.prefs(PrefsHolder.instance.store).getLong("usrcmbtr_timestamp", 0L);
                // Zero when no timestamp was stored; otherwise milliseconds since it, e.g. a
                // timestamp stored 1,500 ms ago gives 1500.
                long elapsed = storedTimestamp == 0 ? 0L : System.currentTimeMillis() - storedTimestamp;
                ((Set) adapterInfo.activities).add(activity);
                AdapterInfo.update();
                if (!flag) {
                    ActivityRequester requester = ActivityRequesters.instance;
                    LocationRequestCall call = new LocationRequestCall();
                    call.adapterInfo = adapterInfo;
                    call.elapsed = elapsed;
                    // Request code 1, with a call that carries the adapter and the elapsed time.
                    requester.request(activity, 1, call);
                    return;
                }
                return;
            case 1:
                Activity activity2 = (Activity) context;
                // A finishing activity gets no slider.
                if (activity2.isFinishing()) {
                    return;
                }
                final AlertConfig alertConfig = (AlertConfig) payload;
                final Handler handler = SliderManager.handler;
                final Handler mainHandler = ActivityLifecycle.mainHandler;
                final View contentView = activity2.findViewById(android.R.id.content);
                if (contentView instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) contentView;
                    // Only one slider per content view
                    for (int i = 0; i < frameLayout.getChildCount(); i++) {
                        Object tag = frameLayout.getChildAt(i).getTag();
                        if (tag != null && tag.equals("appbrain.internal.AppAlertSliderManager")) {
                            return;
                        }
                    }
                    int colorScheme = alertConfig.colorScheme;
                    int textColor;
                    int backgroundColor;
                    int pressedColor;
                    // Schemes 0 and 1 each set fixed text, background and pressed colors; any
                    // other scheme leaves all three at 0.
                    if (colorScheme != 0) {
                        if (colorScheme != 1) {
                            textColor = 0;
                            backgroundColor = 0;
                            pressedColor = 0;
                        } else {
                            textColor = -16777216;
                            backgroundColor = -855638017;
                            pressedColor = -860111941;
                        }
                    } else {
                        backgroundColor = -872415232;
                        pressedColor = -867941308;
                        textColor = -1;
                    }
                    // 50 dp serves as both the bar's minimum height and the close button's width.
                    int sliderHeight = ThemeHolder.dpToPx(50.0f);
                    TextView messageView = new TextView(activity2);
                    messageView.setPadding(ThemeHolder.dpToPx(16.0f), ThemeHolder.dpToPx(4.0f), ThemeHolder.dpToPx(16.0f), ThemeHolder.dpToPx(4.0f));
                    messageView.setText(alertConfig.message);
                    messageView.setTextColor(textColor);
                    TextView closeButton = new TextView(activity2);
                    closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0f);
                    closeButton.setTextColor(textColor);
                    ThemeHolder.get();
                    closeButton.setBackground(SliderManager.createBackground(0, pressedColor));
                    closeButton.setGravity(Gravity.CENTER);
                    closeButton.setText("×");
                    // A click on the close button is handled by a ClickListener with code 2 for
                    // this alert.
                    closeButton.setOnClickListener(new ClickListener(alertConfig, 2));
                    LinearLayout linearLayout = new LinearLayout(activity2);
                    // The duplicate check above looks for this tag; changing it would let a second
                    // slider be added.
                    linearLayout.setTag("appbrain.internal.AppAlertSliderManager");
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    ThemeHolder.get();
                    linearLayout.setBackground(SliderManager.createBackground(backgroundColor, pressedColor));
                    linearLayout.setBaselineAligned(false);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setMinimumHeight(sliderHeight);
                    // Width 0 with weight 1 lets the message take all the width left over after
                    // the fixed-width close button.
                    linearLayout.addView(messageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    linearLayout.addView(closeButton, new LinearLayout.LayoutParams(sliderHeight, LinearLayout.LayoutParams.MATCH_PARENT));
                    // The whole bar is clickable only when the alert has an action.
                    if (alertConfig.hasAction()) {
                        linearLayout.setOnClickListener(new ActionClickListener(2, alertConfig, activity2));
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Full width, anchored at the bottom of the content frame.
                    layoutParams.gravity = Gravity.BOTTOM;
                    frameLayout.addView(linearLayout, layoutParams);
                    // The list is created lazily and holds weak references, so views that are no
                    // longer used can be garbage-collected.
                    if (SliderManager.sliders == null) {
                        SliderManager.sliders = new ArrayList();
                    }
                    SliderManager.sliders.add(new WeakReference(linearLayout));
                    if (flag) {
                        // Starts one full bar height below its place (from-Y 1.0 relative to
                        // itself) and slides up to 0 over 200 ms.
                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        translateAnimation.setDuration(200L);
                        translateAnimation.setAnimationListener(new SlideInListener());
                        linearLayout.startAnimation(translateAnimation);
                        return;
                    }
                    return;
                }
                return;
            default:
                // The ping check runs only when flag is set; the alert display below runs either
                // way.
                if (flag) {
                    ConfigFlags configFlags2 = ConfigStore.current;
                    ConfigFlags.logEvent("init_called2");
                    AppBrainInitializer appBrainInitializer = (AppBrainInitializer) payload;
                    AppBrainInitializer appBrainInitializer2 = AppBrainInitializer.instance;
                    boolean testMode = appBrainInitializer.isTestMode();
                    // Seconds between pings: 30 in test mode and 86400 otherwise, unless config
                    // overrides them. For example, with 86400 a ping is due once last_check_ping
                    // is older than now minus 86,400,000 ms.
                    int pingInterval = ConfigFlags.getInt(testMode ? "test_ping_interval" : "ping_interval", testMode ? 30 : 86400);
                    long now = System.currentTimeMillis();
                    PrefsHolder prefsHolder = PrefsHolder.instance;
                    long lastCheckPing = PrefsStore.prefs(prefsHolder.store).getLong("last_check_ping", 0L);
                    PrefsStore store = prefsHolder.store;
                    // A timestamp in the future means the clock was changed
                    if (lastCheckPing > now) {
                        PrefsEditor edit = new PrefsEditor(PrefsStore.prefs(store));
                        // Resetting to 0 makes the next check with flag set treat the ping as due.
                        edit.putLong("last_check_ping", 0L);
                        PrefsHolder.save(edit);
                    } else if (lastCheckPing < now - pingInterval * 1000L) {
                        // When a ping is due, a report is queued on the reporter's queue and then
                        // now is saved as the last ping.
                        ErrorReporter reporter = ErrorReporter.getInstance();
                        ReportTask reportTask = new ReportTask(reporter);
                        reporter.queue.post(reportTask);
                        PrefsEditor edit = new PrefsEditor(PrefsStore.prefs(store));
                        edit.putLong("last_check_ping", now);
                        PrefsHolder.save(edit);
                    }
                }
                Activity currentActivity = ActivityLifecycle.findActivity(context);
                // No alert is shown when there is no current activity, when it is an
                // AppBrainActivity or an excluded activity, or when the SDK is not enabled.
                if (currentActivity == null || (currentActivity instanceof AppBrainActivity) || ActivityLifecycle.isExcluded(currentActivity) || !AppBrainInitializer.instance.isEnabled()) {
                    return;
                }
                // A stored alert is loaded only if no alert is pending yet.
                if (DialogHelper.currentAlert == null) {
                    ConfigFlags configFlags3 = ConfigStore.current;
                    // The alert comes Base64-encoded in the app_alert config value and is parsed
                    // as an AlertConfig.
                    String encodedAlert = ConfigFlags.getString("app_alert", null);
                    if (encodedAlert != null) {
                        AlertConfig storedAlert = null;
                        try {
                            byte[] bytes = Base64.decode(encodedAlert, Base64.DEFAULT);
                            storedAlert = (AlertConfig) ProtoParser.parseFrom(AlertConfig.parser, bytes);
                        } catch (com.appbrain.e.o_2 | IllegalArgumentException e) {
                            // a malformed alert is ignored
                        }
                        if (storedAlert != null) {
                            // Shown ids are loaded before the check, so an alert whose id is
                            // already recorded is skipped.
                            DialogHelper.loadShownAlerts();
                            if (!DialogHelper.shownAlertIds.contains(storedAlert.id)) {
                                // When bit 0x100 of bitField is set, the alert waits until
                                // minSecondsSinceDiscard have passed since the last discard. For
                                // example, a discard 90 s ago with a minimum of 60 gives 90 > 60,
                                // so the alert becomes current.
                                if ((storedAlert.bitField & 0x100) == 256) {
                                    ConfigFlags configFlags4 = ConfigStore.current;
                                    long lastDiscard = PrefsStore.prefs(PrefsHolder.instance.store).getLong("last_app_alert_discard", 0L);
                                    if ((int) ((System.currentTimeMillis() - lastDiscard) / 1000L) > storedAlert.minSecondsSinceDiscard) {
                                        DialogHelper.currentAlert = storedAlert;
                                    }
                                } else {
                                    DialogHelper.currentAlert = storedAlert;
                                }
                            }
                        }
                    }
                }
                final AlertConfig alert = DialogHelper.currentAlert;
                if (alert != null) {
                    // Such alerts are only shown on a launcher activity
                    if (alert.launcherOnly) {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setPackage(currentActivity.getPackageName());
                        boolean noLauncherMatch = false;
                        // noLauncherMatch becomes true only if the list runs out without the
                        // current activity's class name; a match breaks out with it still false.
                        Iterator it = AlarmScheduler.packageManager().queryIntentActivities(intent, 0).iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                noLauncherMatch = true;
                                break;
                            }
                            ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
                            if (activityInfo != null && activityInfo.name != null && activityInfo.name.equals(currentActivity.getClass().getName())) {
                                break;
                            }
                        }
                        if (noLauncherMatch) {
                            return;
                        }
                    }
                    // displayType 0, 1, 3 and 4 map to 1, 2, 3 and 4; any other value maps to 0,
                    // which is then treated as 1 when indexing DisplayTypeMap.
                    int mappedType;
                    if (alert.displayType != 0) {
                        if (alert.displayType != 1) {
                            if (alert.displayType != 3) {
                                if (alert.displayType != 4) {
                                    mappedType = 0;
                                } else {
                                    mappedType = 4;
                                }
                            } else {
                                mappedType = 3;
                            }
                        } else {
                            mappedType = 2;
                        }
                    } else {
                        mappedType = 1;
                    }
                    switch (DisplayTypeMap.values[EnumSupport.ordinal(mappedType == 0 ? 1 : mappedType)]) {
                        case 1:
                            // Handed to the main thread as TaskRunnable code 20, with the activity
                            // and the alert.
                            ActivityLifecycle.runOnMain(new TaskRunnable(20, currentActivity, alert));
                            return;
                        case 2:
                            // When animating, the slider task is posted 200 ms later, the same as
                            // the slide-in duration; the new type 1 task builds the bar.
                            boolean animate = SliderManager.animate;
                            SliderManager.handler.postDelayed(new AlertTask(currentActivity, alert, animate), animate ? 200L : 0L);
                            return;
                        case 3:
                            PendingIntent pendingIntent = null;
                            // Without an action, the notification gets no PendingIntent.
                            if (alert.hasAction()) {
                                Intent serviceIntent = new Intent(currentActivity, AppBrainService.class);
                                serviceIntent.setAction("appalert");
                                serviceIntent.putExtra("appbrain.internal.AppAlertNotificationManager.Alert", alert.toByteArray());
                                // Using the alert id as the request code keeps the PendingIntents
                                // of different alerts apart.
                                pendingIntent = PendingIntent.getService(currentActivity, alert.id, serviceIntent, PendingIntent.FLAG_IMMUTABLE);
                            }
                            // The title is preferred for both the ticker and the content title;
                            // when it is empty, the ticker falls back to the message and the
                            // content title to the app label.
                            String tickerText = !TextUtils.isEmpty(alert.title) ? alert.title : alert.message;
                            String contentTitle = !TextUtils.isEmpty(alert.title) ? alert.title : AlarmScheduler.packageManager().getApplicationLabel(currentActivity.getApplicationInfo()).toString();
                            String language = DeviceLocale.current().language;
                            // The channel is set up with localized name strings before the
                            // notification is built.
                            ThemeHolder.get().ensureChannel(currentActivity, StringResources.get(32, language), StringResources.get(33, language));
                            Notification notification = ThemeHolder.get().buildNotification(currentActivity, contentTitle, alert.message, pendingIntent);
                            // A null notification is not posted, but the alert is still marked
                            // shown below.
                            if (notification != null) {
                                notification.tickerText = tickerText;
                                notification.icon = currentActivity.getApplicationInfo().icon;
                                // Because it is posted under a fixed tag and the alert id, a
                                // repeat of the same alert replaces the earlier notification.
                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                // Clears only the vibrate bit of the defaults.
                                notification.defaults &= ~Notification.DEFAULT_VIBRATE;
                                ((NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE)).notify("appbrain.internal.AppAlertNotificationManager", alert.id, notification);
                            }
                            DialogHelper.markShown(alert, false);
                            return;
                        case 4:
                            // The dialog state is created once and then shared through
                            // DialogHelper.
                            if (DialogHelper.dialogState == null) {
                                DialogHelper.dialogState = new AlertDialogState();
                            }
                            AlertDialogState dialogState = DialogHelper.dialogState;
                            HashMap registry = AlertRegistry.entries;
                            // The dialog step waits until the current thread's message queue goes
                            // idle.
                            Looper.myQueue().addIdleHandler(new AlertIdleHandler(currentActivity, alert, dialogState));
                            return;
                        default:
                            return;
                    }
                }
                return;
        }
    }
}
