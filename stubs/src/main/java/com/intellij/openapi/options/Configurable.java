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

  interface NoMargin {
  }

  /** A page whose level (project or application) is known only once it exists. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that tells whether it stands for a class of the given type. */
  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  /** The settings dialog's controls above a page: its left component, a progress mark and the project mark. */
  interface TopComponentController {
    void setLeftComponent(java.awt.Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that puts a component above its content. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    java.awt.Component getCenterComponent(TopComponentController controller);
  }

  interface WithEpDependencies {
    java.util.Collection<com.intellij.openapi.extensions.BaseExtensionPointName<?>> getDependencies();
  }
}
