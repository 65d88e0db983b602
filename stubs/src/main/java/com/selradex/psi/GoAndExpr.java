package com.selradex.psi;

/** Go front end stand-in: GoAndExpr, one kind of Go element (only the members the parts call). */
public interface GoAndExpr extends GoBinaryExpr {
}
