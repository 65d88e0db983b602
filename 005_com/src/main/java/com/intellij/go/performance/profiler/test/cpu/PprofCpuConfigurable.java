/*
 * Backs the CPU profiler's settings page with an empty panel that never reports changes and whose
 * apply does nothing, so the page holds no options.
 */
package com.intellij.go.performance.profiler.test.cpu;

import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.Nullable;

public class PprofCpuConfigurable implements UnnamedConfigurable {
  private final JPanel myPanel = new JPanel();

  @Override
  public @Nullable JComponent createComponent() {
    return myPanel;
  }

  @Override
  public boolean isModified() {
    // The panel has no editable fields, so there is never anything unsaved.
    return false;
  }

  @Override
  public void apply() {
  }
}
