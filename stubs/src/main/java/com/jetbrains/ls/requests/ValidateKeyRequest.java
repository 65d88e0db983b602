package com.jetbrains.ls.requests;

import java.util.List;

/** Stand-in: a licence server request (see {@link LicenseServerRequest}). */
public final class ValidateKeyRequest extends LicenseServerRequest {
  public ValidateKeyRequest(long stamp, String a, String b, String c, String d, String e, String f, String g, String h, String i, int code, long number) {
    super(stamp, a, b, c, d, e, f, g, h, i, code, number);
  }
}
