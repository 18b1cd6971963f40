/*
 * Schedules the next run of background work, either as an AlarmManager alarm that starts
 * AppBrainService or as a JobScheduler job for AppBrainJobService. scheduleNext picks the
 * mechanism from the API level and the "forcealm" config value. Both paths first cancel what is
 * already scheduled, so a negative delay acts as a pure cancel. Job scheduling failures come back
 * as returned exceptions, which rescheduleJobs uses to retry with weaker settings before logging.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appbrain.AppBrainJobService;
import com.appbrain.AppBrainService;

import app.core.DialogHelper;
import app.util.AlarmScheduler;

public abstract class BackgroundScheduler {
    /**
     * Returns null on success or the caught exception, and never throws. The deadline gives 10%
     * slack plus one second: a delay of 60000 ms gets a latency of 60000 and a deadline of 67000.
     */
    public static Exception scheduleJob(JobScheduler jobScheduler, long delay, boolean persisted) {
        Context context = DialogHelper.getContext();
        try {
            JobSettings settings = JobSettings.getInstance();
            Integer num = settings.jobId;
            // A missing or zero configured job id falls back to a fixed id.
            if (num == null || num.intValue() == 0) {
                num = 1205629301;
            }
            JobInfo build = new JobInfo.Builder(num.intValue(), new ComponentName(context, AppBrainJobService.class)).setPersisted(persisted).setMinimumLatency(delay).setOverrideDeadline((long) ((((double) delay) * 1.1d) + 1000.0d)).build();
            int schedule = jobScheduler.schedule(build);
            // Any other result than RESULT_SUCCESS becomes the returned failure.
            if (schedule != JobScheduler.RESULT_SUCCESS) {
                throw new IllegalStateException("JobScheduler failed: " + String.valueOf(schedule));
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            return e;
        }
    }

    public static void scheduleNext(long delay) {
        // Alarms are used below API 24 or when config "forcealm" is 1; otherwise jobs are used.
        if (Build.VERSION.SDK_INT < 24) {
            scheduleAlarm(delay);
            return;
        }
        ConfigHolder configHolder = ConfigStore.holder;
        if (ConfigHolder.getInt("forcealm", 0) != 1) {
            rescheduleJobs(delay);
        } else {
            scheduleAlarm(delay);
        }
    }

    public static void scheduleAlarm(long delay) {
        Context context = DialogHelper.getContext();
        PendingIntent service = PendingIntent.getService(context, 0, new Intent(context, AppBrainService.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first replaces any earlier alarm for the same intent, so a negative delay
        // only cancels.
        alarmManager.cancel(service);
        if (delay >= 0) {
            // ELAPSED_REALTIME matches the elapsedRealtime time base. It does not wake the device.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, service);
        }
    }

    public static void rescheduleJobs(long delay) {
        Context context = DialogHelper.getContext();
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only jobs for AppBrainJobService are cancelled; other jobs of the app are left alone.
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            if (TextUtils.equals(jobInfo.getService().getClassName(), AppBrainJobService.class.getName())) {
                jobScheduler.cancel(jobInfo.getId());
            }
        }
        if (delay >= 0) {
            // Jobs are persisted across reboots only when the app holds RECEIVE_BOOT_COMPLETED; a
            // result of 0 is PackageManager.PERMISSION_GRANTED.
            boolean persisted = AlarmScheduler.getPackageManager().checkPermission("android.permission.RECEIVE_BOOT_COMPLETED", context.getPackageName()) == 0;
            Exception scheduleJob = scheduleJob(jobScheduler, delay, persisted);
            if (scheduleJob != null) {
                // Retry without persistence, then with the interval clamped to the accepted range
                if (persisted) {
                    scheduleJob = scheduleJob(jobScheduler, delay, false);
                    if (scheduleJob == null) {
                        return;
                    }
                }
                // Clamping applies only to a delay of 0, raised to 1 ms, or to a delay above
                // 604800000 ms (seven days), lowered to seven days. For example, a delay of 10
                // days is retried as 7 days, persisted first and then not. Other delays go
                // straight to the error log.
                if (delay == 0 || delay > 604800000) {
                    long interval = delay == 0 ? 1 : 604800000;
                    scheduleJob = scheduleJob(jobScheduler, interval, persisted);
                    if (scheduleJob == null) {
                        DialogHelper.info("Scheduling job succeeded, but interval had to be changed to " + String.valueOf(interval));
                        return;
                    } else if (persisted) {
                        scheduleJob = scheduleJob(jobScheduler, interval, false);
                        if (scheduleJob == null) {
                            DialogHelper.info("Scheduling job succeeded, but interval had to be changed to " + String.valueOf(interval));
                            return;
                        }
                    }
                }
                // Logs the last failure once every attempt has failed.
                DialogHelper.error("scheduleJob", scheduleJob);
            }
        }
    }
}
