package com.selradex.psi;

/** Go front end stand-in: GoStatementsHolder, one kind of Go element (only the members the parts call). */
public interface GoStatementsHolder extends GoCompositeElement {
}
