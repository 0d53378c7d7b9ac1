package app.storage;

import runtime.TransportContext;
import runtime.TransportEvent;

/**
 * Keeps events until they are uploaded.
 */
public interface EventStore {
    /**
     * Stores the event under its context.
     */
    void persist(TransportContext context, TransportEvent event);
}
