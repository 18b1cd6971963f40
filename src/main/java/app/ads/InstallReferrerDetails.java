/*
 * Holds either install referrer data or screen data, told apart by kind. Kind 0 keeps the referrer
 * string with the click and install-begin seconds. Kind 1 puts {widthDp, heightDp} in
 * installReferrer and densityDpi in installBeginTimestamp, and leaves the click time at 0.
 * toString formats only kind 0.
 */
package app.ads;

import java.io.Serializable;

public final class InstallReferrerDetails {
    public final int installBeginTimestamp;
    public final Serializable installReferrer;
    // 0 when built from referrer data, 1 when built from screen data
    public int kind;
    public final int referrerClickTimestamp;

    /**
     * The long timestamps are narrowed to int.
     */
    public InstallReferrerDetails(String installReferrer, long referrerClickTimestamp, long installBeginTimestamp) {
        this.kind = 0;
        this.installReferrer = installReferrer;
        this.referrerClickTimestamp = (int) referrerClickTimestamp;
        this.installBeginTimestamp = (int) installBeginTimestamp;
    }

    public InstallReferrerDetails(ScreenInfo screenInfo) {
        this.kind = 1;
        this.installReferrer = new int[]{screenInfo.widthDp, screenInfo.heightDp};
        this.referrerClickTimestamp = 0;
        this.installBeginTimestamp = screenInfo.densityDpi;
    }

    /**
     * mode is not used, so the result matches the one-argument screen constructor.
     */
    public InstallReferrerDetails(ScreenInfo screenInfo, int mode) {
        this(screenInfo);
        this.kind = 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("InstallReferrerDetails{installReferrer='");
                sb.append((String) this.installReferrer);
                sb.append("', referrerClickTimestamp=");
                sb.append(this.referrerClickTimestamp);
                sb.append(", installBeginTimestamp=");
                sb.append(this.installBeginTimestamp);
                sb.append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
