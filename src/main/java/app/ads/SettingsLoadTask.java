/*
 * Fetches settings in the background and parses the returned bytes into a SettingsResponse. On
 * completion it pushes the settings into ConfigHolder.instance.
 */
package app.ads;

import core.ResultHolder;
import model.Settings;
import model.SettingsRequest;
import model.SettingsResponse;
import proto.BaseMessageParser;
import proto.MessageParser;
import remote.RequestClient;

public final class SettingsLoadTask extends ResultHolder {
    public final SettingsRequest request;

    public SettingsLoadTask(SettingsRequest request) {
        super();
        this.request = request;
    }

    @Override
    public final Object doInBackground() {
        // Any exception, including a parse failure, is printed and turned into null, as is a null
        // byte array, so onPostExecute sees no response.
        try {
            RequestClient client = AdRequestService.getInstance();
            MessageParser parser = SettingsResponse.defaultInstance.parser();
            byte[] bytes = client.fetch(request, "ai");
            return (SettingsResponse) (bytes == null ? null : ((BaseMessageParser) parser).parse(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object responseObj) {
        SettingsResponse response = (SettingsResponse) responseObj;
        // Bit 1 of presentFields must be set; otherwise the current config is left unchanged.
        if (response == null || (response.presentFields & 1) != 1) {
            return;
        }
        // Null settings fall back to Settings.DEFAULT, so the update always receives a value.
        Settings settings = response.settings != null ? response.settings : Settings.DEFAULT;
        ConfigHolder.instance.update(settings);
    }
}
