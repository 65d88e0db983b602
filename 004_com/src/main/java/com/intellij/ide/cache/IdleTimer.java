package com.intellij.ide.cache;

/** The timer of a pending update of a licence source. */
final class IdleTimer {
}
