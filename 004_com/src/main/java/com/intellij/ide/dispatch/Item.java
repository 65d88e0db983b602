package com.intellij.ide.dispatch;

/** An item of a licence model's state, combined from two others or heard by its listeners. */
public final class Item {
}
