package com.selradex.psi;

/** Go front end stand-in: GoDeferStatement, one kind of Go element (only the members the parts call). */
public interface GoDeferStatement extends GoStatement {
}
