/*
 * A List of event messages that loads itself from the "SendAppEvents" preference on first use and
 * rewrites that preference after each change it makes. Each entry is stored as Base64 bytes, one
 * per line. Adds trim the list to its 32 newest entries, dropping from the front. Each public
 * method calls ensureLoaded first, so the stored list is read at most once for each instance.
 */
package app.ads;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.helper.DialogHelper;
import app.proto.MessageBuilder;
import app.proto.ParsedMessage;
import app.proto.ProtoMessage;
import app.proto.SerializedEvent;
import app.ads.ConfigHolder;
import app.util.PrefsEditor;
import app.util.PrefsStore;

public final class PersistentEventList implements List<ProtoMessage> {
        /**
         * Stays null until ensureLoaded runs, which is how the list knows it has not been read
         * yet.
         */
        public ArrayList<ProtoMessage> items;
        /**
         * Passed to DialogHelper.parse for each stored line to rebuild its message.
         */
        public final MessageBuilder context;

        public PersistentEventList(MessageBuilder context) {
            this.context = context;
        }

        public final void ensureLoaded() {
            if (items == null) {
                items = new ArrayList<>();
                AdContext adContext = AdContextHolder.instance;
                String prefsValue = PrefsStore.get(ConfigHolder.current.context)
                        .getString("SendAppEvents", "");
                // Lines that fail to parse give null and are skipped, so bad stored data is
                // dropped and not kept.
                for (String encoded : prefsValue.split("\n")) {
                    ParsedMessage msg = DialogHelper.parse(context, encoded);
                    if (msg != null) {
                        items.add(msg);
                    }
                }
                // Trims at load too, so a stored list longer than 32 is cut back.
                trimOversized("init");
            }
        }

        @Override
        public final void add(int index, ProtoMessage object) {
            ensureLoaded();
            items.add(index, object);
            // Trimming before persist means the stored list never holds more than 32 entries.
            trimOversized("add_index");
            persist();
        }

        @Override
        public final boolean add(ProtoMessage object) {
            ensureLoaded();
            boolean result = items.add(object);
            trimOversized("add");
            persist();
            return result;
        }

        @Override
        public final boolean addAll(int index, Collection<? extends ProtoMessage> collection) {
            ensureLoaded();
            // Only a change that actually happened is trimmed and written.
            if (items.addAll(index, collection)) {
                trimOversized("addAll");
                persist();
                return true;
            }
            return false;
        }

        @Override
        public final boolean addAll(Collection<? extends ProtoMessage> collection) {
            ensureLoaded();
            if (items.addAll(collection)) {
                trimOversized("addAll");
                persist();
                return true;
            }
            return false;
        }

        /**
         * Drops the oldest entries from the front, e.g. 35 entries gives an excess of 3, so index
         * 0 is removed three times and 32 remain. Logs a warning naming the calling method.
         */
        public final void trimOversized(String method) {
            if (items.size() > 32) {
                DialogHelper.warn("Collection size was " + items.size() + ", > 32 @" + method);

                int excess = items.size() - 32;

                for (int i = 0; i < excess; ++i) {
                    items.remove(0);
                }
            }
        }

        /**
         * Rewrites the full list each time. Each item must be a SerializedEvent, and NO_WRAP keeps
         * the Base64 free of line breaks, so the newline separator can split it back apart.
         */
        public final void persist() {
            StringBuilder sb = new StringBuilder();

            for (ProtoMessage item : this.items) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }

                sb.append(Base64.encodeToString(((SerializedEvent) item).toBytes(), Base64.NO_WRAP));
            }

            String value = sb.toString();
            AdContext adContext = AdContextHolder.instance;
            PrefsEditor editor = new PrefsEditor(PrefsStore.get(ConfigHolder.current.context));
            editor.putString("SendAppEvents", value);
            // Saving goes through ConfigHolder.apply with the prefs editor after the whole string
            // is built.
            ConfigHolder.apply(editor);
        }

        @Override
        public final void clear() {
            ensureLoaded();
            items.clear();
            persist();
        }

        @Override
        public final boolean contains(Object object) {
            ensureLoaded();
            return items.contains(object);
        }

        @Override
        public final boolean containsAll(Collection<?> collection) {
            ensureLoaded();
            return items.containsAll(collection);
        }

        @Override
        public final ProtoMessage get(int index) {
            ensureLoaded();
            return items.get(index);
        }

        @Override
        public final int indexOf(Object object) {
            ensureLoaded();
            return items.indexOf(object);
        }

        @Override
        public final boolean isEmpty() {
            ensureLoaded();
            return items.isEmpty();
        }

        @Override
        public final Iterator<ProtoMessage> iterator() {
            ensureLoaded();
            // Changes made through this iterator, the list iterators or subList reach items but
            // are not written until the next change made through this class.
            return items.iterator();
        }

        @Override
        public final int lastIndexOf(Object object) {
            ensureLoaded();
            return items.lastIndexOf(object);
        }

        @Override
        public final ListIterator<ProtoMessage> listIterator() {
            ensureLoaded();
            return items.listIterator();
        }

        @Override
        public final ListIterator<ProtoMessage> listIterator(int location) {
            ensureLoaded();
            return items.listIterator(location);
        }

        @Override
        public final ProtoMessage remove(int location) {
            ensureLoaded();
            // Persists after removal; a bad index throws from ArrayList before anything is
            // written.
            ProtoMessage result = items.remove(location);
            persist();
            return result;
        }

        @Override
        public final boolean remove(Object object) {
            ensureLoaded();
            if (items.remove(object)) {
                persist();
                return true;
            }
            return false;
        }

        @Override
        public final boolean removeAll(Collection<?> collection) {
            ensureLoaded();
            if (items.removeAll(collection)) {
                persist();
                return true;
            }
            return false;
        }

        @Override
        public final boolean retainAll(Collection<?> collection) {
            ensureLoaded();
            if (items.retainAll(collection)) {
                persist();
                return true;
            }
            return false;
        }

        @Override
        public final ProtoMessage set(int index, ProtoMessage object) {
            ensureLoaded();
            // Replacing an entry does not trim, since the size cannot grow.
            ProtoMessage result = items.set(index, object);
            persist();
            return result;
        }

        @Override
        public final int size() {
            ensureLoaded();
            return items.size();
        }

        @Override
        public final List<ProtoMessage> subList(int start, int end) {
            ensureLoaded();
            return items.subList(start, end);
        }

        @Override
        public final Object[] toArray() {
            ensureLoaded();
            return items.toArray();
        }

        @Override
        public final <T> T[] toArray(T[] array) {
            ensureLoaded();
            return items.toArray(array);
        }
    }
