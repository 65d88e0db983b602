package com.intellij.ide.license.info;

import java.io.File;

public class LicenseInfo {
  private final PluginInfo plugin;
  private final String value3;
  private final File value5;

  public LicenseInfo(char infoHigh, PluginInfo plugin, int infoMid, String value3, char infoLow, File value5) {
    this.plugin = plugin;
    this.value3 = value3;
    this.value5 = value5;
  }
}
