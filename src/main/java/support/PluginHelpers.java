/*
 * Static helpers that share no state and need no call order. They cover dependency-cycle checking
 * and factories for components, capacity growth, error reporting, proxy creation, and the
 * registration of named message channels that route camera and web view calls to an API object or
 * leave them with null handlers.
 */
package support;

import C0.i_2;
import C0.j_2;
import C0.k_2;
import C0.r_2;

import E0.e;

import F2.f;

import I0.l_2;
import I0.u_2;

import J2.F0_2;
import J2.J_2;
import J2.W_2;
import J2.h1_2;
import J2.x1_2;
import J2.y1_2;

import android.content.Context;
import android.util.Log;

import com.google.firebase.components.DependencyCycleException;

import app.webview.N_2;
import app.webview.a0_2;
import app.webview.b0_2;
import app.webview.c0_2;
import app.webview.f0_2;
import app.webview.y0_2;

import io.flutter.plugins.firebase.crashlytics.FlutterError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

import app.ads.A_2;
import app.ads.z0_2;

import y1.d_2;

public abstract class PluginHelpers {
    public static String[] strings;

    // Builds the provider graph, then repeatedly drops nodes nothing depends on; any nodes left form a cycle.
    public static void detectCycles(ArrayList list) {
        // Counts the nodes taken off the graph; it only grows in the removal loop below.
        int sorted;
        int size = list.size();
        // Maps a provided type plus its isSet flag to the nodes that provide it. Each component
        // gets one node, shared by every type it provides.
        HashMap map = new HashMap(size);
        Iterator it = list.iterator();
        while (true) {
            sorted = 0;
            if (!it.hasNext()) {
                break;
            }
            C0.b_2 component = (C0.b_2) it.next();
            i_2 node = new i_2(component);
            for (r_2 provided : (Set<r_2>) component.b) {
                // When e is non-zero, isSet is true and many components may share the key. When e
                // is zero, a second provider of the same key throws below.
                boolean isSet = !(component.e == 0);
                j_2 dependencyKey = new j_2(provided, isSet);
                if (!map.containsKey(dependencyKey)) {
                    map.put(dependencyKey, new HashSet());
                }
                Set set = (Set) map.get(dependencyKey);
                if (set.isEmpty() || isSet) {
                    set.add(node);
                } else {
                    throw new IllegalArgumentException("Multiple components provide " + provided + ".");
                }
            }
        }
        Iterator it2 = map.values().iterator();
        while (it2.hasNext()) {
            for (i_2 dependent : (Set<i_2>) it2.next()) {
                // Edges are built only for dependencies whose c is 0, and one whose b is 2 is
                // looked up under the isSet variant of its type. A dependency that nobody provides
                // adds no edge.
                for (k_2 dependency : (Set<k_2>) dependent.a.c) {
                    if (dependency.c == 0) {
                        Set<i_2> providers = (Set) map.get(new j_2(dependency.a, dependency.b == 2));
                        if (providers != null) {
                            for (i_2 provider : providers) {
                                // b holds the providers a node needs and c the nodes that need it,
                                // so the two sets mirror each other.
                                dependent.b.add(provider);
                                provider.c.add(dependent);
                            }
                        }
                    }
                }
            }
        }
        HashSet allNodes = new HashSet();
        for (Set nodes : (Collection<Set>) map.values()) {
            allNodes.addAll(nodes);
        }
        HashSet roots = new HashSet();
        Iterator it4 = allNodes.iterator();
        while (it4.hasNext()) {
            i_2 node = (i_2) it4.next();
            // A node with an empty c has no dependents, so removal can start from it.
            if (node.c.isEmpty()) {
                roots.add(node);
            }
        }
        while (!roots.isEmpty()) {
            i_2 root = (i_2) roots.iterator().next();
            roots.remove(root);
            sorted++;
            Iterator it5 = root.b.iterator();
            while (it5.hasNext()) {
                i_2 next = (i_2) it5.next();
                // Dropping the root from each provider's c frees that provider once its last
                // dependent is gone. Example: if A needs B and nothing needs A, A is removed
                // first, B's c becomes empty, B is removed next, and sorted reaches 2.
                next.c.remove(root);
                if (next.c.isEmpty()) {
                    roots.add(next);
                }
            }
        }
        // If A needs B and B needs A, neither c ever empties, so sorted stays 0, which differs
        // from the list size of 2, and both are reported.
        if (sorted != list.size()) {
            ArrayList cycle = new ArrayList();
            Iterator it6 = allNodes.iterator();
            while (it6.hasNext()) {
                i_2 node = (i_2) it6.next();
                // Only nodes left with both dependents and providers are reported, and the
                // exception carries their components rather than the nodes.
                if (!node.c.isEmpty() && !node.b.isEmpty()) {
                    cycle.add(node.a);
                }
            }
            throw new DependencyCycleException(cycle);
        }
    }

