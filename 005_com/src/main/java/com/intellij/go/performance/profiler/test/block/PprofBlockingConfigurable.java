/*
 * Settings form for the blocking profiler's rate, bound to a PprofBlockingState passed in. reset
 * copies the stored rate into the text field, isModified compares the two, and apply validates the
 * field and writes it straight into that same state object.
 */
package com.intellij.go.performance.profiler.test.block;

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

public class PprofBlockingConfigurable implements UnnamedConfigurable {
  private final PprofBlockingState myState;

  private final JBTextField myProfileRateField;

  private final JPanel myPanel;

  public PprofBlockingConfigurable(@NotNull PprofBlockingState myState) {
    this.myState = myState;
    myProfileRateField = new JBTextField();

    // The panel is built once here, so every createComponent call returns the same instance.
    myPanel = new JPanel(new BorderLayout());
    myPanel.setBorder(JBUI.Borders.empty(4, 10));
    // Placing the form at NORTH keeps it at the top instead of stretching to fill the panel.
    myPanel.add(FormBuilder.createFormBuilder()
                  .addComponent(getRateRow())
                  .getPanel(), BorderLayout.NORTH);
  }

  @Override
  public @Nullable JComponent createComponent() {
    return myPanel;
  }

  private @NotNull JPanel getRateRow() {
    return UI.PanelFactory.panel(myProfileRateField)
      .withLabel(GoPerformanceBundle.message("go.profiler.profile.rate.label.text"))
      .withComment(GoPerformanceBundle.message("go.profiler.profile.rate.cpu.comment.text"))
      .createPanel();
  }

  public boolean isModified() {
    // nullize makes an empty string and null equal, so an empty field against a null stored rate
    // does not count as a change.
    return !Objects.equals(StringUtil.nullize(myProfileRateField.getText()), StringUtil.nullize(myState.getProfileRate()));
  }

  public void reset() {
    myProfileRateField.setText(myState.getProfileRate());
  }

  @Override
  public void apply() throws ConfigurationException {
    String text = myProfileRateField.getText();
    if (!PprofUtil.isPositiveIntOrEmpty(text)) {
      throw new ConfigurationException(GoPerformanceBundle.message("go.profiler.profile.illegal.rate.validation.message", text));
    }
    // The raw text is stored, and an empty field stores an empty rate, which
    // PprofBlockingState.patch then treats as no rate.
    myState.setProfileRate(text);
  }
}
