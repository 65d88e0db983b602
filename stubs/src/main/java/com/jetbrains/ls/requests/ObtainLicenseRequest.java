package com.jetbrains.ls.requests;

import java.util.List;

/** Stand-in: a licence server request (see {@link LicenseServerRequest}). */
public final class ObtainLicenseRequest extends LicenseServerRequest {
  public ObtainLicenseRequest(long stamp, String a, String b, String c, String d, String e, String f, String g, String h, int code, long number, int secondCode) {
    super(stamp, a, b, c, d, e, f, g, h, code, number, secondCode);
  }
}
