package com.intellij.access.reflect.errors;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public class ReflectionFailure extends RuntimeException {
}
