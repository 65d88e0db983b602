package com.selradex.psi;

/** Go front end stand-in: GoTypeCaseClause, one kind of Go element (only the members the parts call). */
public interface GoTypeCaseClause extends GoCaseClause {
}
