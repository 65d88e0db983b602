package com.intellij.ide.dispatch;

/** The content model of a licence page: the page asks it for its actions and banners. */
public interface Callback {
}
