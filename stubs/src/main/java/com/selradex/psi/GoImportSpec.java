package com.selradex.psi;

/** Go front end stand-in: GoImportSpec, one kind of Go element (only the members the parts call). */
public interface GoImportSpec extends GoNamedElement {
}
