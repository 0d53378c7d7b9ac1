package scheduling;

import runtime.TransportContext;

/**
 * Asks for the stored events of a context to be uploaded.
 */
public interface EventUploader {
  void upload(TransportContext context, int attempt);
}
