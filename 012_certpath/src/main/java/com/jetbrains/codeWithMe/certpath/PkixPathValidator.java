package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** A PKIX path validator over a given implementation, made without a provider look-up by name. */
final class PkixPathValidator extends CertPathValidator {
    PkixPathValidator(CertChainValidator owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
        super(spi, provider, algorithm);
    }
}
