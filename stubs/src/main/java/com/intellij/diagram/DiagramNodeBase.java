package com.intellij.diagram;

import com.intellij.pom.Navigatable;

/** Host stand-in: a diagram node of a provider. */
public abstract class DiagramNodeBase<T> implements DiagramNode<T>, Navigatable {
  private final DiagramProvider<T> provider;

  public DiagramNodeBase(DiagramProvider<T> provider) {
    this.provider = provider;
  }

  @Override
  public DiagramProvider<T> getProvider() {
    return provider;
  }

  @Override public void navigate(boolean requestFocus) {}

  @Override public boolean canNavigate() { return false; }

  @Override public boolean canNavigateToSource() { return canNavigate(); }
}
