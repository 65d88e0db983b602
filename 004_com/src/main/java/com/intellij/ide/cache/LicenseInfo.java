package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

import java.util.Date;

/** A licence read from a licence file: its encoded form, its value, and when the file was made and changed. */
final class LicenseInfo implements Probe {
  final String encoded;
  final String value;
  final Date created;
  final Date modified;

  LicenseInfo(long key, String encoded, String value, Date created, Date modified) {
    this.encoded = encoded;
    this.value = value;
    this.created = created;
    this.modified = modified;
  }
}
