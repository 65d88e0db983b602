package com.intellij.ide.dispatch;

/** The state of a licence session that a notice reads before it connects. */
public final class StateHolder {
}
