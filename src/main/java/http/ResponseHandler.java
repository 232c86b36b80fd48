package http;

import okhttp3.Headers;

/**
 * A cached response as the image loader keeps it: LazyResponseValue parses its headers and
 * RequestPair holds it beside the request.
 */
public class ResponseHandler {
  public Headers headers;
}
