package com.jetbrains.ls.requests;

/** Stand-in: a floating licence server request (see {@link LicenseServerRequest}); its fields are set through hidden lookups. */
public final class PingRequest extends AbstractRequest {
}
