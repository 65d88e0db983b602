package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

/** Host stand-in: how a language's files are lexed, parsed and turned into elements. */
public interface ParserDefinition {
  Lexer createLexer(Project project);

  PsiParser createParser(Project project);

  IFileElementType getFileNodeType();

  default TokenSet getWhitespaceTokens() {
    return TokenSet.EMPTY;
  }

  TokenSet getCommentTokens();

  TokenSet getStringLiteralElements();

  PsiElement createElement(ASTNode node);

  PsiFile createFile(FileViewProvider viewProvider);
}
