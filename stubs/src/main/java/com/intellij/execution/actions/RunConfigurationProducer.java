package com.intellij.execution.actions;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;

/** Host stand-in: makes run configurations of one factory from a context and finds the existing one for it. */
public abstract class RunConfigurationProducer<T extends RunConfiguration> {
  public abstract ConfigurationFactory getConfigurationFactory();

  public ConfigurationType getConfigurationType() {
    return getConfigurationFactory().getType();
  }

  protected abstract boolean setupConfigurationFromContext(T configuration, ConfigurationContext context, Ref<PsiElement> sourceElement);

  public abstract boolean isConfigurationFromContext(T configuration, ConfigurationContext context);

  /** A new configuration from the factory's template, set up for the context; null when the context suits no configuration. */
  @SuppressWarnings("unchecked")
  public ConfigurationFromContext createConfigurationFromContext(ConfigurationContext context) {
    RunManager runManager = context.getRunManager();
    RunnerAndConfigurationSettings settings = runManager.createConfiguration("", getConfigurationFactory());
    Ref<PsiElement> sourceElement = new Ref<>(context.getPsiLocation());
    if (!setupConfigurationFromContext((T)settings.getConfiguration(), context, sourceElement)) return null;
    settings.setName(settings.getConfiguration().getName());
    return new ConfigurationFromContext(settings, sourceElement.get());
  }

  /** The run manager's configuration of this type that was made from the same context. */
  @SuppressWarnings("unchecked")
  public RunnerAndConfigurationSettings findExistingConfiguration(ConfigurationContext context) {
    for (RunnerAndConfigurationSettings settings : context.getRunManager().getConfigurationSettingsList(getConfigurationType())) {
      if (isConfigurationFromContext((T)settings.getConfiguration(), context)) return settings;
    }
    return null;
  }
}
