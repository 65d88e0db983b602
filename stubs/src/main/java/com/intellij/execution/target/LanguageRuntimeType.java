package com.intellij.execution.target;

import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.project.Project;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import javax.swing.Icon;

/** Host stand-in: a kind of language runtime that run targets may have. */
public abstract class LanguageRuntimeType<C extends LanguageRuntimeConfiguration> {
  private final String id;

  protected LanguageRuntimeType(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public abstract String getDisplayName();

  public abstract Icon getIcon();

  public abstract String getConfigurableDescription();

  public abstract String getLaunchDescription();

  public abstract C createDefaultConfig();

  public abstract C duplicateConfig(C config);

  public abstract com.intellij.openapi.options.Configurable createConfigurable(Project project, C config,
                                                                              TargetEnvironmentType<?> targetEnvironmentType,
                                                                              Supplier<TargetEnvironmentConfiguration> targetSupplier);

  public Introspector<C> createIntrospector(C config) {
    return null;
  }

  public boolean isApplicableTo(Object runConfig) {
    return true;
  }

  /** A folder that the runtime maps between this machine and the target. */
  public static class VolumeDescriptor {
    public final String type;
    public final String wizardLabel;
    public final String description;
    public final String browsingTitle;
    public final String defaultPath;

    public VolumeDescriptor(String type, String wizardLabel, String description, String browsingTitle, String defaultPath) {
      this.type = type;
      this.wizardLabel = wizardLabel;
      this.description = description;
      this.browsingTitle = browsingTitle;
      this.defaultPath = defaultPath;
    }
  }

  /** A target that can run a script to find out about itself. */
  public interface Introspectable {
    CompletableFuture<ProcessOutput> promiseExecuteScript(java.util.List<String> script);

    default CompletableFuture<String> promiseEnvironmentVariable(String name) {
      return CompletableFuture.completedFuture(null);
    }
  }

  /** Fills a runtime's configuration from what a target tells about itself. */
  public interface Introspector<C extends LanguageRuntimeConfiguration> {
    CompletableFuture<C> introspect(Introspectable subject);
  }
}
