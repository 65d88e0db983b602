package com.intellij.core.checks.internal;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class CheckException extends RuntimeException {
}
