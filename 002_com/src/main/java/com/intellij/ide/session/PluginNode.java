package com.intellij.ide.session;

import com.intellij.ide.license.info.PluginInfo;
import com.intellij.ide.license.info.LicenseInfo;

public class PluginNode {
  private final ProjectLicenseChecker value0;
  private final int value2;
  private final PluginInfo plugin;
  private final LicenseInfo value5;

  public PluginNode(ProjectLicenseChecker value0, char value1, int value2, PluginInfo plugin, char value4, LicenseInfo value5) {
    this.value0 = value0;
    this.value2 = value2;
    this.plugin = plugin;
    this.value5 = value5;
  }
}
