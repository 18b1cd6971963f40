/*
 * Turns a subclass-filled proto request into a RequestMessage builder. The subclass fills a fresh
 * request through configure, its serialized bytes become the payload, and then the request id is
 * set. Options start with enabled set to true.
 */
package app.ads;

import java.util.List;
import app.message.MessageBuilder;
import app.message.RequestMessage;
import app.proto.ByteStrings;
import app.proto.ByteStringWrapper;
import app.proto.ProtoBuilder;
import app.proto.ProtoParser;
import app.request.RequestContext;

public abstract class RequestBuilder {
    public final List entries = null;
    public final RequestOptions options;

    public RequestBuilder() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.enabled = true;
        this.options = requestOptions;
    }

    public abstract void configure(ProtoBuilder protoBuilder, RequestContext requestContext);

    /**
     * configure must run before build so that everything the subclass adds is inside the
     * serialized payload; the builder is returned unbuilt.
     */
    public final MessageBuilder buildRequest(ProtoParser protoParser, String requestId, RequestContext requestContext) {
        ProtoBuilder newRequest = protoParser.newRequest();
        configure(newRequest, requestContext);
        MessageBuilder newBuilder = RequestMessage.defaultInstance.newBuilder();
        byte[] byteArray = newRequest.build().toByteArray();
        int length = byteArray.length;
        ByteStringWrapper payload = new ByteStringWrapper(ByteStrings.copier.copyFrom(byteArray, 0, length));
        newBuilder.copyOnWrite();
        RequestMessage requestMessage = (RequestMessage) newBuilder.instance;
        // Bit 4 goes with the payload here, as bit 2 goes with requestId below.
        requestMessage.bitField0 |= 4;
        requestMessage.payload = payload;
        newBuilder.copyOnWrite();
        RequestMessage requestMessage2 = (RequestMessage) newBuilder.instance;
        // A null requestId throws a NullPointerException here, after the payload was already
        // written into the builder's instance.
        if (requestId == null) {
            throw null;
        }
        requestMessage2.bitField0 |= 2;
        requestMessage2.requestId = requestId;
        return newBuilder;
    }
}
