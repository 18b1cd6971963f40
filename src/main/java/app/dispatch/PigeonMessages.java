/*
 * Connects fixed channel names of the camera and webview APIs to handler objects built from a
 * given api. Each setUp method takes a messenger and an api, picks one codec object for all of its
 * channels, and then, for each channel name in turn, builds an app.ads.A_2 and passes to its g
 * either a handler made from the api plus a small index or null. Within one method the same
 * handler class is reused for every channel, and only the index tells the channels apart. Each
 * index must therefore stay paired with its channel name. The methods share no state with each
 * other.
 */
package app.dispatch;

import J2.C1_2;
import J2.P0_2;
import J2.l1_2;

import app.webview.j0_2;

import java.io.IOException;

/**
 * Sets up the Pigeon message channels of the camera and webview APIs.
 */
public abstract class PigeonMessages {
    public abstract void write(byte[] buffer, int offset, int length)
            throws IOException;

    public static int apiVersion = 2;

    /// Sets up the given api to handle the instance manager messages through the `binaryMessenger`.
    public static void setUpInstanceManager(
            F2.f binaryMessenger, J2.L_2 api) {
        k3.d_2.i(binaryMessenger, "binaryMessenger");
        // Both instance-manager channels take their codec from J2.P_2.b.getValue() rather than
        // from the api, so the codec is the same whether or not api is null.
        app.ads.A_2 channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference",
                (F2.l_2) J2.P_2.b.getValue());
        // A null api still creates every channel, passing null to g instead of a handler. Index 0
        // goes with removeStrongReference and index 1 with clear.
        if (api != null) {
            channel.g(new J2.N_2(api, 0));
        } else {
            channel.g(null);
        }
        // Clear wrapper
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.clear",
                (F2.l_2) J2.P_2.b.getValue());
        if (api != null) {
            channel.g(new J2.N_2(api, 1));
        } else {
            channel.g(null);
        }
    }

    public static void setUpFallbackStrategy(
            F2.f binaryMessenger, J2.e0_2 api) {
        k3.d_2.i(binaryMessenger, "binaryMessenger");
        J2.W_2 provider;
        J2.J_2 codec;
        // The assignment inside the condition runs only when api is non-null, so api.a is never
        // read on a null api. The provider's codec is used only when api.a is also non-null. For
        // example, an api whose a is null falls through to new J2.J_2(0).
        if (api != null && (provider = api.a) != null) {
            codec = provider.a();
        } else {
            codec = new J2.J_2(0);
        }
        app.ads.A_2 channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityOrLowerThan", codec);
        if (api != null) {
            // The P0_2 indices 0, 1, 2 and 3 pair with higherQualityOrLowerThan,
            // higherQualityThan, lowerQualityOrHigherThan and lowerQualityThan, in that order.
            // Reordering the channels without changing the indices would route messages to the
            // wrong handler.
            channel.g(new P0_2(api, 0));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.higherQualityThan", codec);
        if (api != null) {
            channel.g(new P0_2(api, 1));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityOrHigherThan", codec);
        if (api != null) {
            channel.g(new P0_2(api, 2));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.lowerQualityThan", codec);
        if (api != null) {
            channel.g(new P0_2(api, 3));
        } else {
            channel.g(null);
        }
    }

    public static void setUpRecording(
            F2.f binaryMessenger, C1_2 api) {
        k3.d_2.i(binaryMessenger, "binaryMessenger");
        J2.W_2 provider;
        J2.J_2 codec;
        // Same codec choice as the fallback strategy: the provider's codec when api and api.a are
        // set, else J2.J_2(0). All four Recording channels share it.
        if (api != null && (provider = api.a) != null) {
            codec = provider.a();
        } else {
            codec = new J2.J_2(0);
        }
        app.ads.A_2 channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Recording.close", codec);
        if (api != null) {
            // The l1_2 indices are 0 for close, 1 for pause, 2 for resume and 3 for stop.
            channel.g(new l1_2(api, 0));
        } else {
            channel.g(null);
        }
        // Pause wrapper
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Recording.pause", codec);
        if (api != null) {
            channel.g(new l1_2(api, 1));
        } else {
            channel.g(null);
        }
        // Resume wrapper
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Recording.resume", codec);
        if (api != null) {
            channel.g(new l1_2(api, 2));
        } else {
            channel.g(null);
        }
        // Stop wrapper
        channel = new app.ads.A_2(binaryMessenger,
                "dev.flutter.pigeon.camera_android_camerax.Recording.stop", codec);
        if (api != null) {
            channel.g(new l1_2(api, 3));
        } else {
            channel.g(null);
        }
    }

    /**
     * Sets up the given api to handle the ClientCertRequest messages through the `binaryMessenger`.
     */
    public static void setUpClientCertRequest(
            F2.f binaryMessenger, h3.i_2 api) {
        k3.d_2.i(binaryMessenger, "binaryMessenger");
        J2.W_2 provider;
        J2.J_2 codec;
        if (api != null && (provider = api.a) != null) {
            codec = provider.a();
        } else {
            // The webview APIs fall back to J2.J_2(3), while the camera APIs in this class fall
            // back to J2.J_2(0).
            codec = new J2.J_2(3);
        }
        app.ads.A_2 channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel",
                codec);
        if (api != null) {
            // The h3.F_2 indices are 0 for cancel, 1 for ignore and 2 for proceed.
            channel.g(new h3.F_2(api, 0));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore",
                codec);
        if (api != null) {
            channel.g(new h3.F_2(api, 1));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed",
                codec);
        if (api != null) {
            channel.g(new h3.F_2(api, 2));
        } else {
            channel.g(null);
        }
    }

    /**
     * Sets up the given api to handle the View messages through the `binaryMessenger`.
     */
    public static void setUpView(F2.f binaryMessenger, j0_2 api) {
        k3.d_2.i(binaryMessenger, "binaryMessenger");
        J2.W_2 provider;
        J2.J_2 codec;
        // api.a is cast to h3.c0_2 before it is used as the provider. A value of any other type in
        // that field throws ClassCastException before any channel is built.
        if (api != null && (provider = (h3.c0_2) api.a) != null) {
            codec = provider.a();
        } else {
            codec = new J2.J_2(3);
        }
        app.ads.A_2 channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.scrollTo",
                codec);
        if (api != null) {
            // The S_2 indices are 0 for scrollTo, 1 for scrollBy, 2 for getScrollPosition and 3
            // for setOverScrollMode.
            channel.g(new app.webview.S_2(api, 0));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.scrollBy",
                codec);
        if (api != null) {
            channel.g(new app.webview.S_2(api, 1));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition",
                codec);
        if (api != null) {
            channel.g(new app.webview.S_2(api, 2));
        } else {
            channel.g(null);
        }
        channel = new app.ads.A_2(
                binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode",
                codec);
        // setOverScrollMode is the last of the four View channels and uses index 3. With a null
        // api it still gets a channel whose g receives null.
        if (api != null) {
            channel.g(new app.webview.S_2(api, 3));
        } else {
            channel.g(null);
        }
    }
}
