package com.intellij.ui;

/** Host stand-in: what the running product knows of its licence; the stand-in holds no licence. */
public class LicensingFacade {
  public String licensedTo;
  public String licenseeEmail;
  public String platformProductCode;
  /** The licence's metadata and whether it lets AI features run; the stand-in holds no licence, so none. */
  public String metadata;
  public boolean ai_enabled;
  public java.util.Map<String, ProductLicenseData> productLicenses = java.util.Map.of();

  /** Host stand-in: hears that the licence changed. */
  @FunctionalInterface
  public interface LicenseStateListener {
    com.intellij.util.messages.Topic<LicenseStateListener> TOPIC = new com.intellij.util.messages.Topic<>(LicenseStateListener.class);

    void licenseStateChanged(LicensingFacade newState);
  }

  /** Host stand-in: the licence of one product. */
  public static class ProductLicenseData {
    private final boolean personal;

    public ProductLicenseData(boolean personal) {
      this.personal = personal;
    }

    public boolean isPersonal() {
      return personal;
    }
  }

  public java.util.Date getLicenseExpirationDate() {
    return null;
  }

  public boolean isEvaluationLicense() {
    return false;
  }

  public boolean isPerpetualForProduct(java.util.Date releaseDate) {
    return false;
  }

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
