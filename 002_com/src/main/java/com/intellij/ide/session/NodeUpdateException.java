package com.intellij.ide.session;

public class NodeUpdateException extends RuntimeException {
}
