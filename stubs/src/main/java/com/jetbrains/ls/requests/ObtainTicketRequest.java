package com.jetbrains.ls.requests;

/** Stand-in: a floating licence server request (see {@link LicenseServerRequest}). */
public final class ObtainTicketRequest extends AbstractRequest {
  public ObtainTicketRequest(long stamp, String website, int productCode, int salesId, boolean floating, String a, String b, String c, String d) {
    super(stamp, website, productCode, salesId, floating, a, b, c, d);
  }
}
