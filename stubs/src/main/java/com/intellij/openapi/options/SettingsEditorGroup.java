package com.intellij.openapi.options;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/** Host stand-in: several settings editors shown as tabs. */
public class SettingsEditorGroup<T> extends SettingsEditor<T> {
  private final List<Pair<String, SettingsEditor<T>>> editors = new ArrayList<>();

  public void addEditor(String name, SettingsEditor<T> editor) {
    editors.add(Pair.create(name, editor));
  }

  public List<Pair<String, SettingsEditor<T>>> getEditors() {
    return editors;
  }

  @Override
  protected void resetEditorFrom(T t) {
    for (Pair<String, SettingsEditor<T>> editor : editors) editor.second.resetFrom(t);
  }

  @Override
  protected void applyEditorTo(T t) throws ConfigurationException {
    for (Pair<String, SettingsEditor<T>> editor : editors) editor.second.applyTo(t);
  }

  @Override
  protected JComponent createEditor() {
    JTabbedPane tabs = new JTabbedPane();
    for (Pair<String, SettingsEditor<T>> editor : editors) tabs.addTab(editor.first, editor.second.getComponent());
    return tabs;
  }
}
