package com.intellij.ide.closing;

public interface ActionHandler {
}
