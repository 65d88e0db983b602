package com.intellij.ide.session;

public interface CompletedResult {
}
