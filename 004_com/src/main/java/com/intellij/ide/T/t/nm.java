package com.intellij.ide.T.t;

/** The storage of a plug-in's licence. */
public class nm {
}
