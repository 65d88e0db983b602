package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Inlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the inlays of an editor, kept as a list; nothing is drawn. */
public class InlayModelImpl {
  private final List<Inlay<?>> afterLineEnd = new CopyOnWriteArrayList<>();

  public List<Inlay<?>> getAfterLineEndElementsForLogicalLine(int logicalLine) {
    List<Inlay<?>> result = new ArrayList<>();
    for (Inlay<?> inlay : afterLineEnd) if (inlay.getLine() == logicalLine) result.add(inlay);
    return result;
  }

  public <T> Inlay<T> addAfterLineEndElement(int line, T renderer) {
    Inlay<T> inlay = new Inlay<>(line, renderer);
    afterLineEnd.add(inlay);
    return inlay;
  }
}
