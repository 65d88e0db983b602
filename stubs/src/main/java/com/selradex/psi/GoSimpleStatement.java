package com.selradex.psi;

/** Go front end stand-in: GoSimpleStatement, one kind of Go element (only the members the parts call). */
public interface GoSimpleStatement extends GoStatement {
}
