package com.selradex.dlv;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.selradex.dlv.protocol.DlvRequest;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests to Delve over its JSON-RPC connection and settles each request's promise with its
 * response, matched by id; an error response rejects it with Delve's message.
 */
public final class DlvCommandProcessor {
  private final Socket mySocket;
  private final OutputStream myOutput;
  private final AtomicInteger myNextId = new AtomicInteger(1);
  private final Map<Integer, Pending<?>> myPending = new ConcurrentHashMap<>();
  private final Runnable myOnClose;

  private record Pending<T>(@NotNull DlvRequest<T> request, @NotNull AsyncPromise<T> promise) {
    void complete(@NotNull JsonObject result) {
      promise.setResult(request.read(result));
    }
  }

  DlvCommandProcessor(@NotNull Socket socket, @NotNull Runnable onClose) throws IOException {
    mySocket = socket;
    myOutput = socket.getOutputStream();
    myOnClose = onClose;
    Thread reader = new Thread(this::readResponses, "Delve connection " + socket.getRemoteSocketAddress());
    reader.setDaemon(true);
    reader.start();
  }

  public @NotNull <T> Promise<T> send(@NotNull DlvRequest<T> request) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    int id = myNextId.getAndIncrement();
    myPending.put(id, new Pending<>(request, promise));
    try {
      byte[] bytes = request.encode(id).getBytes();
      synchronized (myOutput) {
        myOutput.write(bytes);
        myOutput.flush();
      }
      request.getBuffer().release();
    }
    catch (IOException e) {
      myPending.remove(id);
      promise.setError(e);
    }
    return promise;
  }

  private void readResponses() {
    try (Reader reader = new InputStreamReader(mySocket.getInputStream(), StandardCharsets.UTF_8)) {
      JsonReader jsonReader = new JsonReader(reader);
      jsonReader.setLenient(true);
      while (true) {
        JsonElement element = JsonParser.parseReader(jsonReader);
        if (!element.isJsonObject()) continue;
        JsonObject response = element.getAsJsonObject();
        JsonElement id = response.get("id");
        Pending<?> pending = id == null || id.isJsonNull() ? null : myPending.remove(id.getAsInt());
        if (pending == null) continue;
        JsonElement error = response.get("error");
        if (error != null && !error.isJsonNull()) {
          pending.promise().setError(error.isJsonPrimitive() ? error.getAsString() : error.toString());
          continue;
        }
        JsonElement result = response.get("result");
        try {
          pending.complete(result != null && result.isJsonObject() ? result.getAsJsonObject() : new JsonObject());
        }
        catch (RuntimeException e) {
          pending.promise().setError(e);
        }
      }
    }
    catch (IOException | RuntimeException e) {
      DlvVm.LOG.debug("Delve connection closed", e);
    }
    finally {
      for (Pending<?> pending : myPending.values()) pending.promise().setError("Delve connection closed");
      myPending.clear();
      myOnClose.run();
    }
  }

  void close() {
    try {
      mySocket.close();
    }
    catch (IOException ignored) {
    }
  }
}
