/*
 * Edits a memory profile's sampling rate through a single text field bound to a PprofMemoryState.
 * Values move from state to field in reset and back from field to state in apply. isModified
 * compares the two, treating empty and null as equal. apply rejects text that
 * PprofUtil.isPositiveIntOrEmpty does not accept, and a rejected value is never written to the
 * state.
 */
package com.intellij.go.performance.profiler.test.memory;

import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.test.PprofUtil;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.FormBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UI;

import java.awt.BorderLayout;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PprofMemoryConfigurable implements UnnamedConfigurable {
  private final PprofMemoryState myState;
  private final JBTextField myProfileRateField;
  private final JPanel myPanel;

  public PprofMemoryConfigurable(@NotNull PprofMemoryState state) {
    myState = state;
    myProfileRateField = new JBTextField();
    myPanel = new JPanel(new BorderLayout());
    // Adds 4 pixels of vertical padding and 10 of horizontal padding around the form.
    myPanel.setBorder(JBUI.Borders.empty(4, 10));
    myPanel.add(FormBuilder.createFormBuilder().addComponent(getRateRow()).getPanel(), BorderLayout.NORTH);
  }

  private @NotNull JPanel getRateRow() {
    return UI.PanelFactory.panel(myProfileRateField)
      .withLabel(GoPerformanceBundle.message("go.profiler.profile.rate.label.text"))
      .withComment(GoPerformanceBundle.message("go.profiler.profile.rate.memory.comment.text")).createPanel();
  }

  @Override
  public @Nullable JComponent createComponent() {
    return myPanel;
  }

  @Override
  public boolean isModified() {
    // nullize maps "" to null, so an empty field against a null stored rate, as in a fresh state,
    // counts as unchanged.
    return !Objects.equals(
      StringUtil.nullize(myProfileRateField.getText()),
      StringUtil.nullize(myState.getProfileRate()));
  }

  @Override
  public void apply() throws ConfigurationException {
    var rate = myProfileRateField.getText();
    // When the check fails, the exception leaves the previous rate in the state.
    if (!PprofUtil.isPositiveIntOrEmpty(rate)) {
      throw new ConfigurationException(
        GoPerformanceBundle.message("go.profiler.profile.illegal.rate.validation.message", rate)
      );
    }
    // The raw text is stored without trimming. PprofMemoryState.patch trims it when building the
    // command line.
    myState.setProfileRate(rate);
  }

  @Override
  public void reset() {
    // Copies the stored rate back into the field, dropping any unsaved edit.
    myProfileRateField.setText(myState.getProfileRate());
  }
}
