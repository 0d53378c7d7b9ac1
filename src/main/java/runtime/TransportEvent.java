package runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * An event to send: its payload and the metadata a backend adds when it decorates the event.
 */
public final class TransportEvent {
  private final String payload;
  private final Map<String, String> metadata;

  public TransportEvent(String payload, Map<String, String> metadata) {
    this.payload = payload;
    this.metadata = metadata;
  }

  public String getPayload() {
    return payload;
  }

  public Map<String, String> getMetadata() {
    return metadata;
  }

  /**
   * A copy of this event that also carries the given metadata entry.
   */
  public TransportEvent withMetadata(String name, String value) {
    Map<String, String> decorated = new HashMap<>(metadata);
    decorated.put(name, value);
    return new TransportEvent(payload, decorated);
  }
}
