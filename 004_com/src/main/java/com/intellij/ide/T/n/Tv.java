package com.intellij.ide.T.n;

/** An action of a licence source on a page of the licence dialog. */
public class Tv {
}
