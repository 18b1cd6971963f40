/*
 * A Map from string keys to messages that loads from the "InstallTrackingMap" preference on first
 * use and rewrites it after each change it makes. Each entry is stored on one line as the key, a
 * space, and the Base64 message bytes. Unlike the event list, it has no size limit.
 */
package app.ads;

import android.util.Base64;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.helper.DialogHelper;
import app.proto.MessageBuilder;
import app.proto.ParsedMessage;
import app.proto.ProtoMessage;
import app.proto.SerializedEvent;
import app.ads.ConfigHolder;
import app.util.PrefsEditor;
import app.util.PrefsStore;

public final class PersistentInstallMap implements Map<String, ProtoMessage> {
        /**
         * Null until ensureLoaded runs; each public method loads it first.
         */
        public HashMap<String, ProtoMessage> entries;
        public final MessageBuilder context;

        public PersistentInstallMap(MessageBuilder context) {
            this.context = context;
        }

        public final void ensureLoaded() {
            if (entries == null) {
                entries = new HashMap<>();

                AdContext adContext = AdContextHolder.instance;
                String prefsValue = PrefsStore.get(ConfigHolder.current.context)
                        .getString("InstallTrackingMap", "");
                String[] lines = prefsValue.split("\n");

                for (String value : lines) {
                    // Splits at the first space only, so a key must contain no space or line break
                    // to load back as it was saved.
                    String[] parts = value.split(" ", 2);
                    if (parts.length == 2) {
                        String label = parts[0];
                        ParsedMessage msg = DialogHelper.parse(context, parts[1]);
                        // Lines with no space, an empty key or a value that fails to parse are
                        // dropped.
                        if (label.length() > 0 && msg != null) {
                            entries.put(parts[0], msg);
                        }
                    }
                }
            }
        }

        /**
         * Writes every entry in HashMap order, and each value must be a SerializedEvent. NO_WRAP
         * keeps the values on one line.
         */
        public final void persist() {
            StringBuilder sb = new StringBuilder();

            for (Entry<String, ProtoMessage> entry : this.entries.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(entry.getKey())
                        .append(" ")
                        .append(Base64.encodeToString(((SerializedEvent) entry.getValue()).toBytes(), Base64.NO_WRAP));
            }

            String value = sb.toString();
            AdContext adContext = AdContextHolder.instance;
            PrefsEditor editor = new PrefsEditor(PrefsStore.get(ConfigHolder.current.context));
            editor.putString("InstallTrackingMap", value);
            ConfigHolder.apply(editor);
        }

        @Override public final void clear() {
            ensureLoaded();
            entries.clear();
            persist();
        }

        @Override public final boolean containsKey(Object key) {
            ensureLoaded();
            return entries.containsKey(key);
        }

        @Override public final boolean containsValue(Object value) {
            ensureLoaded();
            return entries.containsValue(value);
        }

        @Override public final Set<Entry<String, ProtoMessage>> entrySet() {
            ensureLoaded();
            // Changes made through entrySet, keySet or values reach entries but are not written
            // until the next change made through this class.
            return entries.entrySet();
        }

        @Override public final ProtoMessage get(Object key) {
            ensureLoaded();
            return entries.get(key);
        }

        @Override public final boolean isEmpty() {
            ensureLoaded();
            return entries.isEmpty();
        }

        @Override public final Set<String> keySet() {
            ensureLoaded();
            return entries.keySet();
        }

        @Override public final ProtoMessage put(String key, ProtoMessage value) {
            ensureLoaded();
            // Persists on every put, even when the same value is stored again.
            ProtoMessage previousValue = entries.put(key, value);
            persist();
            return previousValue;
        }

        @Override public final void putAll(Map<? extends String, ? extends ProtoMessage> map) {
            ensureLoaded();
            entries.putAll(map);
            persist();
        }

        @Override public final ProtoMessage remove(Object key) {
            ensureLoaded();
            // Persists even when the key was absent and nothing changed.
            ProtoMessage result = entries.remove(key);
            persist();
            return result;
        }

        @Override public final int size() {
            ensureLoaded();
            return entries.size();
        }

        @Override public final Collection<ProtoMessage> values() {
            ensureLoaded();
            return entries.values();
        }
    }
