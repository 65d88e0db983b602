package com.intellij.util.io;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Host stand-in: plain HTTP requests through java.net; a status of 400 or more is an IOException on reading. A POST
 * sends what the processor writes, or an empty body when it writes nothing.
 */
public final class HttpRequests {
  private HttpRequests() {}

  public static RequestBuilder request(String url) {
    return new RequestBuilder(url, "GET", null);
  }

  public static RequestBuilder post(String url, String contentType) {
    return new RequestBuilder(url, "POST", contentType);
  }

  /** Host stand-in: an open request. */
  public interface Request {
    /** The connection; a POST's body is sent first (empty when nothing was written). */
    URLConnection getConnection() throws IOException;

    void write(byte[] data) throws IOException;

    default void write(String data) throws IOException {
      write(data.getBytes(StandardCharsets.UTF_8));
    }

    byte[] readBytes(Object indicator) throws IOException;

    default String readString() throws IOException {
      return new String(readBytes(null), StandardCharsets.UTF_8);
    }
  }

  /** Host stand-in: what a request does with its connection. */
  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  static OutputStream body(URLConnection connection) throws IOException {
    connection.setDoOutput(true);
    return connection.getOutputStream();
  }
}
