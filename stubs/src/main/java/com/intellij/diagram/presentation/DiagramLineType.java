package com.intellij.diagram.presentation;

/** Host stand-in: how an edge line is drawn. */
public enum DiagramLineType { SOLID, DASHED, DOTTED }
