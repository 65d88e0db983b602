package com.selradex.psi;

/** Go front end stand-in: GoFallthroughStatement, one kind of Go element (only the members the parts call). */
public interface GoFallthroughStatement extends GoStatement {
}
