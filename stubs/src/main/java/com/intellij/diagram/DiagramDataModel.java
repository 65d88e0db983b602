package com.intellij.diagram;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.Collection;

/** Host stand-in: the nodes and edges a diagram shows. */
public abstract class DiagramDataModel<T> implements Disposable {
  public static final ModificationTracker NEVER_CHANGED = ModificationTracker.NEVER_CHANGED;

  private final Project project;
  private final DiagramProvider<T> provider;

  public DiagramDataModel(Project project, DiagramProvider<T> provider) {
    this.project = project;
    this.provider = provider;
  }

  public Project getProject() { return project; }

  public DiagramProvider<T> getProvider() { return provider; }

  public abstract Collection<? extends DiagramNode<T>> getNodes();

  public abstract Collection<? extends DiagramEdge<T>> getEdges();

  public abstract String getNodeName(DiagramNode<T> node);

  public abstract DiagramNode<T> addElement(T element);

  public abstract ModificationTracker getModificationTracker();
}
