package com.intellij.openapi.editor.ex.util;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.highlighter.EditorHighlighter;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: colours a document by lexing it with a language's highlighting lexer. */
public class LexerEditorHighlighter implements EditorHighlighter {
  private final SyntaxHighlighter myHighlighter;
  private final EditorColorsScheme myScheme;

  public LexerEditorHighlighter(SyntaxHighlighter highlighter, EditorColorsScheme scheme) {
    myHighlighter = highlighter;
    myScheme = scheme;
  }

  /**
   * The tokens that text inserted at the offset of the document would have, as ranges of the document with the
   * text inserted (clipped to the text), each with the attributes of its token's last colour key.
   */
  public List<Pair<TextRange, TextAttributes>> getAttributesFor(Document document, int offset, CharSequence text) {
    CharSequence content = document.getCharsSequence();
    String merged = content.subSequence(0, offset).toString() + text + content.subSequence(offset, content.length());
    TextRange inserted = TextRange.from(offset, text.length());
    List<Pair<TextRange, TextAttributes>> result = new ArrayList<>();
    Lexer lexer = myHighlighter.getHighlightingLexer();
    lexer.start(merged);
    for (IElementType type; (type = lexer.getTokenType()) != null; lexer.advance()) {
      TextRange part = new TextRange(lexer.getTokenStart(), lexer.getTokenEnd()).intersection(inserted);
      TextAttributesKey[] keys = myHighlighter.getTokenHighlights(type);
      if (part == null || part.isEmpty() || keys.length == 0) continue;
      result.add(Pair.create(part, myScheme.getAttributes(keys[keys.length - 1])));
    }
    return result;
  }
}
