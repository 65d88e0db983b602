package com.intellij.ide.session;

public enum RequestType {
}
