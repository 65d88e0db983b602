package com.selradex.execution.application;

import com.intellij.execution.configurations.ConfigurationTypeBase;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.selradex.execution.GoConfigurationFactoryBase;
import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;

/**
 * The "Go Build" run configuration type: builds a package, files or a directory and runs the
 * program.
 */
public final class GoApplicationRunConfigurationType extends ConfigurationTypeBase implements DumbAware {
  public GoApplicationRunConfigurationType() {
    super("GoApplicationRunConfiguration", GoBundle.message("go.execution.application.configuration.name"),
          GoBundle.message("go.execution.application.configuration.description"), null);
    addFactory(new GoConfigurationFactoryBase(this) {
      @Override
      public @NotNull RunConfiguration createTemplateConfiguration(@NotNull Project project) {
        return new GoApplicationConfiguration(project, "Go", GoApplicationRunConfigurationType.this);
      }
    });
  }

  public static @NotNull GoApplicationRunConfigurationType getInstance() {
    return ConfigurationTypeUtil.findConfigurationType(GoApplicationRunConfigurationType.class);
  }

  public @NotNull GoConfigurationFactoryBase getFactory() {
    return (GoConfigurationFactoryBase)getConfigurationFactories()[0];
  }
}
