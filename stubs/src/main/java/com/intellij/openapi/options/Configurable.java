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

  /** A page that shows a component above its content, beside the settings dialog's own controls. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  /** The settings dialog's controls above a page. */
  interface TopComponentController {
    void setLeftComponent(java.awt.Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that is project-level or application-level depending on its state. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface NoMargin {
  }

  /** A page that tells whether it stands for a page of the given class. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }
}
