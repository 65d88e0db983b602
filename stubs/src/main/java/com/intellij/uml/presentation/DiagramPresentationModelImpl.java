package com.intellij.uml.presentation;

import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.settings.GraphSettings;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.project.Project;

/** Host stand-in: the default diagram presentation. */
public class DiagramPresentationModelImpl implements DiagramPresentationModel {
  private final GraphSettings settings = new GraphSettings();

  public DiagramPresentationModelImpl(Graph2D graph, Project project, DiagramProvider<?> provider) {
  }

  @Override
  public GraphSettings getSettings() {
    return settings;
  }

  public DefaultActionGroup getCommonActionGroup() {
    return new DefaultActionGroup();
  }
}
