package com.intellij.ide.T.t;

/** A licence entry with tags. */
public class f {
}
