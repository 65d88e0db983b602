package com.intellij.ide.session;

public class CallCallback extends RuntimeException {
}
