package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import host.Host;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: a dialog. Showing it prints the texts it shows and asks its question through the launcher: OK,
 * Cancel, or the text of one of its buttons, which presses that button. The window exists only where there is a display.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  /** Host stand-in: how a dialog blocks the rest of the IDE. */
  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private static DialogWrapper showing;

  private final Project project;
  private String title = "";
  private boolean modal = true;
  private boolean resizable = true;
  private Dimension size;
  private JComponent center;
  private int exitCode = CANCEL_EXIT_CODE;
  private javax.swing.JDialog window;
  private final JRootPane rootPane = new JRootPane();

  protected DialogWrapper(Project project, boolean canBeParent) {
    this.project = project;
  }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType,
                          boolean createSouth) {
    this(project, canBeParent);
  }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project, canBeParent);
  }

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project, canBeParent);
  }

  private final javax.swing.Action okAction = new javax.swing.AbstractAction("OK") {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      doOKAction();
    }
  };
  private final javax.swing.Action cancelAction = new javax.swing.AbstractAction("Cancel") {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      doCancelAction();
    }
  };
  private final java.util.Map<javax.swing.Action, javax.swing.JButton> actionButtons = new java.util.HashMap<>();
  private final com.intellij.openapi.Disposable disposable = com.intellij.openapi.util.Disposer.newDisposable("dialog");

  protected javax.swing.Action getOKAction() {
    return okAction;
  }

  protected javax.swing.Action getCancelAction() {
    return cancelAction;
  }

  /** The button of [action]; the stand-in makes it on first request. */
  protected javax.swing.JButton getButton(javax.swing.Action action) {
    return actionButtons.computeIfAbsent(action, javax.swing.JButton::new);
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(javax.swing.Action.NAME, text);
  }

  /** Sets up the dialog's actions; the stand-in's are OK and Cancel. */
  protected void createDefaultActions() {
  }

  /** What pressing Escape does: cancel. */
  protected java.awt.event.ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  /** The row of buttons under the content: OK and Cancel on the right. */
  protected JComponent createSouthPanel() {
    return createSouthPanel(List.of(), List.of(getButton(okAction), getButton(cancelAction)), false);
  }

  protected JPanel createSouthPanel(List<? extends javax.swing.JButton> leftButtons, List<? extends javax.swing.JButton> rightButtons,
                                    boolean helpOnLeft) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel();
    JPanel right = new JPanel();
    leftButtons.forEach(left::add);
    rightButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Border createDefaultBorder() {
    return javax.swing.BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  /** Lives as long as the dialog. */
  public com.intellij.openapi.Disposable getDisposable() {
    return disposable;
  }

  public Container getContentPane() {
    return rootPane.getContentPane();
  }

  /** Whether the dialog grows with its content; the stand-in's window keeps its packed size. */
  public void setAutoAdjustable(boolean autoAdjustable) {
  }

  /** The dialog that is showing now, if any. */
  public static DialogWrapper findInstanceFromFocus() {
    return showing;
  }

  protected void init() {
    center = createCenterPanel();
    JPanel content = new JPanel(new BorderLayout());
    Border border = createContentPaneBorder();
    if (border != null) content.setBorder(border);
    if (center != null) content.add(center, BorderLayout.CENTER);
    rootPane.setContentPane(content);
  }

  protected abstract JComponent createCenterPanel();

  protected Border createContentPaneBorder() {
    return null;
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public JRootPane getRootPane() {
    return rootPane;
  }

  public boolean isResizable() {
    return resizable;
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
      runModalEvents();
      List<String> texts = new ArrayList<>();
      List<AbstractButton> buttons = new ArrayList<>();
      collect(rootPane.getContentPane(), texts, buttons);
      if (!texts.isEmpty()) Host.show("dialog " + title + ": " + String.join(" | ", texts));
      String answer = Host.ask("dialog " + title, "OK");
      AbstractButton pressed = buttons.stream().filter(b -> b.getText() != null && b.getText().equals(answer)).findFirst().orElse(null);
      if (pressed != null) pressed.doClick();
      else if ("OK".equalsIgnoreCase(answer)) {
        List<ValidationInfo> errors = doValidateAll();
        if (errors.isEmpty()) doOKAction();
        else {
          for (ValidationInfo error : errors) Host.show("dialog " + title + ": " + error.message);
          doCancelAction(null);
        }
      }
      else doCancelAction(null);
    }
    finally {
      showing = null;
    }
  }

  /** The problems of what the dialog holds (the validators of its UI-builder panel); OK is refused while there are any. */
  protected List<ValidationInfo> doValidateAll() {
    return center instanceof DialogPanel panel ? panel.validateAll() : List.of();
  }

  /** Shows the problems found, as the dialog shows them under its fields. */
  protected void setErrorInfoAll(List<ValidationInfo> infos) {
    for (ValidationInfo info : infos) Host.show("dialog " + title + ": " + info.message);
  }

  /** Validates now, as the dialog would while it is open, and shows the problems. */
  protected void startTrackingValidation() {
    setErrorInfoAll(doValidateAll());
  }

  /**
   * As a modal dialog's own event loop would, runs the events that background work it started posts (at most 20 s),
   * also those posted by work that ended before the dialog was shown.
   */
  private static void runModalEvents() {
    host.HostModalEvents.runUntilPoolIdle(20_000);
  }

  /** The help topic of the dialog's Help button. */
  protected String getHelpId() {
    return null;
  }

  /** The key under which the dialog's size is kept; the stand-in keeps none. */
  protected String getDimensionServiceKey() {
    return null;
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  /** Closes with OK after applying what the dialog's UI-builder panel shows to its bound properties. */
  protected void doOKAction() {
    applyFields();
    close(OK_EXIT_CODE);
  }

  /** Applies the dialog's UI-builder panel (if its center is one) to the properties it is bound to. */
  protected void applyFields() {
    if (center instanceof DialogPanel panel) panel.apply();
  }

  /** Whether the window's close button closes the dialog; the stand-in has no such button. */
  public void setCrossClosesWindow(boolean crossClosesWindow) {
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  /** The texts and buttons a component shows, in order (for the launcher's popups as well). */
  public static void collectTexts(Container container, List<String> texts, List<AbstractButton> buttons) {
    collect(container, texts, buttons);
  }

  /** The texts and buttons a dialog shows, in order. */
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
