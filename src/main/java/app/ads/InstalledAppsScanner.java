/*
 * Gathers statistics over installed packages passed one at a time to addPackage. A package whose
 * installer is in STORE_PACKAGES is counted, kept in installedInfos, bucketed by first install
 * time against cutoffs fixed at construction, and may lower latestInstallTime. Separately, any
 * package whose name hash is in BlockedHashes increments storeCounts[0].
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class InstalledAppsScanner {
    public static final HashSet<String> STORE_PACKAGES;
    public final long oneMonthAgo;
    public final long oneWeekAgo;
    public final int[] storeCounts;
    public int installedCount;
    public long latestInstallTime;
    public final ArrayList<PackageInfo> installedInfos = new ArrayList<PackageInfo>();
    public int recentCount;
    public int veryRecentCount;

    static {
        STORE_PACKAGES = new HashSet<String>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
    }

    public InstalledAppsScanner(final long latestInstallTime) {
        this.storeCounts = new int[2];
        this.latestInstallTime = latestInstallTime;
        // Both cutoffs are computed once, at construction: 2592000000 ms is 30 days and 604800000
        // ms is 7 days before then.
        this.oneMonthAgo = System.currentTimeMillis() - 2592000000L;
        this.oneWeekAgo = System.currentTimeMillis() - 604800000L;
    }

    public final void addPackage(final PackageInfo packageInfo, final String installer) {
        if (InstalledAppsScanner.STORE_PACKAGES.contains(installer)) {
            ++this.installedCount;
            final long firstInstallTime = packageInfo.firstInstallTime;
            this.installedInfos.add(packageInfo);
            if (firstInstallTime > this.oneMonthAgo) {
                ++this.veryRecentCount;
            }
            if (firstInstallTime > this.oneWeekAgo) {
                ++this.recentCount;
            }
            // 1199145600000L is 2008-01-01 UTC; earlier install times are ignored
            if (firstInstallTime > 1199145600000L && (firstInstallTime < this.latestInstallTime || this.latestInstallTime <= 1199145600000L)) {
                final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Only apps with the FLAG_SYSTEM bit (0x1) clear can update the time; a null
                // applicationInfo skips the update.
                if (applicationInfo != null && (applicationInfo.flags & 0x1) == 0x0) {
                    this.latestInstallTime = firstInstallTime;
                }
            }
        }
        // This check sits outside the installer test, so it runs for every package passed in.
        if (BlockedHashes.HASHES.contains((int)DialogHelper.hashOf(packageInfo.packageName))) {
            ++storeCounts[0];
        }
    }
}
