/*
 * Supplies the settings panel for a mutex profiler state: a single text field for the profile
 * fraction, shown as a labelled row with a help comment inside a padded panel. The panel is built
 * once in the constructor and handed out by createComponent. reset copies the state's fraction
 * into the field. isModified compares the field with the state. apply validates the text through
 * PprofUtil before writing it back.
 */
package com.intellij.go.performance.profiler.test.mutex;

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

public class PprofMutexConfigurable implements UnnamedConfigurable {

  private final PprofMutexState myState;
  private final JBTextField myProfileFraction;
  private final JPanel myPanel;

  public PprofMutexConfigurable(@NotNull PprofMutexState state) {
    myState = state;
    myProfileFraction = new JBTextField();
    myPanel = new JPanel(new BorderLayout());
    myPanel.setBorder(JBUI.Borders.empty(4, 10));
    FormBuilder formBuilder = FormBuilder.createFormBuilder().addComponent(getRateRow());
    myPanel.add(formBuilder.getPanel(), BorderLayout.NORTH);
  }

  @NotNull
  private JPanel getRateRow() {
    return UI.PanelFactory.panel(myProfileFraction)
      .withLabel(GoPerformanceBundle.message("go.profiler.profile.fraction.label.text"))
      .withComment(GoPerformanceBundle.message("go.profiler.profile.fraction.comment.text")).createPanel();
  }

  @Nullable
  @Override
  public JComponent createComponent() {
    return myPanel;
  }

  @Override
  public boolean isModified() {
    // nullize turns an empty string into null, so an empty field is not reported as a change
    // against a state whose fraction was never set; for example, field "" against state null gives
    // false.
    return !Objects.equals(StringUtil.nullize(myProfileFraction.getText()), StringUtil.nullize(myState.getProfileFraction()));
  }

  @Override
  public void apply() throws ConfigurationException {
    String fraction = myProfileFraction.getText();
    // The exception is thrown before the setter runs, so a rejected value such as "abc" leaves the
    // state's previous fraction untouched and the dialog reports the offending text.
    if (!PprofUtil.isPositiveIntOrEmpty(fraction)) {
      throw new ConfigurationException(GoPerformanceBundle.message("go.profiler.profile.illegal.profile.fraction.validation.message", fraction));
    }
    // The raw, untrimmed text is stored; PprofMutexState.patch trims it later.
    myState.setProfileFraction(fraction);
  }

  @Override
  public void reset() {
    myProfileFraction.setText(myState.getProfileFraction());
  }
}
