package com.selradex.psi;

/** Go front end stand-in: GoSwitchStatement, one kind of Go element (only the members the parts call). */
public interface GoSwitchStatement extends GoStatement {
}
