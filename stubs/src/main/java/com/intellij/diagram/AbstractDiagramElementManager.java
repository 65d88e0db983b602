package com.intellij.diagram;

/** Host stand-in: the base of element managers. */
public abstract class AbstractDiagramElementManager<T> implements DiagramElementManager<T> {
}
