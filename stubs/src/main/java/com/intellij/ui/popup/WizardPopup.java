package com.intellij.ui.popup;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.ui.awt.RelativePoint;
import host.Host;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host stand-in: a popup whose content a subclass builds. Showing it prints the texts it shows and presses the button
 * the launcher answers (Host.ask, none by default); a popup still open after that is closed, as a click outside would.
 */
public abstract class WizardPopup implements JBPopup {
  private final Project project;
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private JComponent content;
  private boolean visible;
  private boolean disposed;

  protected WizardPopup(Project project) {
    this.project = project;
  }

  protected abstract JComponent createContent();

  public Project getProject() {
    return project;
  }

  @Override
  public JComponent getContent() {
    if (content == null) content = createContent();
    return content;
  }

  @Override public void show(RelativePoint point) { showNow(); }

  @Override public void showInFocusCenter() { showNow(); }

  @Override public void showUnderneathOf(JComponent component) { showNow(); }

  private void showNow() {
    JComponent shown = getContent();
    visible = true;
    disposed = false;
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this, true));
    List<String> texts = new ArrayList<>();
    List<AbstractButton> buttons = new ArrayList<>();
    DialogWrapper.collectTexts(shown, texts, buttons);
    Host.show("popup: " + String.join(" | ", texts));
    String answer = Host.ask("popup", null);
    buttons.stream().filter(b -> b.getText() != null && b.getText().equals(answer)).findFirst().ifPresent(AbstractButton::doClick);
    if (!disposed) cancel();
  }

  @Override public void closeOk(java.awt.event.InputEvent e) { cancel(); }

  @Override
  public void cancel() {
    boolean wasShown = visible;
    visible = false;
    disposed = true;
    if (content != null) content.removeAll();
    if (wasShown) for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, false));
  }

  @Override public void dispose() { cancel(); }

  @Override public boolean isVisible() { return visible; }

  @Override public boolean isDisposed() { return disposed; }

  @Override public java.awt.Point getLocationOnScreen() { return new java.awt.Point(); }

  @Override public void setLocation(java.awt.Point screenPoint) {}

  @Override public void setSize(java.awt.Dimension size) {}

  @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }
}
