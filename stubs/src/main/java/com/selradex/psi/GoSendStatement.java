package com.selradex.psi;

/** Go front end stand-in: GoSendStatement, one kind of Go element (only the members the parts call). */
public interface GoSendStatement extends GoStatement {
}
