/*
 * Turns a colorize broadcast into calls on the activity. It reads the output URL, the error text
 * and the trial counts from the intent's string extras. It shows the counts when maxcount is set
 * and not "0". When a URL is present and the fetched flag is clear, it sets the flag and starts
 * the download. Otherwise it shows a non-blank error.
 */
package ml.colorize.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.crashlytics.android.Crashlytics

class ColorizedReceiver(act: MainActivity) : BroadcastReceiver() {
    private var mAct: MainActivity = act

    override fun onReceive(context: Context?, intent: Intent?) {
        mAct.logDebug( "Received broadcast")
        Crashlytics.log(Log.DEBUG, LOG_LABEL, "Received broadcast")
        val url = intent!!.getStringExtra("output")
        val error = intent.getStringExtra("error")
        val maxcount = intent.getStringExtra("maxcount")
        val count = intent.getStringExtra("count")
        mAct.logDebug( "url="+url+", error="+error+", maxcount="+maxcount+", count="+count)
        if (maxcount != null && maxcount != "0") {
            // Counts that aren't numbers are dropped silently, and the status line keeps its
            // previous text.
            try {
                val iCount = Integer.parseInt(count)
                val iMaxcount = Integer.parseInt(maxcount)
                mAct.setTrialCounts(iCount, iMaxcount)
            } catch (t: Throwable) { }
        }
        if (url != null) {
            // MainActivity clears this flag only when a new photo is picked, so later broadcasts
            // for the same photo don't download the result again.
            if (!mAct.isFetched()) { // fetched via BroadcastReceiver
                mAct.markFetched(true)
                try {
                    mAct.fetchColorizedImageFromGSUrl(url)
                } catch (t: Throwable) {
                    mAct.logError("broadcast", error ?: t.toString())
                }
            }
        } else if (error != null && !error.isBlank()) {
            mAct.logError("broadcast", error)
            mAct.showError(error)
        }
    }
}
