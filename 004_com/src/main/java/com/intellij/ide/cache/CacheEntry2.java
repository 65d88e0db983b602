package com.intellij.ide.cache;

import com.intellij.cache.store.Probe;

/** A licence kept in a file: whether it exists, its removal, saving, and reading it back. */
public interface CacheEntry2 {
  boolean exists2(long uniqueID);

  boolean delete(long uniqueID);

  void save(long uniqueID, Probe asset) throws DispatchException;

  Probe findAsset(long uniqueID);

  LicenseResponse readAsset(long uniqueID);
}
