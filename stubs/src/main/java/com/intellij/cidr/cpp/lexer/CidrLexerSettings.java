package com.intellij.cidr.cpp.lexer;

import com.jetbrains.cidr.lang.CLanguageKind;

/** Host stand-in: what a C-family lexer reads: the dialect and its extensions. */
public final class CidrLexerSettings {
  private final CidrTokenTypeProvider myTokenTypes;
  private final CLanguageKind myKind;
  private final boolean myMsvcExtensions;

  private CidrLexerSettings(CidrTokenTypeProvider tokenTypes, CLanguageKind kind, boolean msvcExtensions) {
    myTokenTypes = tokenTypes;
    myKind = kind;
    myMsvcExtensions = msvcExtensions;
  }

  public static Builder forLanguage(CidrTokenTypeProvider tokenTypes, CLanguageKind kind) {
    return new Builder(tokenTypes, kind);
  }

  public CLanguageKind getLanguageKind() {
    return myKind;
  }

  public boolean isMsvcExtensionsAllowed() {
    return myMsvcExtensions;
  }

  public static final class Builder {
    private final CidrTokenTypeProvider myTokenTypes;
    private final CLanguageKind myKind;
    private boolean myMsvcExtensions;

    private Builder(CidrTokenTypeProvider tokenTypes, CLanguageKind kind) {
      myTokenTypes = tokenTypes;
      myKind = kind;
    }

    public Builder allowRiderMsvcExtensions() {
      myMsvcExtensions = true;
      return this;
    }

    public CidrLexerSettings build() {
      return new CidrLexerSettings(myTokenTypes, myKind, myMsvcExtensions);
    }
  }
}
