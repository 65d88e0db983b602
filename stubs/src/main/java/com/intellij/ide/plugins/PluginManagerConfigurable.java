package com.intellij.ide.plugins;

import com.intellij.openapi.options.Configurable;
import javax.swing.JComponent;

/** Host stand-in: the Plugins settings page; the launcher has no marketplace, so searching finds nothing to run. */
public class PluginManagerConfigurable implements Configurable {
  @Override
  public String getDisplayName() {
    return "Plugins";
  }

  @Override
  public JComponent createComponent() {
    return new javax.swing.JPanel();
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() {}

  /** The search to run for the query, or null when there is nothing to search. */
  public Runnable enableSearch(String query, boolean installedOnly) {
    return null;
  }

  /** Opens the Plugins page with these plug-ins selected. */
  public static void showPluginConfigurable(com.intellij.openapi.project.Project project, java.util.Collection<com.intellij.openapi.extensions.PluginId> ids) {
    com.intellij.openapi.options.ShowSettingsUtil.getInstance().editConfigurable(project, new PluginManagerConfigurable());
    host.Host.show("plugins: selected " + ids);
  }
}
