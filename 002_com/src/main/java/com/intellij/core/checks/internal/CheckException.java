package com.intellij.core.checks.internal;

public class CheckException extends RuntimeException {
}
