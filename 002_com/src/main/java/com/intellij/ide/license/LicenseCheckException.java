package com.intellij.ide.license;

public class LicenseCheckException extends RuntimeException {
  private final String value0;

  public LicenseCheckException(String value0, long exceptionKey) {
    this.value0 = value0;
  }
}
