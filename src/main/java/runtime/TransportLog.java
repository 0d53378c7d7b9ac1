package runtime;

/**
 * Names the java.util.logging logger that the transport classes write to.
 */
public final class TransportLog {
  private TransportLog() {
  }
}
