package com.intellij.ide.core;

/** How the user answered a licence error report (sent, declined, ...). */
public final class MessageResult {
}
