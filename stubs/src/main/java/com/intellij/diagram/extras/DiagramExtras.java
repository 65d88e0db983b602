package com.intellij.diagram.extras;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.settings.GraphSettings;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Host stand-in: a provider's node components, layouter and node handler. */
public class DiagramExtras<T> {
  public EditNodeHandler<T> getEditNodeHandler() {
    return null;
  }

  public Layouter getCustomLayouter(GraphSettings settings, Project project) {
    return null;
  }

  public JComponent createNodeComponent(DiagramNode<T> node, DiagramBuilder builder, NodeRealizer nodeRealizer, JPanel wrapper) {
    return new JLabel(String.valueOf(node.getPresentableTitle()));
  }
}
