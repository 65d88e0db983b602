package com.intellij.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/** Host stand-in: a request to make (see {@link HttpRequests}). */
public final class RequestBuilder {
  private final String url;
  private final String method;
  private final String contentType;

  RequestBuilder(String url, String method, String contentType) {
    this.url = url;
    this.method = method;
    this.contentType = contentType;
  }

  public <T> T connect(HttpRequests.RequestProcessor<T> processor) throws IOException {
    HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
    connection.setConnectTimeout(10_000);
    connection.setReadTimeout(60_000);
    connection.setRequestMethod(method);
    if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
    try {
      return processor.process(new OpenRequest(connection));
    }
    finally {
      connection.disconnect();
    }
  }

  /** Downloads the answer into the file (its folder made as needed). */
  public java.nio.file.Path saveToFile(java.nio.file.Path file, Object indicator) throws IOException {
    byte[] data = readBytes(indicator);
    if (file.getParent() != null) java.nio.file.Files.createDirectories(file.getParent());
    java.nio.file.Files.write(file, data);
    return file;
  }

  public byte[] readBytes(Object indicator) throws IOException {
    return connect(request -> request.readBytes(indicator));
  }

  public String readString() throws IOException {
    return connect(HttpRequests.Request::readString);
  }

  private final class OpenRequest implements HttpRequests.Request {
    private final HttpURLConnection connection;
    private OutputStream body;
    private boolean sent;

    OpenRequest(HttpURLConnection connection) {
      this.connection = connection;
    }

    @Override
    public void write(byte[] data) throws IOException {
      if (sent) throw new IllegalStateException("the request is already sent");
      if (body == null) body = HttpRequests.body(connection);
      body.write(data);
    }

    @Override
    public URLConnection getConnection() throws IOException {
      if (!sent) {
        sent = true;
        if (body == null && method.equals("POST")) body = HttpRequests.body(connection);
        if (body != null) body.close();
      }
      return connection;
    }

    @Override
    public byte[] readBytes(Object indicator) throws IOException {
      getConnection();
      int code = connection.getResponseCode();
      if (code >= 400) throw new IOException(url + ": HTTP " + code);
      try (InputStream in = connection.getInputStream()) {
        return in.readAllBytes();
      }
    }
  }
}
