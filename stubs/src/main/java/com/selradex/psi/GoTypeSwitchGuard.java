package com.selradex.psi;

/** Go front end stand-in: GoTypeSwitchGuard, one kind of Go element (only the members the parts call). */
public interface GoTypeSwitchGuard extends GoCompositeElement {
}
