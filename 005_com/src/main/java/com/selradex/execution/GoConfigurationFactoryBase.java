package com.selradex.execution;

import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import org.jetbrains.annotations.NotNull;

/**
 * Factory of one Go run configuration type; its id is the type's id.
 */
public abstract class GoConfigurationFactoryBase extends ConfigurationFactory {
  protected GoConfigurationFactoryBase(@NotNull ConfigurationType type) {
    super(type);
  }

  @Override
  public @NotNull String getId() {
    return getType().getId();
  }
}
