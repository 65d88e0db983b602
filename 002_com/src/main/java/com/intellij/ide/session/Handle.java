package com.intellij.ide.session;

public interface Handle<T> {
}
