package com.intellij.diagram;

/** Host stand-in: the base of diagram providers. */
public abstract class BaseDiagramProvider<T> extends DiagramProvider<T> {
}
