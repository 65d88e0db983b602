package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** A PKIX path builder over a given implementation, made without a provider look-up by name. */
final class PkixPathBuilder extends CertPathBuilder {
    PkixPathBuilder(CertChainValidator owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
