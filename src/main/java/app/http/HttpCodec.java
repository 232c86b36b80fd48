package app.http;

import httpcore.Response;
import httpcore.ResponseBuilder;

import requests.Request;

import connection.RealConnection;

import streams.Sink;
import streams.Source;

import java.io.IOException;

/**
 * Contract for writing one request and reading its response over a RealConnection. Header reads
 * and writes may throw IOException.
 */
public interface HttpCodec {
  void cancel();

  Source createRequestBody(Response response);

  void finishRequest();

  void flushRequest();

  RealConnection getConnection();

  Sink openResponseBody(Request request, long contentLength);

  ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

  long readResponseBodyLength(Response response);

  void writeRequestHeaders(Request request) throws IOException;
}
