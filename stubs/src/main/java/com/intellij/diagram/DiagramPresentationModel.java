package com.intellij.diagram;

import com.intellij.openapi.graph.settings.GraphSettings;

/** Host stand-in: how a diagram is presented. */
public interface DiagramPresentationModel {
  GraphSettings getSettings();
}
