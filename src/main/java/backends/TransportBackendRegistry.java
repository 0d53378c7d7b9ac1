package backends;

import java.util.HashMap;
import java.util.Map;

/**
 * The backends by name; get gives null for a name that was never registered.
 */
public final class TransportBackendRegistry {
  private final Map<String, TransportBackend> backends = new HashMap<>();

  public void register(String name, TransportBackend backend) {
    backends.put(name, backend);
  }

  public TransportBackend get(String name) {
    return backends.get(name);
  }
}
