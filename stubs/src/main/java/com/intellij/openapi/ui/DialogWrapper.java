package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import host.Host;

<<<<<<< HEAD
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * Host stand-in: a dialog. Showing it prints its texts through the launcher and asks its question: an answer that is
 * the text of one of its buttons presses that button, "OK" accepts, anything else cancels.
=======
import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

/**
 * Host stand-in: a dialog. Showing it asks its question through the launcher (OK or Cancel); the window exists
 * only where there is a display.
>>>>>>> main
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

<<<<<<< HEAD
  /** Host stand-in: how a dialog blocks the rest of the IDE. */
  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final JRootPane rootPane = new JRootPane();
  private String title = "";
  private boolean resizable = true;
  private int exitCode = CANCEL_EXIT_CODE;
  private boolean closed;
  private JDialog window;

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType, boolean createSouth) {
  }

  protected DialogWrapper(Project project, boolean canBeParent) {
  }

  protected DialogWrapper(Project project) {
  }

  protected DialogWrapper(boolean canBeParent) {
  }

  protected void init() {
    JPanel content = new JPanel(new java.awt.BorderLayout());
    Border border = createContentPaneBorder();
    if (border != null) content.setBorder(border);
    JComponent center = createCenterPanel();
    if (center != null) content.add(center, java.awt.BorderLayout.CENTER);
    rootPane.setContentPane(content);
=======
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
>>>>>>> main
  }

  protected abstract JComponent createCenterPanel();

<<<<<<< HEAD
  protected Border createContentPaneBorder() {
    return null;
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void setTitle(String title) {
    this.title = title;
=======
  public Project getProject() {
    return project;
>>>>>>> main
  }

  public String getTitle() {
    return title;
  }

<<<<<<< HEAD
  public void setSize(int width, int height) {
    rootPane.setSize(width, height);
  }

  public boolean isResizable() {
    return resizable;
=======
  public void setTitle(String title) {
    this.title = title;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean isModal() {
    return modal;
>>>>>>> main
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

<<<<<<< HEAD
  public JRootPane getRootPane() {
    return rootPane;
=======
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
>>>>>>> main
  }

  /** The dialog's window; none without a display. */
  public Window getWindow() {
    if (window == null && !GraphicsEnvironment.isHeadless()) {
<<<<<<< HEAD
      window = new JDialog() {
        {
          setRootPane(rootPane);
        }
      };
=======
      window = new javax.swing.JDialog();
      window.setTitle(title);
      if (center != null) window.setContentPane(center);
>>>>>>> main
    }
    return window;
  }

  public JComponent getContentPanel() {
<<<<<<< HEAD
    return (JComponent)rootPane.getContentPane();
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    closed = true;
    if (window != null) window.dispose();
=======
    return center;
  }

  /** Shows the dialog: the launcher answers OK or Cancel. */
  public void show() {
    showing = this;
    try {
      String answer = Host.ask("dialog " + title, "OK");
      if ("OK".equalsIgnoreCase(answer)) doOKAction();
      else doCancelAction();
    }
    finally {
      showing = null;
    }
  }

  public boolean showAndGet() {
    show();
    return isOK();
>>>>>>> main
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

<<<<<<< HEAD
  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public void show() {
    closed = false;
    List<String> texts = new ArrayList<>();
    List<AbstractButton> buttons = new ArrayList<>();
    collect(rootPane.getContentPane(), texts, buttons);
    Host.show("dialog '" + title + "': " + String.join(" | ", texts));
    String answer = Host.ask("dialog '" + title + "'", "OK");
    for (AbstractButton button : buttons) {
      if (answer != null && answer.equals(button.getText())) {
        button.doClick();
        if (!closed) close(OK_EXIT_CODE);
        return;
      }
    }
    if ("OK".equals(answer)) doOKAction();
    else doCancelAction(null);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  private static void collect(Container container, List<String> texts, List<AbstractButton> buttons) {
    for (Component child : container.getComponents()) {
      if (!child.isVisible()) continue;
      String text = null;
      if (child instanceof JLabel label) text = label.getText();
      else if (child instanceof AbstractButton button) {
        buttons.add(button);
        text = "[" + button.getText() + "]";
      }
      else if (child instanceof JTextComponent field) text = field.getText();
      if (text != null && !text.isBlank()) texts.add(text.replaceAll("<[^>]+>", "").trim());
      if (child instanceof Container c) collect(c, texts, buttons);
    }
=======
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
>>>>>>> main
  }
}
