package com.intellij.ide.licensing;

public class ErrorTypeException extends RuntimeException {
}
