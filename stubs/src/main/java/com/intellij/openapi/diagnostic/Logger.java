package com.intellij.openapi.diagnostic;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalTime;

/** Host stand-in: a category logger writing to standard error; debug and trace are on when host.debug names the category or is "all". */
public abstract class Logger {
  public static Logger getInstance(Class<?> cl) {
    return getInstance("#" + cl.getName());
  }

  public static Logger getInstance(String category) {
    return new Logger() {
      @Override
      protected void log(String level, String message, Throwable t) {
        StringBuilder line = new StringBuilder().append(LocalTime.now()).append(' ').append(level).append(" [").append(category).append("] ");
        if (message != null) line.append(message);
        if (t != null) {
          StringWriter trace = new StringWriter();
          t.printStackTrace(new PrintWriter(trace));
          line.append(System.lineSeparator()).append(trace);
        }
        System.err.println(line);
      }

      @Override
      public boolean isDebugEnabled() {
        String debug = System.getProperty("host.debug", "");
        return debug.equals("all") || (!debug.isEmpty() && category.contains(debug));
      }
    };
  }

  protected abstract void log(String level, String message, Throwable t);

  public abstract boolean isDebugEnabled();

  public boolean isTraceEnabled() {
    return isDebugEnabled();
  }

  public void trace(String message) {
    if (isTraceEnabled()) log("TRACE", message, null);
  }

  public void trace(Throwable t) {
    if (isTraceEnabled()) log("TRACE", null, t);
  }

  public void debug(String message) {
    if (isDebugEnabled()) log("DEBUG", message, null);
  }

  public void debug(Throwable t) {
    if (isDebugEnabled()) log("DEBUG", null, t);
  }

  public void debug(String message, Throwable t) {
    if (isDebugEnabled()) log("DEBUG", message, t);
  }

  public void debug(String message, Object... details) {
    if (isDebugEnabled()) {
      StringBuilder text = new StringBuilder(message);
      for (Object detail : details) text.append(detail);
      log("DEBUG", text.toString(), null);
    }
  }

  public void info(String message) {
    log("INFO", message, null);
  }

  public void info(Throwable t) {
    log("INFO", null, t);
  }

  public void info(String message, Throwable t) {
    log("INFO", message, t);
  }

  public void warn(String message) {
    log("WARN", message, null);
  }

  public void warn(Throwable t) {
    log("WARN", null, t);
  }

  public void warn(String message, Throwable t) {
    log("WARN", message, t);
  }

  public void error(String message) {
    log("ERROR", message, null);
  }

  public void error(Throwable t) {
    log("ERROR", null, t);
  }

  public void error(String message, Throwable t) {
    log("ERROR", message, t);
  }

  public void error(String message, String... details) {
    log("ERROR", message + (details.length == 0 ? "" : " " + String.join(", ", details)), null);
  }

  public void error(String message, Throwable t, String... details) {
    log("ERROR", message + (details.length == 0 ? "" : " " + String.join(", ", details)), t);
  }

  /** Logs an error when the value is false; returns the value. */
  public boolean assertTrue(boolean value, Object message) {
    if (!value) error("Assertion failed: " + message);
    return value;
  }

  public boolean assertTrue(boolean value) {
    return assertTrue(value, "");
  }
}
