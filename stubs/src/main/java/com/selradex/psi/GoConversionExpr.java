package com.selradex.psi;

/** Go front end stand-in: GoConversionExpr, one kind of Go element (only the members the parts call). */
public interface GoConversionExpr extends GoBinaryExpr {
}
