package com.intellij.ide.license;

/** Writing a licence to a key file failed. */
public class AssetStoreException extends ResolveException {
  private final SessionState store;

  public AssetStoreException(SessionState store, Throwable cause) {
    super(cause);
    this.store = store;
  }
}
