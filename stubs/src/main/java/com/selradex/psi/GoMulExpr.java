package com.selradex.psi;

/** Go front end stand-in: GoMulExpr, one kind of Go element (only the members the parts call). */
public interface GoMulExpr extends GoBinaryExpr {
}
