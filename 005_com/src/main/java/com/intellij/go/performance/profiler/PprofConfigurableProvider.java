/*
 * Supplies the settings page for Go profiler configurations by wrapping the shared
 * profiler-configurations editor, created with the title "Go Profiler Group" and a null second
 * argument, in a searchable configurable.
 */
package com.intellij.go.performance.profiler;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableProvider;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.profiler.configurations.ui.EditProfilerConfigurationsComponent;

import org.jetbrains.annotations.NotNull;

public final class PprofConfigurableProvider extends ConfigurableProvider {
  @NotNull
  @Override
  public Configurable createConfigurable() {
    return new SearchableConfigurable.Delegate(new EditProfilerConfigurationsComponent("Go Profiler Group", null));
  }
}
