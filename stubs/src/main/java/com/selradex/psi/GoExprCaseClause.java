package com.selradex.psi;

/** Go front end stand-in: GoExprCaseClause, one kind of Go element (only the members the parts call). */
public interface GoExprCaseClause extends GoCaseClause {
}
