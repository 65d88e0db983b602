package com.intellij.ide.dispatch;

/** A cell of a licence model that holds the value found for a licence source. */
public final class Holder<T> {
}
