package com.jetbrains.ls.requests;

import java.util.List;

/** Stand-in: a licence server request (see {@link LicenseServerRequest}). */
public final class ObtainAnonTrialRequest extends LicenseServerRequest {
  public ObtainAnonTrialRequest(long stamp, String a, String b, String c, String d, String e, String f, String g, int code, long number) {
    super(stamp, a, b, c, d, e, f, g, code, number);
  }
}
