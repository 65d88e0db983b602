package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import host.Host;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

/**
 * Host stand-in: a dialog. Showing it asks its question through the launcher (OK or Cancel); the window exists
 * only where there is a display.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private static DialogWrapper showing;

  private final Project project;
  private String title = "";
  private boolean modal = true;
  private boolean resizable = true;
  private Dimension size;
  private JComponent center;
  private int exitCode = CANCEL_EXIT_CODE;
  private javax.swing.JDialog window;

  protected DialogWrapper(Project project, boolean canBeParent) {
    this.project = project;
  }

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  /** The dialog that is showing now, if any. */
  public static DialogWrapper findInstanceFromFocus() {
    return showing;
  }

  protected void init() {
    center = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  public Project getProject() {
    return project;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean isModal() {
    return modal;
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public Dimension getPreferredSize() {
    return center != null ? center.getPreferredSize() : new Dimension();
  }

  public void pack() {
    size = getPreferredSize();
  }

  public Dimension getSize() {
    return size != null ? new Dimension(size) : getPreferredSize();
  }

  public void setSize(int width, int height) {
    size = new Dimension(width, height);
  }

  /** The dialog's window; none without a display. */
  public Window getWindow() {
    if (window == null && !GraphicsEnvironment.isHeadless()) {
      window = new javax.swing.JDialog();
      window.setTitle(title);
      if (center != null) window.setContentPane(center);
    }
    return window;
  }

  public JComponent getContentPanel() {
    return center;
  }

  /** Shows the dialog: the launcher answers OK or Cancel. */
  public void show() {
    showing = this;
    try {
      String text = center != null ? texts(center) : "";
      String answer = Host.ask("dialog " + title + (text.isEmpty() ? "" : ": " + text), "OK");
      if ("OK".equalsIgnoreCase(answer)) doOKAction();
      else doCancelAction();
    }
    finally {
      showing = null;
    }
  }

  /** The texts the dialog shows: its labels, buttons and text fields, in order. */
  private static String texts(java.awt.Component component) {
    StringBuilder out = new StringBuilder();
    String own = component instanceof javax.swing.JLabel label ? label.getText()
               : component instanceof javax.swing.AbstractButton button ? button.getText()
               : component instanceof javax.swing.text.JTextComponent field ? field.getText() : null;
    if (own != null && !own.isBlank()) out.append(own.trim());
    if (component instanceof java.awt.Container container) {
      for (java.awt.Component child : container.getComponents()) {
        String inner = texts(child);
        if (!inner.isEmpty()) out.append(out.length() > 0 ? " | " : "").append(inner);
      }
    }
    return out.toString();
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    close(exitCode, exitCode == OK_EXIT_CODE);
  }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    if (window != null) window.dispose();
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }
}
