package com.intellij.ui;

import javax.swing.*;
import java.awt.*;

/** Host stand-in: a list (or a table) with add and remove buttons above it. */
public final class ToolbarDecorator {
  private final JList<?> list;
  private AnActionButtonRunnable addAction;
  private AnActionButtonRunnable removeAction;

  private ToolbarDecorator(JList<?> list) {
    this.list = list;
  }

  public static ToolbarDecorator createDecorator(JList<?> list) {
    return new ToolbarDecorator(list);
  }

  private JTable table;

  /** A table with the buttons above it. */
  public static ToolbarDecorator createDecorator(JTable table) {
    ToolbarDecorator decorator = new ToolbarDecorator(null);
    decorator.table = table;
    return decorator;
  }

  public ToolbarDecorator setAddAction(AnActionButtonRunnable action) {
    addAction = action;
    return this;
  }

  public ToolbarDecorator setRemoveAction(AnActionButtonRunnable action) {
    removeAction = action;
    return this;
  }

  public ToolbarDecorator disableUpDownActions() {
    return this;
  }

  public JPanel createPanel() {
    JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
    addButton(toolbar, "+", addAction);
    addButton(toolbar, "-", removeAction);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(new JScrollPane(list != null ? list : table), BorderLayout.CENTER);
    return panel;
  }

  private static void addButton(JPanel toolbar, String text, AnActionButtonRunnable action) {
    if (action == null) return;
    JButton button = new JButton(text);
    AnActionButton actionButton = new AnActionButton(text);
    button.addActionListener(e -> action.run(actionButton));
    toolbar.add(button);
  }
}
