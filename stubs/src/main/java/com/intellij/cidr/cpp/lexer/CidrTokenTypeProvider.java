package com.intellij.cidr.cpp.lexer;

/** Host stand-in: the source of the token types a C-family lexer produces. */
public interface CidrTokenTypeProvider {
}
