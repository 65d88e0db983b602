package com.intellij.ide.T;

/** The host of the licence dialog's controller: the dialog whose pages the handlers show. */
public class R {
}
