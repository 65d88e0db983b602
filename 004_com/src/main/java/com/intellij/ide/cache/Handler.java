package com.intellij.ide.cache;

/** What the JSON reader hands a property of a licence document to. */
public interface Handler {
}
