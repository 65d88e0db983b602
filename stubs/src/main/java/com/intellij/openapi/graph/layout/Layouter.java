package com.intellij.openapi.graph.layout;

/** Host stand-in: an algorithm that places a graph's nodes. */
public interface Layouter {
}
