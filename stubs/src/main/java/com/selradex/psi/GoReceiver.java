package com.selradex.psi;

/** Go front end stand-in: GoReceiver, one kind of Go element (only the members the parts call). */
public interface GoReceiver extends GoNamedElement {
}
