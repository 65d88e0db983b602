package com.intellij.access.reflect.errors;

public class ReflectionFailure extends RuntimeException {
}
