package com.selradex;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.selradex.psi.GoFile;

/**
 * Go front end stand-in: the Go parser definition. Go is not lexed or parsed here: the lexer gives the whole
 * text as one token and the file keeps it as one, so Go files hold no Go elements.
 */
public class GoParserDefinition implements ParserDefinition {
  public static final IFileElementType FILE = new IFileElementType("GO_FILE", GoLanguage.INSTANCE);

  /** The token types and sets of Go's lexer that the parts name. */
  public static final class Lazy {
    public static final IElementType LINE_COMMENT = new IElementType("GO_LINE_COMMENT", GoLanguage.INSTANCE);
    public static final IElementType MULTILINE_COMMENT = new IElementType("GO_MULTILINE_COMMENT", GoLanguage.INSTANCE);
    public static final IElementType WS = TokenType.WHITE_SPACE;
    public static final IElementType NLS = new IElementType("GO_WS_NEW_LINES", GoLanguage.INSTANCE);
    public static final IElementType TEXT = new IElementType("GO_TEXT", GoLanguage.INSTANCE);
    public static final TokenSet WHITESPACES = TokenSet.create(WS, NLS);
    public static final TokenSet COMMENTS = TokenSet.create(LINE_COMMENT, MULTILINE_COMMENT);
    public static final TokenSet STRING_LITERALS = TokenSet.create(new IElementType("GO_STRING", GoLanguage.INSTANCE),
                                                                   new IElementType("GO_RAW_STRING", GoLanguage.INSTANCE),
                                                                   new IElementType("GO_CHAR", GoLanguage.INSTANCE));
    public static final TokenSet NUMBERS = TokenSet.create(new IElementType("GO_INT", GoLanguage.INSTANCE),
                                                           new IElementType("GO_FLOAT", GoLanguage.INSTANCE),
                                                           new IElementType("GO_IMAGINARY", GoLanguage.INSTANCE));

    private Lazy() {
    }
  }

  @Override
  public Lexer createLexer(Project project) {
    return new Lexer() {
      private CharSequence myBuffer = "";
      private int myStart;
      private int myEnd;
      private int myPosition;

      @Override
      public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
        myBuffer = buffer;
        myStart = startOffset;
        myEnd = endOffset;
        myPosition = startOffset;
      }

      @Override
      public int getState() {
        return 0;
      }

      @Override
      public IElementType getTokenType() {
        return myPosition == myStart && myStart < myEnd ? Lazy.TEXT : null;
      }

      @Override
      public int getTokenStart() {
        return myStart;
      }

      @Override
      public int getTokenEnd() {
        return myEnd;
      }

      @Override
      public void advance() {
        myPosition = myEnd;
      }

      @Override
      public CharSequence getBufferSequence() {
        return myBuffer;
      }

      @Override
      public int getBufferEnd() {
        return myEnd;
      }
    };
  }

  @Override
  public PsiParser createParser(Project project) {
    throw new UnsupportedOperationException("the Go parser is not part of the stand-in");
  }

  @Override
  public IFileElementType getFileNodeType() {
    return FILE;
  }

  @Override
  public TokenSet getWhitespaceTokens() {
    return Lazy.WHITESPACES;
  }

  @Override
  public TokenSet getCommentTokens() {
    return Lazy.COMMENTS;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return Lazy.STRING_LITERALS;
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new ASTWrapperPsiElement(node);
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new GoFile(viewProvider);
  }
}
