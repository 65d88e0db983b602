package com.intellij.openapi.options;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** Host stand-in: an editor of a settings object (a run configuration): reset from it, apply to it. */
public abstract class SettingsEditor<Settings> implements Disposable {
  private JComponent component;

  protected abstract void resetEditorFrom(Settings s);

  protected abstract void applyEditorTo(Settings s) throws ConfigurationException;

  protected abstract JComponent createEditor();

  public final JComponent getComponent() {
    if (component == null) component = createEditor();
    return component;
  }

  public final void resetFrom(Settings s) {
    resetEditorFrom(s);
  }

  public final void applyTo(Settings s) throws ConfigurationException {
    applyEditorTo(s);
  }

  protected void fireEditorStateChanged() {
  }

  protected void disposeEditor() {
  }

  @Override
  public void dispose() {
    disposeEditor();
  }
}
