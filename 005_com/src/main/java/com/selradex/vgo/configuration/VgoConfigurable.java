package com.selradex.vgo.configuration;

import com.selradex.i18n.GoBundle;
import com.intellij.openapi.options.ConfigurableUi;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/** The "Go Modules" settings page of a project. */
public final class VgoConfigurable implements SearchableConfigurable {
  private final Project myProject;
  private ConfigurableUi<VgoProjectSettings> myUi;

  public VgoConfigurable(@NotNull Project project) {
    myProject = project;
  }

  @Override
  public @NotNull String getId() {
    return "go.modules";
  }

  @Override
  public String getDisplayName() {
    return GoBundle.message("go.settings.modules.configurable.name");
  }

  @Override
  public JComponent createComponent() {
    if (myUi == null) myUi = new VgoSettingsUI(myProject, false);
    return myUi.getComponent();
  }

  @Override
  public boolean isModified() {
    return myUi != null && myUi.isModified(VgoProjectSettings.getInstance(myProject));
  }

  @Override
  public void apply() throws com.intellij.openapi.options.ConfigurationException {
    if (myUi != null) myUi.apply(VgoProjectSettings.getInstance(myProject));
  }

  @Override
  public void reset() {
    if (myUi != null) myUi.reset(VgoProjectSettings.getInstance(myProject));
  }

  @Override
  public void disposeUIResources() {
    myUi = null;
  }
}
