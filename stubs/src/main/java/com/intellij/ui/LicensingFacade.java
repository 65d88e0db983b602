package com.intellij.ui;

/** Host stand-in: what the running product knows of its licence; the stand-in holds no licence. */
public class LicensingFacade {
  public String licensedTo;
  public String licenseeEmail;

  public static LicensingFacade getInstance() {
    return null;
  }

  public String toJson() {
    return "{\"licensedTo\":" + quote(licensedTo) + ",\"licenseeEmail\":" + quote(licenseeEmail) + "}";
  }

  private static String quote(String text) {
    return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
