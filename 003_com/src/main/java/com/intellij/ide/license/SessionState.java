package com.intellij.ide.license;

import com.intellij.license.model.RemoteResult;

/** A place that keeps one licence (a key file): whether it exists, delete it, save a licence, read it back. */
public interface SessionState {
  boolean exists2(long key);

  boolean delete(char keyHigh, int keyMiddle, char keyLow);

  void save(long key, RemoteResult asset) throws ResolveException;

  RemoteResult getAsset(long key);

  AssetEntry findEntry(char keyHigh, int keyMiddle, char keyLow);
}
