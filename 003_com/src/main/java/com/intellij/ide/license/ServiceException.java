package com.intellij.ide.license;

/** A failure of the licence code; the callers only catch or throw it. */
public class ServiceException extends RuntimeException {
}