    /**
     * Returns a capacity of at least minCapacity, normally growing by half plus one and jumping to
     * a power of two when that falls short.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        // A negative minimum is treated as asking for more than Integer.MAX_VALUE elements.
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        // Example: an oldCapacity of 10 gives 10 + 5 + 1 = 16.
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            // If 16 is still below a minCapacity of 40, highestOneBit(39) is 32, and shifting
            // gives 64, the smallest power of two that is at least 40.
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // Overflow wraps to a negative number and is capped. A minCapacity of 2^30 + 1 shifts 2^30
        // to 2^31, which is negative, so Integer.MAX_VALUE is returned.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /**
     * Both component factories key the result on y1.a.class and set builder.b to 1. This one wraps
     * a y1.a built here from name and value in the factory C0.a.
     */
    public static C0.b_2 createStaticComponent(String name, String value) {
        y1.a instance = new y1.a(name, value);
        z0_2 builder = C0.b_2.b(y1.a.class);
        builder.b = 1;
        builder.f = new C0.a(instance, 0);
        return builder.e();
    }

    /**
     * Unlike createStaticComponent, this one declares a dependency on Context and leaves building
     * the value to d_2, which receives str and provider.
     */
    public static C0.b_2 createComponent(String str, androidx.constraintlayout.core.state.a provider) {
        z0_2 builder = C0.b_2.b(y1.a.class);
        builder.b = 1;
        builder.b(k_2.c(Context.class));
        builder.f = new d_2(str, provider, 0);
        return builder.e();
    }

    /**
     * The ids are joined into the text as given, with no encoding, and a null id becomes the word
     * null.
     */
    public static String consoleUrl(String projectId, String appId) {
        return "https://console.firebase.google.com/project/" + projectId + "/performance/app/android:" + appId;
    }

