package com.intellij.ide.reporting.B;

/** A failure of a state machine handler's activation; the state machine logs it. */
public class nZ extends RuntimeException {
}
