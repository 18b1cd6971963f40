/*
 * Holds the binary messenger passed in, checked for null, beside a static, lazily wrapped standard
 * codec.
 */
package app.webview;

import messaging.BinaryMessenger;

import runtime.Lazy;
import runtime.RuntimeSupport;

public final class BinaryMessengerHolder {
    /**
     * Static, so every holder shares this one wrapper.
     */
    public static final Lazy codec = RuntimeSupport.lazy(StandardCodecs.INSTANCE);
    public final BinaryMessenger binaryMessenger;

    public BinaryMessengerHolder(BinaryMessenger binaryMessenger) {
        RuntimeSupport.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        this.binaryMessenger = binaryMessenger;
    }
}
