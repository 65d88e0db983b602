package com.intellij.execution.configurations;

import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import org.jdom.Element;

/** Host stand-in: a named, saved way to run something. */
public interface RunConfiguration extends RunProfile, Cloneable, UserDataHolder {
  ConfigurationFactory getFactory();

  default ConfigurationType getType() {
    ConfigurationFactory factory = getFactory();
    return factory == null ? null : factory.getType();
  }

  Project getProject();

  void setName(String name);

  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  RunConfiguration clone();

  default void checkConfiguration() throws RuntimeConfigurationException {}

  default void readExternal(Element element) {}

  default void writeExternal(Element element) {}

  default String getPresentableType() {
    return getType() == null ? "" : " (" + getType().getDisplayName() + ")";
  }

  default boolean isAllowRunningInParallel() {
    return false;
  }
}
