package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Go playground server (go.dev), an outside service: on 127.0.0.1 it answers
 * POST /_/share (the body is stored in memory; the answer is its id), GET or POST /play/p/ID.go (the stored text) and
 * POST /_/fmt (the form field "body" formatted by the real gofmt; JSON {"Body": ..., "Error": ...}). It runs nothing.
 * Run alone: {@code java -cp stubs/target/classes host.GoPlaygroundServer [PORT]} prints its URL.
 */
public final class GoPlaygroundServer implements AutoCloseable {
  private final HttpServer server;
  private final Map<String, String> shares = new ConcurrentHashMap<>();

  private GoPlaygroundServer(HttpServer server) {
    this.server = server;
    server.createContext("/_/share", this::share);
    server.createContext("/_/fmt", this::format);
    server.createContext("/play/p/", this::load);
    server.start();
  }

  public static GoPlaygroundServer start(int port) throws IOException {
    return new GoPlaygroundServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
  }

  /** The base URL, for the setting go.playground.url. */
  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** The shared texts by id. */
  public Map<String, String> getShares() {
    return Map.copyOf(shares);
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void share(HttpExchange exchange) throws IOException {
    if (!"POST".equals(exchange.getRequestMethod())) {
      reply(exchange, 405, "text/plain", "method not allowed");
      return;
    }
    String text = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
    String id = id(text);
    shares.put(id, text);
    reply(exchange, 200, "text/plain", id);
  }

  private void load(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String id = path.substring("/play/p/".length());
    if (id.endsWith(".go")) id = id.substring(0, id.length() - 3);
    String text = shares.get(id);
    if (text == null) reply(exchange, 404, "text/plain", "Snippet not found");
    else reply(exchange, 200, "text/plain; charset=utf-8", text);
  }

  private void format(HttpExchange exchange) throws IOException {
    String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
    String body = formField(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), contentType, "body");
    String formatted = "";
    String error = "";
    Process process = new ProcessBuilder("gofmt").start();
    try (OutputStream in = process.getOutputStream()) {
      in.write(body.getBytes(StandardCharsets.UTF_8));
    }
    String out = new String(read(process.getInputStream()), StandardCharsets.UTF_8);
    String err = new String(read(process.getErrorStream()), StandardCharsets.UTF_8);
    try {
      if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroy();
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    if (process.isAlive() || process.exitValue() != 0) error = err.replace("<standard input>", "prog.go").trim();
    else formatted = out;
    reply(exchange, 200, "application/json", "{\"Body\":" + json(formatted) + ",\"Error\":" + json(error) + "}");
  }

  /** A field of a url-encoded or multipart form. */
  static String formField(String form, String contentType, String name) {
    int boundaryAt = contentType.indexOf("boundary=");
    if (contentType.startsWith("multipart/form-data") && boundaryAt >= 0) {
      String boundary = "--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "").trim();
      for (String part : form.split(java.util.regex.Pattern.quote(boundary))) {
        int headersEnd = part.indexOf("\r\n\r\n");
        if (headersEnd < 0) continue;
        if (!part.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
        String value = part.substring(headersEnd + 4);
        return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
      }
      return "";
    }
    for (String pair : form.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      }
    }
    return "";
  }

  private static String id(String text) {
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(hash).substring(0, 11);
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String json(String value) {
    StringBuilder result = new StringBuilder("\"");
    for (char c : value.toCharArray()) {
      switch (c) {
        case '"' -> result.append("\\\"");
        case '\\' -> result.append("\\\\");
        case '\n' -> result.append("\\n");
        case '\r' -> result.append("\\r");
        case '\t' -> result.append("\\t");
        default -> {
          if (c < 0x20) result.append(String.format("\\u%04x", (int)c));
          else result.append(c);
        }
      }
    }
    return result.append('"').toString();
  }

  private static byte[] read(InputStream in) throws IOException {
    try (in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      in.transferTo(out);
      return out.toByteArray();
    }
  }

  private static void reply(HttpExchange exchange, int code, String contentType, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws Exception {
    GoPlaygroundServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println(server.getUrl());
    Thread.currentThread().join();
  }
}
