package http;

import okhttp3.CacheControl;
import okhttp3.MediaType;

import kotlin.jvm.functions.Function0;

import java.util.regex.Pattern;

/**
 * Values computed from a {@link ResponseHandler}. {@code kind} 0 parses its headers; any other
 * kind parses its {@code Content-Type} header, giving null when it is missing or invalid.
 */
public final class LazyResponseValue implements Function0 {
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
        CacheControl.Companion defaults = CacheControl.Companion;
        return CacheControl.parse(source.headers);
      default:
        String contentType = source.headers.get("Content-Type");
        // Stays null when the header is absent.
        MediaType mediaType = null;
        if (contentType != null) {
          MediaType.Companion companion = MediaType.Companion;
          try {
            // A malformed header throws IllegalArgumentException. It is caught so the result is
            // null rather than a failure.
            mediaType = MediaType.get(contentType);
          } catch (IllegalArgumentException e) {
          }
        }
        return mediaType;
    }
  }
}
