package com.selradex.psi;

/** Go front end stand-in: GoOrExpr, one kind of Go element (only the members the parts call). */
public interface GoOrExpr extends GoBinaryExpr {
}