    /**
     * Logs the current recorded and dropped on-demand fatal counts, then hands the error, wrapped
     * in C0.l_2 together with the core, to core.p.a.b.
     */
    public static void recordFatalError(FlutterError flutterError) {
        u_2 core = e.a().a;
        l_2 counters = core.c;
        // Both counts are read and logged before the error is passed on.
        String recorded = "Recorded on-demand fatal events: " + ((AtomicInteger) counters.b).get();
        // Each line is logged only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", recorded, null);
        }
        String dropped = "Dropped on-demand fatal events: " + ((AtomicInteger) counters.c).get();
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", dropped, null);
        }
        core.p.a.b(new C0.l_2(5, core, flutterError));
    }

    public static Object newProxy(Class cls, InvocationHandler invocationHandler) {
        // A null handler yields null rather than an exception, so callers must check the result.
        if (invocationHandler == null) {
            return null;
        }
        // The proxy is defined in this class's loader and implements only cls.
        // Proxy.newProxyInstance throws IllegalArgumentException when cls is not an interface
        // visible from that loader.
        return cls.cast(Proxy.newProxyInstance(PluginHelpers.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Works like Objects.requireNonNull but returns nothing, so it serves only as a guard with a
     * custom message.
     */
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Registers five CameraControl channels on binaryMessenger, all sharing one codec. With a null
     * api every channel is still created, but each gets null instead of a handler.
     */
    public static void setUpCameraControlChannels(f binaryMessenger, J2.r_2 api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        W_2 registrar;
        J_2 codec;
        // The codec comes from api.a when both api and api.a are present. Otherwise a new J_2(0)
        // is used, the same fallback the ProcessCameraProvider setup uses.
        if (api != null && (registrar = (y1_2) api.a) != null) {
            codec = registrar.a();
        } else {
            codec = new J_2(0);
        }
        A_2 enableTorchChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraControl.enableTorch", codec);
        if (api != null) {
            // The second argument of F0_2, 0 to 4 in channel order, is all that separates these
            // handlers, so each number must stay with its channel name.
            enableTorchChannel.g(new F0_2(api, 0));
        } else {
            enableTorchChannel.g(null);
        }
        A_2 setZoomRatioChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraControl.setZoomRatio", codec);
        if (api != null) {
            setZoomRatioChannel.g(new F0_2(api, 1));
        } else {
            setZoomRatioChannel.g(null);
        }
        A_2 startFocusChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraControl.startFocusAndMetering", codec);
        if (api != null) {
            startFocusChannel.g(new F0_2(api, 2));
        } else {
            startFocusChannel.g(null);
        }
        A_2 cancelFocusChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraControl.cancelFocusAndMetering", codec);
        if (api != null) {
            cancelFocusChannel.g(new F0_2(api, 3));
        } else {
            cancelFocusChannel.g(null);
        }
        A_2 exposureChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.CameraControl.setExposureCompensationIndex", codec);
        if (api != null) {
            exposureChannel.g(new F0_2(api, 4));
        } else {
            exposureChannel.g(null);
        }
    }

    /**
     * Follows the pattern of setUpCameraControlChannels for six ProcessCameraProvider channels,
     * with h1_2 handlers numbered 0 to 5 in channel order.
     */
    public static void setUpProcessCameraProviderChannels(f binaryMessenger, x1_2 api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        W_2 registrar;
        J_2 codec;
        if (api != null && (registrar = (y1_2) api.a) != null) {
            codec = registrar.a();
        } else {
            codec = new J_2(0);
        }
        A_2 getInstanceChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.getInstance", codec);
        if (api != null) {
            getInstanceChannel.g(new h1_2(api, 0));
        } else {
            getInstanceChannel.g(null);
        }
        A_2 cameraInfosChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.getAvailableCameraInfos", codec);
        if (api != null) {
            cameraInfosChannel.g(new h1_2(api, 1));
        } else {
            cameraInfosChannel.g(null);
        }
        A_2 bindChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.bindToLifecycle", codec);
        if (api != null) {
            bindChannel.g(new h1_2(api, 2));
        } else {
            bindChannel.g(null);
        }
        A_2 isBoundChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.isBound", codec);
        if (api != null) {
            isBoundChannel.g(new h1_2(api, 3));
        } else {
            isBoundChannel.g(null);
        }
        A_2 unbindChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.unbind", codec);
        if (api != null) {
            unbindChannel.g(new h1_2(api, 4));
        } else {
            unbindChannel.g(null);
        }
        A_2 unbindAllChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.ProcessCameraProvider.unbindAll", codec);
        if (api != null) {
            unbindAllChannel.g(new h1_2(api, 5));
        } else {
            unbindAllChannel.g(null);
        }
    }

    /**
     * Sets up five SslCertificate channels the same way, using N_2 handlers numbered 0 to 4. The
     * fallback codec is J_2(3), which matches the web view client setup rather than the camera
     * ones.
     */
    public static void setUpSslCertificateChannels(f binaryMessenger, f0_2 api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        W_2 registrar;
        J_2 codec;
        if (api != null && (registrar = (c0_2) api.a) != null) {
            codec = registrar.a();
        } else {
            codec = new J_2(3);
        }
        A_2 issuedByChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedBy", codec);
        if (api != null) {
            issuedByChannel.g(new N_2(api, 0));
        } else {
            issuedByChannel.g(null);
        }
        A_2 issuedToChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getIssuedTo", codec);
        if (api != null) {
            issuedToChannel.g(new N_2(api, 1));
        } else {
            issuedToChannel.g(null);
        }
        A_2 notAfterChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotAfterMsSinceEpoch", codec);
        if (api != null) {
            notAfterChannel.g(new N_2(api, 2));
        } else {
            notAfterChannel.g(null);
        }
        A_2 notBeforeChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getValidNotBeforeMsSinceEpoch", codec);
        if (api != null) {
            notBeforeChannel.g(new N_2(api, 3));
        } else {
            notBeforeChannel.g(null);
        }
        A_2 certificateChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.SslCertificate.getX509Certificate", codec);
        if (api != null) {
            certificateChannel.g(new N_2(api, 4));
        } else {
            certificateChannel.g(null);
        }
    }

    /**
     * Registers the two WebViewClient channels, with a0_2 handlers numbered 0 and 1.
     */
    public static void setUpWebViewClientChannels(f binaryMessenger, b0_2 api) {
        Intrinsics.checkNotNullParameter(binaryMessenger, "binaryMessenger");
        W_2 registrar;
        J_2 codec;
        // api is cast to y0_2 to reach its a field, so a non-null api of another b0_2 type throws
        // ClassCastException here.
        if (api != null && (registrar = (c0_2) ((y0_2) api).a) != null) {
            codec = registrar.a();
        } else {
            codec = new J_2(3);
        }
        A_2 constructorChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.pigeon_defaultConstructor", codec);
        if (api != null) {
            constructorChannel.g(new a0_2(api, 0));
        } else {
            constructorChannel.g(null);
        }
        A_2 returnValueChannel = new A_2(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", codec);
        if (api != null) {
            returnValueChannel.g(new a0_2(api, 1));
        } else {
            returnValueChannel.g(null);
        }
    }
}
