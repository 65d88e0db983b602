package com.intellij.openapi.options;

/** Host stand-in: a settings page. */
public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  default String getHelpTopic() {
    return null;
  }

  interface Composite {
    Configurable[] getConfigurables();
  }

  interface NoScroll {
  }

  interface WithEpDependencies {
    java.util.Collection<com.intellij.openapi.extensions.BaseExtensionPointName<?>> getDependencies();
  }
}
