package com.jetbrains.ls.requests;

/** Stand-in: a floating licence server request (see {@link LicenseServerRequest}). */
public final class ProlongTicketRequest extends AbstractRequest {
  public ProlongTicketRequest(long stamp, String ticketId, String website, String a, String b, String c, String d) {
    super(stamp, ticketId, website, a, b, c, d);
  }
}
