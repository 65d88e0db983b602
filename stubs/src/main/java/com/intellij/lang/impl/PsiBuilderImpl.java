package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.impl.source.tree.PsiCommentImpl;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: lexes the whole text first, lets the parser walk the significant tokens and set markers, then
 * builds the tree. White space and comments lie between the nodes that the markers make.
 */
public class PsiBuilderImpl extends UserDataHolderBase implements PsiBuilder {
  private final Project myProject;
  private final ParserDefinition myParserDefinition;
  private final ASTNode myChameleon;
  private final CharSequence myText;
  private final List<IElementType> myTypes = new ArrayList<>();
  private final List<Integer> myStarts = new ArrayList<>();
  /** Raw token index of each significant token. */
  private final List<Integer> mySignificant = new ArrayList<>();
  private final List<Production> myProduction = new ArrayList<>();
  private int myCurrent;

  public PsiBuilderImpl(Project project, ParserDefinition parserDefinition, Lexer lexer, ASTNode chameleon, CharSequence text) {
    myProject = project;
    myParserDefinition = parserDefinition;
    myChameleon = chameleon;
    myText = text;
    lexer.start(text, 0, text.length(), 0);
    while (lexer.getTokenType() != null) {
      IElementType type = lexer.getTokenType();
      if (!isSkipped(type)) mySignificant.add(myTypes.size());
      myTypes.add(type);
      myStarts.add(lexer.getTokenStart());
      lexer.advance();
    }
    myStarts.add(text.length());
  }

  private boolean isSkipped(IElementType type) {
    return type == TokenType.WHITE_SPACE || myParserDefinition.getWhitespaceTokens().contains(type) ||
           myParserDefinition.getCommentTokens().contains(type);
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public CharSequence getOriginalText() {
    return myText;
  }

  @Override
  public IElementType getTokenType() {
    return eof() ? null : myTypes.get(mySignificant.get(myCurrent));
  }

  @Override
  public String getTokenText() {
    if (eof()) return null;
    int raw = mySignificant.get(myCurrent);
    return myText.subSequence(myStarts.get(raw), myStarts.get(raw + 1)).toString();
  }

  @Override
  public int getCurrentOffset() {
    return eof() ? myText.length() : myStarts.get(mySignificant.get(myCurrent));
  }

  @Override
  public void advanceLexer() {
    if (!eof()) myCurrent++;
  }

  @Override
  public boolean eof() {
    return myCurrent >= mySignificant.size();
  }

  @Override
  public Marker mark() {
    StartMarker marker = new StartMarker(myCurrent);
    myProduction.add(marker);
    return marker;
  }

  @Override
  public void error(String message) {
    Marker marker = mark();
    marker.error(message);
  }

  private abstract static class Production {
    int lexeme;
  }

  private final class StartMarker extends Production implements Marker {
    IElementType type;
    String error;
    DoneMarker done;

    StartMarker(int lexeme) {
      this.lexeme = lexeme;
    }

    @Override
    public Marker precede() {
      StartMarker marker = new StartMarker(lexeme);
      myProduction.add(myProduction.indexOf(this), marker);
      return marker;
    }

    @Override
    public void drop() {
      myProduction.remove(this);
    }

    @Override
    public void rollbackTo() {
      int index = myProduction.indexOf(this);
      myProduction.subList(index, myProduction.size()).clear();
      myCurrent = lexeme;
    }

    @Override
    public void done(IElementType type) {
      this.type = type;
      done = new DoneMarker(this, myCurrent);
      myProduction.add(done);
    }

    @Override
    public void collapse(IElementType type) {
      done(type);
    }

    @Override
    public void error(String message) {
      this.error = message;
      done(TokenType.ERROR_ELEMENT);
    }
  }

  private static final class DoneMarker extends Production {
    final StartMarker start;

    DoneMarker(StartMarker start, int lexeme) {
      this.start = start;
      this.lexeme = lexeme;
    }
  }

  /** Makes the leaf of one token. */
  protected TreeElement createLeaf(IElementType type, int start, int end) {
    LeafElement leaf = new LeafElement(type, myText.subSequence(start, end));
    if (type == TokenType.WHITE_SPACE || myParserDefinition.getWhitespaceTokens().contains(type)) new PsiWhiteSpaceImpl(leaf);
    else if (myParserDefinition.getCommentTokens().contains(type)) new PsiCommentImpl(leaf);
    return leaf;
  }

  private int rawIndex(int lexeme) {
    return lexeme < mySignificant.size() ? mySignificant.get(lexeme) : myTypes.size();
  }

  @Override
  public ASTNode getTreeBuilt() {
    List<CompositeElement> stack = new ArrayList<>();
    CompositeElement root = null;
    int raw = 0;
    for (Production production : myProduction) {
      if (production instanceof StartMarker start) {
        if (start.done == null) throw new IllegalStateException("a marker was not done");
        CompositeElement node = new CompositeElement(start.type);
        if (!stack.isEmpty()) {
          for (int limit = rawIndex(start.lexeme); raw < limit; raw++) {
            stack.get(stack.size() - 1).addChild(createLeaf(myTypes.get(raw), myStarts.get(raw), myStarts.get(raw + 1)));
          }
          stack.get(stack.size() - 1).addChild(node);
        }
        else if (root == null) {
          root = node;
        }
        if (start.type == TokenType.ERROR_ELEMENT) new PsiErrorElementImpl(node, start.error);
        else if (root != node) node.setPsi(myParserDefinition.createElement(node));
        stack.add(node);
      }
      else {
        DoneMarker done = (DoneMarker)production;
        CompositeElement node = stack.remove(stack.size() - 1);
        // The root takes every remaining token; other nodes end at their last significant token.
        int limit = stack.isEmpty() ? myTypes.size() : done.lexeme == 0 ? rawIndex(0) : rawIndex(done.lexeme - 1) + 1;
        if (done.lexeme > done.start.lexeme || stack.isEmpty()) {
          for (; raw < limit; raw++) node.addChild(createLeaf(myTypes.get(raw), myStarts.get(raw), myStarts.get(raw + 1)));
        }
      }
    }
    if (root == null) throw new IllegalStateException("the parser set no root marker");
    return root;
  }

  protected ASTNode getChameleon() {
    return myChameleon;
  }
}
