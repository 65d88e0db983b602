package com.intellij.execution.configurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import org.jdom.Element;

/** Host stand-in: the module a run configuration runs in, kept by name. */
public class RunConfigurationModule implements Cloneable {
  private final Project project;
  private String moduleName;

  public RunConfigurationModule(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public Module getModule() {
    return moduleName == null ? null : ModuleManager.getInstance(project).findModuleByName(moduleName);
  }

  public String getModuleName() {
    return moduleName == null ? "" : moduleName;
  }

  public void setModule(Module module) {
    moduleName = module == null ? null : module.getName();
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public Module findModule(String name) {
    return ModuleManager.getInstance(project).findModuleByName(name);
  }

  public void checkForWarning() throws RuntimeConfigurationException {
    if (moduleName != null && getModule() == null) throw new RuntimeConfigurationWarning("Module '" + moduleName + "' is not found");
  }

  public void readExternal(Element element) {
    Element module = element.getChild("module");
    if (module != null) moduleName = module.getAttributeValue("name");
  }

  public void writeExternal(Element element) {
    if (moduleName != null) element.addContent(new Element("module").setAttribute("name", moduleName));
  }

  /** A copy for a cloned run configuration, so the two do not share their module choice. */
  public RunConfigurationModule copy() {
    try {
      return (RunConfigurationModule)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
