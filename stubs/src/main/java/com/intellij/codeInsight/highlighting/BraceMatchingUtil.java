package com.intellij.codeInsight.highlighting;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.tree.IElementType;
import host.HostTokenTypes;

import java.util.Map;

/** Host stand-in: bracket pairs of a language; the stand-in knows the brackets of the launcher's plain syntax tree. */
public final class BraceMatchingUtil {
  private BraceMatchingUtil() {}

  public static BraceMatcher getBraceMatcher(FileType fileType, Language language) {
    return type -> {
      String text = type.getDebugName();
      if (text.length() != 1) return null;
      char c = text.charAt(0);
      for (Map.Entry<Character, Character> pair : HostTokenTypes.INSTANCE.getPAIRS().entrySet()) {
        if (pair.getKey() == c) return HostTokenTypes.INSTANCE.punctuation(pair.getValue());
        if (pair.getValue() == c) return HostTokenTypes.INSTANCE.punctuation(pair.getKey());
      }
      return null;
    };
  }

  /** Finds the type of the bracket paired with a bracket type. */
  public interface BraceMatcher {
    IElementType getOppositeBraceTokenType(IElementType type);
  }
}
