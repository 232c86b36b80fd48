package http;

import okhttp3.Request;

/**
 * A request together with the {@link ResponseHandler} for its response.
 */
public final class RequestPair {
  /**
   * Both fields are final, so a pair never changes once built.
   */
  public final Request request;

  public final ResponseHandler handler;

  public RequestPair(Request request, ResponseHandler handler) {
    this.request = request;
    this.handler = handler;
  }
}
