package com.intellij.openapi.graph.settings;

import com.intellij.openapi.graph.layout.Layouter;

/** Host stand-in: a graph's layout settings. */
public class GraphSettings {
  private boolean fitContentAfterLayout = true;
  private Layouter currentLayouter;

  public boolean getFitContentAfterLayout() { return fitContentAfterLayout; }

  public void setFitContentAfterLayout(boolean value) { fitContentAfterLayout = value; }

  public Layouter getCurrentLayouter() { return currentLayouter; }

  public void setCurrentLayouter(Layouter layouter) { currentLayouter = layouter; }
}
