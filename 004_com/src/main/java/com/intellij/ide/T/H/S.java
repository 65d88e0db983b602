package com.intellij.ide.T.H;

/** The fields of one usage event of the licence dialog, collected before it is logged. */
final class S {
}
