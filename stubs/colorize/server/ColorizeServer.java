package colorize.server;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the colorize server and its Firebase Cloud Messaging push, run in-process on
 * 127.0.0.1. POST /colorize?token=T colorizes the posted image, counts the use against the trial
 * maximum (system property colorize.maxcount, 3 if unset) and pushes the result's URL with count and
 * maxcount, or an error once the trial is used up, to the device that holds token T. GET
 * /results/ID.png serves a result. Pushes and new tokens reach the app as intents that start its
 * messaging service (the manifest's com.google.firebase.MESSAGING_EVENT service).
 */
public final class ColorizeServer {
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final Context device;
    private final int maxcount = Integer.getInteger("colorize.maxcount", 3);
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> uses = new HashMap<>();
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** Starts the server; {@code device} is the app that its pushes reach. */
    public ColorizeServer(final Context device) throws IOException {
        this.device = device;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/colorize", this::colorize);
        http.createContext("/results/", this::result);
        http.start();
    }

    /** This server's base URL, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Gives the device a new messaging token, as Firebase does when the app first starts. */
    public String registerDevice() {
        final String token = UUID.randomUUID().toString();
        tokens.add(token);
        deliver(new Intent(NEW_TOKEN).putExtra("token", token));
        return token;
    }

    private void colorize(final HttpExchange exchange) throws IOException {
        final String query = exchange.getRequestURI().getRawQuery();
        final String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
        final BufferedImage photo;
        try (InputStream body = exchange.getRequestBody()) {
            photo = "POST".equals(exchange.getRequestMethod()) ? ImageIO.read(body) : null;
        }
        if (photo == null || !tokens.contains(token)) {
            answer(exchange, photo == null ? 400 : 403, new byte[0]);
            return;
        }
        final int count;
        synchronized (uses) {
            count = uses.merge(token, 1, Integer::sum);
        }
        answer(exchange, 202, new byte[0]);
        final Intent push = new Intent(MESSAGING_EVENT);
        if (count > maxcount) {
            push.putExtra("error", "The free trial of " + maxcount + " colorizations is used up");
        } else {
            final String id = UUID.randomUUID().toString();
            results.put(id, colorized(photo));
            push.putExtra("output", url() + "results/" + id + ".png")
                .putExtra("count", String.valueOf(count))
                .putExtra("maxcount", String.valueOf(maxcount));
        }
        deliver(push);
    }

    private void result(final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final byte[] image = results.get(path.substring("/results/".length()).replace(".png", ""));
        if (image == null) {
            answer(exchange, 404, new byte[0]);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            answer(exchange, 200, image);
        }
    }

    /**
     * Colours each pixel by its luminance: dark tones turn blue, middle ones green and brown,
     * light ones warm yellow, keeping the luminance as brightness.
     */
    static byte[] colorized(final BufferedImage photo) throws IOException {
        final BufferedImage out = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                final int rgb = photo.getRGB(x, y);
                final float luminance = (0.299f * ((rgb >> 16) & 0xff) + 0.587f * ((rgb >> 8) & 0xff)
                    + 0.114f * (rgb & 0xff)) / 255f;
                out.setRGB(x, y, Color.HSBtoRGB(0.62f - 0.5f * luminance, 0.55f, luminance));
            }
        }
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        return png.toByteArray();
    }

    private static void answer(final HttpExchange exchange, final int status, final byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the device's messaging service with {@code intent}, on its main thread. */
    private void deliver(final Intent intent) {
        final ResolveInfo service = device.getPackageManager().resolveService(
            new Intent(MESSAGING_EVENT).setPackage(device.getPackageName()), 0);
        intent.setClassName(device.getPackageName(), service.serviceInfo.name);
        new Handler(Looper.getMainLooper()).post(() -> device.startService(intent));
    }
}
