package com.intellij.execution.configurations;

/** Host stand-in: finds the registered configuration types. */
public final class ConfigurationTypeUtil {
  private ConfigurationTypeUtil() {}

  public static <T extends ConfigurationType> T findConfigurationType(Class<T> type) {
    for (ConfigurationType candidate : ConfigurationType.CONFIGURATION_TYPE_EP.getExtensionList()) {
      if (type.isInstance(candidate)) return type.cast(candidate);
    }
    throw new IllegalStateException("Configuration type " + type.getName() + " is not registered");
  }

  public static ConfigurationType findConfigurationType(String id) {
    for (ConfigurationType candidate : ConfigurationType.CONFIGURATION_TYPE_EP.getExtensionList()) {
      if (candidate.getId().equals(id)) return candidate;
    }
    return null;
  }
}
