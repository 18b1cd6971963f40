package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message: its data are the string values of a bundle.
 */
public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(final Bundle bundle) {
        if (bundle != null) {
            for (final String key : bundle.keySet()) {
                final Object value = bundle.get(key);
                // Keeps reserved keys such as from; Firebase's getData leaves them out.
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
