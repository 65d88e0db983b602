package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** Host stand-in: plain HTTP requests through java.net; a status of 400 or more is an IOException on reading. */
public final class HttpRequests {
  public static RequestBuilder request(String url) {
    return new RequestBuilder(url, "GET", null);
  }

  public static RequestBuilder post(String url, String contentType) {
    return new RequestBuilder(url, "POST", contentType);
  }

  /** Host stand-in: an open request. */
  public interface Request {
    URLConnection getConnection() throws IOException;
  }

  /** Host stand-in: what a request does with its connection. */
  public interface RequestProcessor<T> {
    T process(Request request) throws IOException;
  }

  public static final class RequestBuilder {
    private final String url;
    private final String method;
    private final String contentType;

    private RequestBuilder(String url, String method, String contentType) {
      this.url = url;
      this.method = method;
      this.contentType = contentType;
    }

    private HttpURLConnection open() throws IOException {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.setConnectTimeout(10_000);
      connection.setReadTimeout(60_000);
      connection.setRequestMethod(method);
      if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
      if (method.equals("POST")) {
        connection.setDoOutput(true);
        try (OutputStream ignored = connection.getOutputStream()) {
          // no body
        }
      }
      return connection;
    }

    public <T> T connect(RequestProcessor<T> processor) throws IOException {
      HttpURLConnection connection = open();
      try {
        return processor.process(() -> connection);
      }
      finally {
        connection.disconnect();
      }
    }

    public byte[] readBytes(Object indicator) throws IOException {
      return connect(request -> {
        HttpURLConnection connection = (HttpURLConnection)request.getConnection();
        int code = connection.getResponseCode();
        if (code >= 400) throw new IOException(url + ": HTTP " + code);
        try (InputStream in = connection.getInputStream()) {
          return in.readAllBytes();
        }
      });
    }

    public String readString() throws IOException {
      return new String(readBytes(null), StandardCharsets.UTF_8);
    }
  }
}
