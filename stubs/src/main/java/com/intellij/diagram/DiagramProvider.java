package com.intellij.diagram;

import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a kind of diagram. */
public abstract class DiagramProvider<T> {
  public abstract String getID();

  public abstract DiagramElementManager<T> getElementManager();

  public abstract DiagramVfsResolver<T> getVfsResolver();

  public abstract String getPresentableName();

  public abstract DiagramDataModel<T> createDataModel(Project project, T element, VirtualFile file, DiagramPresentationModel presentationModel);

  public DiagramColorManager getColorManager() {
    return new DiagramColorManagerBase();
  }

  public DiagramExtras<T> getExtras() {
    return new DiagramExtras<>();
  }

  public DiagramPresentationModel createPresentationModel(Project project, Graph2D graph) {
    return null;
  }
}
