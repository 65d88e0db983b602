package com.intellij.openapi.options.newEditor;

/** Host stand-in: a settings page that shows a marker text beside its name. */
public interface ConfigurableMarkerProvider {
  String getMarkerText();

  void setMarkerText(String text);
}
