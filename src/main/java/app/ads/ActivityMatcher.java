/*
 * Decides whether an activity record applies to one activity class. A record matches when its
 * enabled flag equals the expected value and the whole class name matches the record's name
 * pattern as a regular expression.
 */
package app.ads;

import android.app.Activity;

import proto.ActivityDetails;
import proto.ActivityRecord;

public final class ActivityMatcher implements ActivityFilter {
    public final boolean expected;
    public final String activityName;
    public int kind;

    public ActivityMatcher(Activity activity, boolean expected) {
        this.kind = 0;
        this.activityName = activity.getClass().getName();
        this.expected = expected;
    }

    /**
     * The int argument is ignored, so this gives the same matcher as the two-argument activity
     * constructor, with kind 0.
     */
    public ActivityMatcher(Activity activity, boolean expected, int unused) {
        this(activity, expected);
    }

    public ActivityMatcher(String activityName, boolean expected) {
        this.kind = 1;
        this.activityName = activityName;
        this.expected = expected;
    }

    @Override
    public final boolean matches(ActivityRecord activityRecord) {
        int detailsCase = activityRecord.detailsCase;
        // Only details case 7 carries ActivityDetails; any other case reads the default instance's
        // values instead.
        boolean enabled = (detailsCase == 7 ? (ActivityDetails) activityRecord.details : ActivityDetails.DEFAULT_INSTANCE).enabled;
        if (this.expected != enabled) {
            return false;
        }
        String namePattern = (detailsCase == 7 ? (ActivityDetails) activityRecord.details : ActivityDetails.DEFAULT_INSTANCE).namePattern;
        // String.matches must match the entire name, not part of it, and an invalid pattern throws
        // PatternSyntaxException.
        return this.activityName.matches(namePattern);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only the name-based constructor sets kind 1, which prints name and flag, so a name Main
        // with true gives "Main true"; activity-based matchers fall back to Object's text.
        switch (this.kind) {
            case 1:
                return this.activityName + " " + this.expected;
            default:
                return super.toString();
        }
    }
}
