package com.jetbrains.ls.requests;

/** Stand-in: a floating licence server request (see {@link LicenseServerRequest}). */
public final class ReleaseTicketRequest extends AbstractRequest {
  public ReleaseTicketRequest(long stamp, String website, String serverUrl, String a, String b, String c, String d) {
    super(stamp, website, serverUrl, a, b, c, d);
  }
}
