package com.jetbrains.ls.requests;

import java.util.List;

/** Stand-in: a licence server request (see {@link LicenseServerRequest}). */
public final class ObtainAgreementRequest extends LicenseServerRequest {
  public ObtainAgreementRequest(long stamp, String a, String b, String c, String d, String e, String f, String g, String h, String i, String j, String k, long number, boolean flag) {
    super(stamp, a, b, c, d, e, f, g, h, i, j, k, number, flag);
  }
}
