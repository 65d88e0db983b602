package com.selradex.psi;

/** Go front end stand-in: GoBinaryExpr, one kind of Go element (only the members the parts call). */
public interface GoBinaryExpr extends GoExpression {
}
