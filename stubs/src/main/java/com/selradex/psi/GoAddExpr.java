package com.selradex.psi;

/** Go front end stand-in: GoAddExpr, one kind of Go element (only the members the parts call). */
public interface GoAddExpr extends GoBinaryExpr {
}
