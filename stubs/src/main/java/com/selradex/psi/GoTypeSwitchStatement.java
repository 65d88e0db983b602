package com.selradex.psi;

/** Go front end stand-in: GoTypeSwitchStatement, one kind of Go element (only the members the parts call). */
public interface GoTypeSwitchStatement extends GoSwitchStatement {
}
