package com.intellij.ide.core;

/** What an update of a licence source runs once its state is known. */
public interface Handler {
}
