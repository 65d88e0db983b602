package com.intellij.ide.license;

public class LicenseCheckException extends RuntimeException {
}
