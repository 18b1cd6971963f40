package app.ads;

import app.protobuf.Message;
import app.service.ServiceBase;
import app.transport.ServiceResult;

/**
 * Singleton service that sends the ad requests.
 */
public final class AdRequestService extends ServiceBase {

    public static AdRequestService instance;

    public final BuilderFieldSetter fieldSetter;

    public AdRequestService() {
        super(ServerUrls.adServerApi);
        fieldSetter = new BuilderFieldSetter();
    }

    /**
     * Synchronized lazy creation, so concurrent callers share one instance.
     */
    public static synchronized AdRequestService getInstance() {
        if (instance == null) {
            instance = new AdRequestService();
        }
        return instance;
    }

    /**
     * Builds the service request for the given message through the field setter.
     */
    @Override
    public final ServiceResult createRequest(Message message, String name) {
        // The field setter acts as the request builder for every message this service sends.
        RequestBuilder builder = fieldSetter;
        return builder.build(message, name, builder.factory.create(builder.settings, false));
    }
}
