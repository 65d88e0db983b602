package com.intellij.ide.plugins.newui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;

import javax.swing.Icon;

/** Host stand-in: a plug-in's logo; the launcher has no logos of its own, so every plug-in shows the default one. */
public final class PluginLogoApi {
  private PluginLogoApi() {}

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object logger) {
    return AllIcons.Plugins.PluginLogo;
  }
}
