/*
 * Runnable that handles a click on one entry. When c_2.b returns true, it records the click,
 * reports campaign, label and source to the event queue and logs "ow_click". It then opens the URL
 * through SettingsReader with a ClickEvent carrying that outcome and the entry's details.
 */
package app.ads;

import com.appbrain.a.c_2;

public final class ClickTask implements Runnable
{
    public final String campaign;
    public final String label;
    public final String source;
    public final c_2 session;
    public final int position;
    public final String url;
    
    public ClickTask(final c_2 session, final String url, final String campaign, final String label, final String source, final int position) {
        this.session = session;
        this.url = url;
        this.campaign = campaign;
        this.label = label;
        this.source = source;
        this.position = position;
    }
    
    @Override
    public final void run() {
        final boolean canClick = c_2.b(this.session);
        if (canClick) {
            this.session.a();
            EventQueueHolder.queue.report(this.campaign, this.label, this.source);
            ConfigHolder.instance.logEvent("ow_click");
        }
        // These steps run whether or not the click was counted, so the URL still opens when
        // canClick is false.
        c_2.c(this.session).a();
        SettingsReader.open(c_2.d(this.session), this.url, new ClickEvent(canClick, this.campaign, this.label, this.source, this.position));
    }
}
