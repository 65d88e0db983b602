package com.selradex.psi;

/** Go front end stand-in: GoAssignmentStatement, one kind of Go element (only the members the parts call). */
public interface GoAssignmentStatement extends GoSimpleStatement {
}
