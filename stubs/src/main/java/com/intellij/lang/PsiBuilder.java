package com.intellij.lang;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: the tokens a parser reads and the markers it sets to make the tree. */
public interface PsiBuilder extends UserDataHolder {
  Project getProject();

  CharSequence getOriginalText();

  IElementType getTokenType();

  String getTokenText();

  int getCurrentOffset();

  void advanceLexer();

  boolean eof();

  Marker mark();

  void error(String message);

  ASTNode getTreeBuilt();

  /** A place in the token stream; done() closes the node that starts there. */
  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void collapse(IElementType type);

    void error(String message);
  }
}
