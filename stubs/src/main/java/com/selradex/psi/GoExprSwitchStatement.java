package com.selradex.psi;

/** Go front end stand-in: GoExprSwitchStatement, one kind of Go element (only the members the parts call). */
public interface GoExprSwitchStatement extends GoSwitchStatement {
}
