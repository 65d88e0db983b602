package com.jetbrains.proxy;

public class CertificateSource {
}
