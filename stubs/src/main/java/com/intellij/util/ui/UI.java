package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Host stand-in: form rows of a component with its label on the left and a comment below. */
public final class UI {
  private UI() {}

  public static final class PanelFactory {
    private PanelFactory() {}

    public static ComponentPanelBuilder panel(JComponent component) {
      return new ComponentPanelBuilder(component);
    }

    public static PanelGridBuilder grid() {
      return new PanelGridBuilder();
    }
  }

  /** Host stand-in: form rows one under another. */
  public static final class PanelGridBuilder {
    private final java.util.List<ComponentPanelBuilder> rows = new java.util.ArrayList<>();

    PanelGridBuilder() {}

    public PanelGridBuilder add(ComponentPanelBuilder row) {
      rows.add(row);
      return this;
    }

    public JPanel createPanel() {
      JPanel panel = new JPanel(new java.awt.GridLayout(0, 1, 0, 4));
      for (ComponentPanelBuilder row : rows) panel.add(row.createPanel());
      return panel;
    }
  }

  public static final class ComponentPanelBuilder {
    private final JComponent component;
    private String label;
    private String comment;

    ComponentPanelBuilder(JComponent component) {
      this.component = component;
    }

    public ComponentPanelBuilder withLabel(String label) {
      this.label = label;
      return this;
    }

    public ComponentPanelBuilder withComment(String comment) {
      this.comment = comment;
      return this;
    }

    public JPanel createPanel() {
      JPanel panel = new JPanel(new BorderLayout(8, 2));
      if (label != null) panel.add(new JLabel(label), BorderLayout.WEST);
      panel.add(component, BorderLayout.CENTER);
      if (comment != null) panel.add(new JLabel("<html>" + comment + "</html>"), BorderLayout.SOUTH);
      return panel;
    }
  }
}
