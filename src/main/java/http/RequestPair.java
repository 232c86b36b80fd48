package http;

import request.HttpRequest;

/**
 * A request together with the {@link ResponseHandler} for its response.
 */
public final class RequestPair {
  /**
   * Both fields are final, so a pair never changes once built.
   */
  public final HttpRequest request;

  public final ResponseHandler handler;

  public RequestPair(HttpRequest request, ResponseHandler handler) {
    this.request = request;
    this.handler = handler;
  }
}
