package com.intellij.ui.jcef;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * Host stand-in: a channel from a page's script to the IDE. [inject] gives the script call that sends a request to
 * the handlers; the stand-in browser runs no script, so no request arrives.
 */
public class JBCefJSQuery {
  private static final AtomicInteger COUNTER = new AtomicInteger();
  private final String functionName = "cefQuery_" + COUNTER.incrementAndGet();
  private final List<Function<? super String, ? extends Response>> handlers = new CopyOnWriteArrayList<>();

  private JBCefJSQuery() {
  }

  public static JBCefJSQuery create(JBCefBrowser browser) {
    return new JBCefJSQuery();
  }

  public void addHandler(Function<? super String, ? extends Response> handler) {
    handlers.add(handler);
  }

  /** The script call that sends the value of the script expression (an empty text when null) to the handlers. */
  public String inject(String queryResult) {
    return "window." + functionName + "({request: '' + " + (queryResult != null ? queryResult : "''") + "});";
  }

  /** Host stand-in: what a handler answers the script. */
  public static class Response {
    private final String response;

    public Response(String response) {
      this.response = response;
    }

    public String response() {
      return response;
    }
  }
}
