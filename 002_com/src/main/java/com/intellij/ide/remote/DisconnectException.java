package com.intellij.ide.remote;

public class DisconnectException extends RuntimeException {
}
