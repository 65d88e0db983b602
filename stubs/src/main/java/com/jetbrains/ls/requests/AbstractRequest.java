package com.jetbrains.ls.requests;

/** Stand-in: a floating licence server request (see {@link LicenseServerRequest}). */
public abstract class AbstractRequest extends LicenseServerRequest {
  protected AbstractRequest(Object... values) {
    super(values);
  }
}
