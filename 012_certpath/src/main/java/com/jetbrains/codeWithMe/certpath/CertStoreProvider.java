package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A cert store over a given implementation, made without a provider look-up by name. */
final class CertStoreProvider extends CertStore {
    CertStoreProvider(CertChainValidator owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
        super(spi, provider, type, parameters);
    }
}
