/*
 * Writes an AdSource into the message held by one of three request builders. It sets the field and
 * its presence bit the same way for each type, so a single RequestBuilder can serve extension
 * requests, conversion events and ad requests.
 */
package app.ads;

import app.proto.AdRequest;
import app.proto.AdRequestBuilder;
import app.proto.AdSource;
import app.proto.ConversionEvent;
import app.proto.ConversionEventBuilder;
import app.proto.ExtRequest;
import app.proto.ExtRequestBuilder;
import app.protobuf.MessageBuilder;

/**
 * Sets the ad source on any of the supported request {@link MessageBuilder}s.
 */
public final class BuilderFieldSetter extends RequestBuilder {
    @Override
    public final void configure(MessageBuilder builder, AdSource source) {
        if (builder instanceof ExtRequestBuilder) {
            // copyOnWrite runs before builder.instance is read and written, the same order
            // CacheLoadTask follows when it sets fields.
            builder.copyOnWrite();
            ExtRequest message = (ExtRequest) builder.instance;
            message.source = source;
            // Bit 1 of bitField0 marks source as set. CacheLoadTask uses bits 2 and 0x40 of the
            // same AdRequest field for type and variant.
            message.bitField0 |= 1;
        } else if (builder instanceof ConversionEventBuilder) {
            builder.copyOnWrite();
            ConversionEvent message = (ConversionEvent) builder.instance;
            message.source = source;
            message.bitField0 |= 1;
        } else if (builder instanceof AdRequestBuilder) {
            builder.copyOnWrite();
            AdRequest message = (AdRequest) builder.instance;
            message.source = source;
            message.bitField0 |= 1;
        } else {
            // Null also lands here, since instanceof is false for null.
            throw new IllegalArgumentException("Unknown builder type.");
        }
    }
}
