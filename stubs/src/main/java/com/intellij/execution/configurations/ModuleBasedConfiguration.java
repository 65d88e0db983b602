package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import org.jdom.Element;

import java.util.Arrays;
import java.util.Collection;

/** Host stand-in: a run configuration bound to one module of the project. */
public abstract class ModuleBasedConfiguration<ConfigurationModule extends RunConfigurationModule, Options>
  extends LocatableConfigurationBase<Options> {
  private ConfigurationModule myModule;

  protected ModuleBasedConfiguration(String name, ConfigurationModule configurationModule, ConfigurationFactory factory) {
    super(configurationModule.getProject(), factory, name);
    myModule = configurationModule;
  }

  protected ModuleBasedConfiguration(ConfigurationModule configurationModule, ConfigurationFactory factory) {
    this(null, configurationModule, factory);
  }

  public ConfigurationModule getConfigurationModule() {
    return myModule;
  }

  public void setModule(Module module) {
    myModule.setModule(module);
  }

  public Collection<Module> getValidModules() {
    return Arrays.asList(ModuleManager.getInstance(getProject()).getModules());
  }

  public Module[] getModules() {
    Module module = myModule.getModule();
    return module == null ? Module.EMPTY_ARRAY : new Module[]{module};
  }

  public Module getDefaultModule() {
    return myModule.getModule();
  }

  @Override
  public void readExternal(Element element) {
    super.readExternal(element);
    myModule.readExternal(element);
  }

  @Override
  public void writeExternal(Element element) {
    super.writeExternal(element);
    myModule.writeExternal(element);
  }

  @SuppressWarnings("unchecked")
  @Override
  public RunConfiguration clone() {
    ModuleBasedConfiguration<ConfigurationModule, Options> copy = (ModuleBasedConfiguration<ConfigurationModule, Options>)super.clone();
    copy.myModule = (ConfigurationModule)myModule.copy();
    return copy;
  }
}
