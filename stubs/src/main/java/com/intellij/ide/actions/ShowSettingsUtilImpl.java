package com.intellij.ide.actions;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableGroup;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import host.HostSettings;
import host.SettingsPage;

import java.util.List;

/** Host stand-in: the settings pages that the loaded descriptors register, as one group. */
public final class ShowSettingsUtilImpl {
  private ShowSettingsUtilImpl() {}

  public static ConfigurableGroup[] getConfigurableGroups(Project project, boolean withIdeSettings) {
    List<SettingsPage> pages = ((HostSettings)ShowSettingsUtil.getInstance()).pages(project);
    Configurable[] configurables = pages.stream().map(SettingsPage::create).toArray(Configurable[]::new);
    return new ConfigurableGroup[]{new ConfigurableGroup() {
      @Override
      public String getDisplayName() {
        return "Settings";
      }

      @Override
      public Configurable[] getConfigurables() {
        return configurables;
      }
    }};
  }
}
