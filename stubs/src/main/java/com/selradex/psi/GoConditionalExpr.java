package com.selradex.psi;

/** Go front end stand-in: GoConditionalExpr, one kind of Go element (only the members the parts call). */
public interface GoConditionalExpr extends GoBinaryExpr {
}
