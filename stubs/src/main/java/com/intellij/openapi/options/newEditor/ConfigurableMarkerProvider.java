package com.intellij.openapi.options.newEditor;

/** Host stand-in: a settings page that shows a mark beside its name in the settings tree. */
public interface ConfigurableMarkerProvider {
  String getMarkerText();

  void setMarkerText(String text);
}
