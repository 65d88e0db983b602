package com.intellij.ide.T.n;

/** What a licence page controller hands a licence source's action to. */
public class j {
}
