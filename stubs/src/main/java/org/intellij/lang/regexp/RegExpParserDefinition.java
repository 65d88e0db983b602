package org.intellij.lang.regexp;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.EnumSet;

/**
 * Host stand-in: the regular expression parser definition that dialects extend with their capabilities. The
 * host's regular expression engine is not rebuilt: the lexer gives the whole text as one token and the parser
 * keeps it as the file's one child.
 */
public class RegExpParserDefinition implements ParserDefinition {
  private static final IFileElementType FILE = new IFileElementType("REGEXP_FILE", RegExpLanguage.INSTANCE);
  public static final IElementType TEXT = new IElementType("REGEXP_TEXT", RegExpLanguage.INSTANCE);

  public EnumSet<RegExpCapability> getCapabilities() {
    return EnumSet.noneOf(RegExpCapability.class);
  }

  @Override
  public Lexer createLexer(Project project) {
    return new Lexer() {
      private CharSequence buffer = "";
      private int start;
      private int end;
      private boolean done;

      @Override
      public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
        this.buffer = buffer;
        start = startOffset;
        end = endOffset;
        done = startOffset >= endOffset;
      }

      @Override
      public int getState() {
        return 0;
      }

      @Override
      public IElementType getTokenType() {
        return done ? null : TEXT;
      }

      @Override
      public int getTokenStart() {
        return start;
      }

      @Override
      public int getTokenEnd() {
        return end;
      }

      @Override
      public void advance() {
        done = true;
      }

      @Override
      public CharSequence getBufferSequence() {
        return buffer;
      }

      @Override
      public int getBufferEnd() {
        return end;
      }
    };
  }

  @Override
  public PsiParser createParser(Project project) {
    return (root, builder) -> {
      var file = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      file.done(root);
      return builder.getTreeBuilt();
    };
  }

  @Override
  public IFileElementType getFileNodeType() {
    return FILE;
  }

  @Override
  public TokenSet getCommentTokens() {
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return TokenSet.EMPTY;
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new ASTWrapperPsiElement(node);
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new RegExpFile(viewProvider, RegExpLanguage.INSTANCE);
  }
}
