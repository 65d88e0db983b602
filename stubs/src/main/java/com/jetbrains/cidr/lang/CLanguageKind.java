package com.jetbrains.cidr.lang;

/** Host stand-in: the C-family dialects a lexer can read. */
public enum CLanguageKind {
  C, CPP, OBJ_C, OBJ_CPP
}
