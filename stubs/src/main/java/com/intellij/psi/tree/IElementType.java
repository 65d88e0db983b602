package com.intellij.psi.tree;

import com.intellij.lang.Language;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: the type of a token or tree node, numbered in the order types are made. */
public class IElementType {
  private static final List<IElementType> ALL = new ArrayList<>();

  private final String myDebugName;
  private final Language myLanguage;
  private final short myIndex;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
    myLanguage = language == null ? Language.ANY : language;
    synchronized (ALL) {
      myIndex = (short)ALL.size();
      ALL.add(this);
    }
  }

  public String getDebugName() {
    return myDebugName;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public final short getIndex() {
    return myIndex;
  }

  public static IElementType find(short index) {
    synchronized (ALL) {
      return ALL.get(index);
    }
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
