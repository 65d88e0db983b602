package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

/** Host stand-in: a panel that shows "Loading..." over its content while loading. */
public class JBLoadingPanel extends JPanel {
  private final JPanel content;
  private final JLabel loading = new JLabel("Loading...", JLabel.CENTER);
  private volatile boolean isLoading;

  public JBLoadingPanel(LayoutManager layout, Disposable parent, int startDelayMs) {
    super(new BorderLayout());
    content = new JPanel(layout);
    super.add(content, BorderLayout.CENTER);
  }

  public JBLoadingPanel(LayoutManager layout, Disposable parent) {
    this(layout, parent, 0);
  }

  @Override
  public void add(Component comp, Object constraints) {
    content.add(comp, constraints);
  }

  @Override
  public Component add(Component comp) {
    return content.add(comp);
  }

  public void startLoading() {
    isLoading = true;
    remove(content);
    super.add(loading, BorderLayout.CENTER);
    revalidate();
  }

  public void stopLoading() {
    isLoading = false;
    remove(loading);
    super.add(content, BorderLayout.CENTER);
    revalidate();
  }

  public boolean isLoading() {
    return isLoading;
  }

  public JComponent getContentPanel() {
    return content;
  }
}
