package com.intellij.ide.messages;

/** A licence message found for a source. */
public final class MessageResult {
}
