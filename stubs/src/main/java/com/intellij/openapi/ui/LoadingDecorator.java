package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/**
 * Host stand-in: shows a content with a "loading" label over it while loading (after the given delay in the host;
 * at once here).
 */
public class LoadingDecorator {
  private final JPanel panel = new JPanel(new BorderLayout());
  private final JLabel loading = new JLabel("Loading...");

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    panel.add(content, BorderLayout.CENTER);
    panel.add(loading, BorderLayout.NORTH);
    loading.setVisible(false);
  }

  public JComponent getComponent() {
    return panel;
  }

  public void setLoadingText(String text) {
    loading.setText(text);
  }

  public void startLoading(boolean takeSnapshot) {
    loading.setVisible(true);
  }

  public void stopLoading() {
    loading.setVisible(false);
  }
}
