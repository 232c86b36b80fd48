package http;

import common.ContentDefaults;
import common.ContentType;

import functions.ActionCallback;

import headers.HeaderUtils;

import app.tls.HomeScreenHelpers;

import java.util.regex.Pattern;

/**
 * Values computed from a {@link ResponseHandler}. {@code kind} 0 parses its headers; any other
 * kind parses its {@code Content-Type} header, giving null when it is missing or invalid.
 */
public final class LazyResponseValue implements ActionCallback {
  public final int kind;

  public final ResponseHandler source;

  public LazyResponseValue(ResponseHandler source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    final ResponseHandler source = this.source;
    // Every kind other than 0, negative kinds included, takes the Content-Type branch.
    switch (kind) {
      case 0:
        ContentDefaults defaults = ContentDefaults.INSTANCE;
        return HeaderUtils.parse(source.headers);
      default:
        String contentType = source.headers.get("Content-Type");
        // Stays null when the header is absent.
        ContentType mediaType = null;
        if (contentType != null) {
          Pattern pattern = ContentType.PATTERN;
          try {
            // A malformed header throws IllegalArgumentException. It is caught so the result is
            // null rather than a failure.
            mediaType = HomeScreenHelpers.parseMediaType(contentType);
          } catch (IllegalArgumentException e) {
          }
        }
        return mediaType;
    }
  }
}
