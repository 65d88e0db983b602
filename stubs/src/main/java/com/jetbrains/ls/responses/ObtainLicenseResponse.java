package com.jetbrains.ls.responses;

/** Stand-in: a licence server response. The licence server stand-in refuses every request, so none is ever made. */
public final class ObtainLicenseResponse extends AbstractResponse {
}
