package com.intellij.T.U;

/** The content that the licence dialog's account page shows for a licence. */
public class t {
}
