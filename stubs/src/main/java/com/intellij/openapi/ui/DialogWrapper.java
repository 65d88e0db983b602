package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import host.Host;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Host stand-in: a dialog. Showing it asks the launcher (Host.ask) for OK or Cancel; on OK the dialog's checks run
 * and doOKAction is called, on Cancel doCancelAction.
 */
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final Project project;
  private String title = "";
  private boolean resizable = true;
  private boolean modal = true;
  private int exitCode = CANCEL_EXIT_CODE;
  private JComponent centerPanel;
  private final Disposable disposable = Disposer.newDisposable("dialog");
  private String okText = "OK";
  private boolean okEnabled = true;

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(Project project, boolean canBeParent) {
    this.project = project;
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project, canBeParent);
  }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType) {
    this(project, canBeParent);
  }

  protected DialogWrapper(Project project, Component parentComponent, boolean canBeParent, IdeModalityType ideModalityType, boolean createSouth) {
    this(project, canBeParent);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  protected void init() {
    centerPanel = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  public JComponent getContentPanel() {
    return centerPanel != null ? centerPanel : new JPanel();
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public boolean isResizable() {
    return resizable;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean isModal() {
    return modal;
  }

  public void setCrossClosesWindow(boolean crossClosesWindow) {}

  public void setOKButtonText(String text) {
    okText = text;
  }

  protected void setOKActionEnabled(boolean enabled) {
    okEnabled = enabled;
  }

  public Project getProject() {
    return project;
  }

  public Disposable getDisposable() {
    return disposable;
  }

  protected ValidationInfo doValidate() {
    return null;
  }

  protected List<ValidationInfo> doValidateAll() {
    ValidationInfo info = doValidate();
    List<ValidationInfo> result = new ArrayList<>();
    if (info != null) result.add(info);
    return result;
  }

  protected Action[] createActions() {
    return new Action[0];
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }

  /** Asks for OK or Cancel; true when the dialog was closed with OK. */
  public boolean showAndGet() {
    show();
    return isOK();
  }

  public void show() {
    if (centerPanel == null) init();
    String answer = Host.ask("dialog '" + title + "' (" + okText + "/Cancel)", okEnabled ? "Cancel" : "Cancel");
    if (answer != null && (answer.equals("OK") || answer.equals(okText))) {
      List<ValidationInfo> problems = doValidateAll();
      if (!problems.isEmpty()) {
        Host.show("dialog '" + title + "': " + problems.get(0).message);
        doCancelAction();
        return;
      }
      doOKAction();
    }
    else {
      doCancelAction();
    }
  }
}
