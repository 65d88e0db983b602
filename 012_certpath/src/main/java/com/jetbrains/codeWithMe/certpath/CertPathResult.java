package com.jetbrains.codeWithMe.certpath;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** What {@link CertChainValidator#buildPath} hands back: the parsed leaf certificate and the validated path. */
public final class CertPathResult {
    private final X509Certificate certificate;
    private final CertPath path;

    public CertPathResult(X509Certificate certificate, CertPath path) {
        this.certificate = certificate;
        this.path = path;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public CertPath getPath() {
        return path;
    }
}
