/*
 * A request factory over the default server URLs that builds each ServerRequest through its
 * DefaultRequestBuilder, resolving the builder's options against its entries with false before
 * passing them in.
 */
package app.ads;

import app.net.BaseRequestFactory;
import app.proto.ProtoParser;
import app.request.ServerRequest;

public final class RequestFactory extends BaseRequestFactory {
    public static RequestFactory sharedInstance;
    public final DefaultRequestBuilder requestBuilder;

    public RequestFactory() {
        super(ServerUrls.defaults);
        this.requestBuilder = new DefaultRequestBuilder(1);
    }

    @Override // app.net.BaseRequestFactory
    public final ServerRequest createRequest(ProtoParser message, String urlName) {
        RequestBuilder builder = requestBuilder;
        return builder.buildRequest(message, urlName, builder.options.resolve(builder.entries, false));
    }
}
