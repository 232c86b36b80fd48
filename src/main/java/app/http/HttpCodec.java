/*
 * Contract for one HTTP exchange over a RealConnection: writing request headers and a body Sink,
 * flushing and finishing the request, reading response headers, body length and body Source, and
 * cancelling. Only the two header methods declare IOException.
 */
package app.http;

import okhttp3.Response;

import okhttp3.Request;

import okhttp3.internal.connection.RealConnection;

import okio.Sink;
import okio.Source;

import java.io.IOException;

public interface HttpCodec {
  void cancel();

  Sink createRequestBody(Request request, long contentLength);

  void finishRequest();

  void flushRequest();

  RealConnection getConnection();

  Source openResponseBody(Response response);

  Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

  long readResponseBodyLength(Response response);

  void writeRequestHeaders(Request request) throws IOException;
}
