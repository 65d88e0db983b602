package com.intellij.ide.T.t;

/** The query for the tags of a licence without a source. */
public class TT {
}
