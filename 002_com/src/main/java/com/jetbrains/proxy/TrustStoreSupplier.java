package com.jetbrains.proxy;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.function.Supplier;

class TrustStoreSupplier implements Supplier<Iterable> {
  private final long key;
  private final String trustStoreType;
  private final String trustStorePath;

  /** The trust managers of a key store file of the given type. */
  TrustStoreSupplier(long key, String trustStoreType, String trustStorePath) {
    this.key = key;
    this.trustStoreType = trustStoreType;
    this.trustStorePath = trustStorePath;
  }

  @Override
  public Iterable get() {
    try (InputStream in = Files.newInputStream(Path.of(trustStorePath))) {
      KeyStore store = KeyStore.getInstance(trustStoreType);
      store.load(in, null);
      return CompositeTrustManager.fromKeyStore(store, key);
    }
    catch (Exception e) {
      throw new IllegalStateException("cannot read the trust store " + trustStorePath, e);
    }
  }
}
