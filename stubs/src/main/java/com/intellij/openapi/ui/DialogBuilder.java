package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import host.Host;

import javax.swing.JComponent;

/** Host stand-in: a simple dialog around a panel. Without a window, showing asks the launcher's question and closes; closing disposes the builder. */
public class DialogBuilder implements Disposable {
  private String title = "";
  private JComponent center;
  private Runnable okOperation;
  private Runnable cancelOperation;
  private final Wrapper wrapper = new Wrapper();

  public DialogBuilder title(String title) {
    this.title = title;
    return this;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public DialogBuilder centerPanel(JComponent panel) {
    center = panel;
    return this;
  }

  public void setCenterPanel(JComponent panel) {
    center = panel;
  }

  public void setOkOperation(Runnable operation) {
    okOperation = operation;
  }

  private String okText = "OK";
  private String cancelText = "Cancel";

  /** The OK button; its text is the answer that accepts the dialog. */
  public CustomizableAction addOkAction() {
    return text -> okText = text;
  }

  /** The Cancel button. */
  public CustomizableAction addCancelAction() {
    return text -> cancelText = text;
  }

  /** Host stand-in: a button of the dialog whose text can be changed. */
  public interface CustomizableAction {
    void setText(String text);
  }

  public void setCancelOperation(Runnable operation) {
    cancelOperation = operation;
  }

  /** The dialog's buttons; the stand-in's dialog has none but its answer. */
  public void removeAllActions() {}

  public void addCloseButton() {}

  public Wrapper getDialogWrapper() {
    return wrapper;
  }

  public JComponent getCenterPanel() {
    return center;
  }

  /** Shows the dialog; its answer is "OK" (or the OK button's text) unless --answer says otherwise. Returns the exit code. */
  public int show() {
    String answer = Host.ask("dialog '" + title + "'", "OK");
    boolean ok = "OK".equals(answer) || okText.equals(answer);
    if (ok) {
      if (okOperation != null) okOperation.run();
    }
    else if (cancelOperation != null) cancelOperation.run();
    else wrapper.close(1);
    Disposer.dispose(this);
    return wrapper.exitCode;
  }

  @Override
  public void dispose() {}

  /** Host stand-in: the dialog of a builder. */
  public static final class Wrapper {
    private int exitCode = 0;

    public void close(int exitCode) {
      this.exitCode = exitCode;
    }

    public int getExitCode() {
      return exitCode;
    }
  }
}
