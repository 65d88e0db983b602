package com.selradex.vgo.configuration;

import com.intellij.util.execution.ParametersListUtil;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jetbrains.annotations.NotNull;

/** A field of environment variables, written as NAME=value pairs separated by blanks (quotes group blanks). */
public class VgoEnvironmentVariablesField extends JPanel {
  private final JTextField myField = new JTextField(40);
  private final List<ChangeListener> myListeners = new CopyOnWriteArrayList<>();

  public VgoEnvironmentVariablesField() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
    myField.getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        fireChanged();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        fireChanged();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        fireChanged();
      }
    });
  }

  private void fireChanged() {
    ChangeEvent event = new ChangeEvent(this);
    for (ChangeListener listener : myListeners) listener.stateChanged(event);
  }

  public void addChangeListener(@NotNull ChangeListener listener) {
    myListeners.add(listener);
  }

  public @NotNull Map<String, String> getEnvs() {
    Map<String, String> result = new LinkedHashMap<>();
    for (String pair : ParametersListUtil.parse(myField.getText())) {
      int eq = pair.indexOf('=');
      if (eq > 0) result.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
    }
    return result;
  }

  public void setEnvs(@NotNull Map<String, String> envs) {
    StringBuilder text = new StringBuilder();
    envs.forEach((name, value) -> {
      if (text.length() > 0) text.append(' ');
      String pair = name + "=" + value;
      text.append(pair.contains(" ") ? "\"" + pair + "\"" : pair);
    });
    myField.setText(text.toString());
  }
}
