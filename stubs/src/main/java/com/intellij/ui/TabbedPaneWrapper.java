package com.intellij.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.BorderLayout;

/** Host stand-in: tabs; its component is a holder that knows the wrapper. */
public class TabbedPaneWrapper {
  private final JTabbedPane myPane = new JTabbedPane();
  private final TabbedPaneHolder myHolder;

  public TabbedPaneWrapper(Disposable parentDisposable) {
    myHolder = new TabbedPaneHolder(this);
    myHolder.add(myPane, BorderLayout.CENTER);
  }

  public void addTab(String title, JComponent component) {
    myPane.addTab(title, component);
  }

  public int getSelectedIndex() {
    return myPane.getSelectedIndex();
  }

  public void setSelectedIndex(int index) {
    myPane.setSelectedIndex(index);
  }

  public JComponent getComponent() {
    return myHolder;
  }

  /** Host stand-in: the panel that holds the tabs. */
  public static class TabbedPaneHolder extends JPanel {
    private final TabbedPaneWrapper myWrapper;

    protected TabbedPaneHolder(TabbedPaneWrapper wrapper) {
      super(new BorderLayout());
      myWrapper = wrapper;
    }

    public TabbedPaneWrapper getTabbedPaneWrapper() {
      return myWrapper;
    }
  }
}
