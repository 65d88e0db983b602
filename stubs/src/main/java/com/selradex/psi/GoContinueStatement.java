package com.selradex.psi;

/** Go front end stand-in: GoContinueStatement, one kind of Go element (only the members the parts call). */
public interface GoContinueStatement extends GoStatement {
}
