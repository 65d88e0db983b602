package com.selradex.execution.application;

import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.LazyRunConfigurationProducer;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.selradex.execution.GoBuildingRunConfiguration;
import com.selradex.execution.GoRunUtil;
import com.selradex.psi.GoFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Makes a Go application configuration from a main file (kind FILE) or from a directory holding a
 * main package (kind DIRECTORY); the program runs in that directory.
 */
public class GoApplicationRunConfigurationProducer extends LazyRunConfigurationProducer<GoApplicationConfiguration> {
  @Override
  public @NotNull ConfigurationFactory getConfigurationFactory() {
    return GoApplicationRunConfigurationType.getInstance().getFactory();
  }

  @Override
  protected boolean setupConfigurationFromContext(@NotNull GoApplicationConfiguration configuration, @NotNull ConfigurationContext context,
                                                  @NotNull Ref<PsiElement> sourceElement) {
    PsiElement element = context.getPsiLocation();
    Module module = context.getModule();
    if (element == null || module == null) return false;
    if (element instanceof PsiDirectory directory) {
      if (!hasMainFile(directory)) return false;
      String path = directory.getVirtualFile().getPath();
      configuration.setModule(module);
      configuration.setKind(GoBuildingRunConfiguration.Kind.DIRECTORY);
      configuration.setDirectoryPath(path);
      configuration.setWorkingDirectory(path);
      configuration.setGeneratedName();
      return true;
    }
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file != null ? file.getVirtualFile() : null;
    if (!(file instanceof GoFile) || virtualFile == null || !GoRunUtil.isMainGoFile(file)) return false;
    sourceElement.set(file);
    configuration.setModule(module);
    configuration.setKind(GoBuildingRunConfiguration.Kind.FILE);
    configuration.setFilePaths(List.of(virtualFile.getPath()));
    configuration.setWorkingDirectory(virtualFile.getParent().getPath());
    configuration.setGeneratedName();
    return true;
  }

  @Override
  public boolean isConfigurationFromContext(@NotNull GoApplicationConfiguration configuration, @NotNull ConfigurationContext context) {
    PsiElement element = context.getPsiLocation();
    if (element instanceof PsiDirectory directory) {
      return configuration.getKind() == GoBuildingRunConfiguration.Kind.DIRECTORY &&
             directory.getVirtualFile().getPath().equals(configuration.getDirectoryPath());
    }
    VirtualFile file = fileOf(element);
    return file != null && configuration.getKind() == GoBuildingRunConfiguration.Kind.FILE &&
           configuration.getFilePaths().equals(List.of(file.getPath()));
  }

  private static boolean hasMainFile(@NotNull PsiDirectory directory) {
    for (PsiFile file : directory.getFiles()) {
      if (GoRunUtil.isMainGoFile(file)) return true;
    }
    return false;
  }

  private static @Nullable VirtualFile fileOf(@Nullable PsiElement element) {
    PsiFile file = element != null ? element.getContainingFile() : null;
    return file != null ? file.getVirtualFile() : null;
  }
}
