package com.intellij.ide.licensing;

public class ConnectionException extends RuntimeException {
}
