package com.selradex.psi;

/** Go front end stand-in: GoCommClause, a case of a select statement (only the members the parts call). */
public interface GoCommClause extends GoCaseClause {
}
