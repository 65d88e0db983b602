package com.intellij.ide.license;

import com.intellij.ide.reporting.ConnectionException;

import java.util.Date;

/** A licence read from a key file line: the line, its content, and the dates it is valid between. */
public class LicenseImpl extends BaseAsset {
  private final String line;
  private final String content;
  private final Date validFrom;
  private final Date validTo;

  public LicenseImpl(String line, String content, long key, Date validFrom, Date validTo) throws ConnectionException {
    this.line = line;
    this.content = content;
    this.validFrom = validFrom;
    this.validTo = validTo;
  }
}
