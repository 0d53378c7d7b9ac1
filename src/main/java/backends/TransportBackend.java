package backends;

import runtime.TransportEvent;

/**
 * A destination for events; it decorates each event before the event is stored.
 */
public interface TransportBackend {
  TransportEvent decorate(TransportEvent event);
}
