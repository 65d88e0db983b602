package com.intellij.ide.remote;

public class NoResultException extends RuntimeException {
}
