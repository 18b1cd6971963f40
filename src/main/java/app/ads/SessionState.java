/*
 * Pairs one AdSession with paused and closed flags, both false at first.
 */
package app.ads;

import app.core.AdSession;

public final class SessionState {
        public final AdSession session;
        public boolean paused;
        public boolean closed;

        public SessionState(AdSession session) {
            this.session = session;
        }
    }
