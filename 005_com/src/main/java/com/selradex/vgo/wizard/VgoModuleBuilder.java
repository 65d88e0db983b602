/*
 * Project wizard builder for Go modules projects. After the IDE creates a module, it writes a
 * go.mod and, if requested, sample code into the content root, then turns on Go modules
 * integration with the wizard's settings. File creation is deferred to a later write action, while
 * the settings update runs at once, so the settings are in place before go.mod exists. The static
 * helpers createGoModFile and createGoWorkFile build their file text in a StringBuilder, adding a
 * go version line from the module's SDK, and other code can call them too.
 */
package com.selradex.vgo.wizard;

import com.selradex.GoIcons;
import com.selradex.i18n.GoBundle;
import com.selradex.log.LoggingKt;
import com.selradex.project.GoModuleBuilderBase;
import com.selradex.project.GoProjectLibrariesService;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.vendor.GoVendoringUtil;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.selradex.vgo.configuration.VgoSettings;
import com.selradex.vgo.mod.psi.impl.VgoElementFactory;
import com.selradex.vgo.mod.quickfix.VgoAddModuleToWorkspaceFix;
import com.selradex.vgo.project.VgoModule;
import com.selradex.vgo.project.VgoModulesRegistry;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VgoModuleBuilder extends GoModuleBuilderBase<VgoNewProjectSettings> {

  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoModuleBuilder.class);

  public VgoModuleBuilder() {
    super(new VgoProjectGeneratorPeer(false));
  }

  public VgoModuleBuilder(@NotNull VgoProjectGeneratorPeer peer, boolean isCreatingNewProject) {
    super(peer, isCreatingNewProject);
  }

  public String getPresentableName() {
    return GoBundle.message("go.modules.wizard.name");
  }

  public Icon getNodeIcon() {
    return GoIcons.ICON;
  }

  public boolean isAvailable() {
    return false;
  }

  public int getWeight() {
    return 1100;
  }

  @Override
  protected void moduleCreated(@NotNull Module module, boolean isCreatingNewProject) {
    // Whole-GOPATH indexing is switched off only for a brand-new project; adding a module to an
    // existing project keeps that project's setting.
    if (isCreatingNewProject) {
      LOG.debug("Setting index entire GOPATH to false");
      GoProjectLibrariesService.getInstance(module.getProject()).setIndexEntireGopath(false);
    }
    vgoModuleCreated(
      module,
      getSettings(),
      isCreatingNewProject,
      getContentEntryPath()
    );
  }

  @Override
  public @Nls(capitalization = Nls.Capitalization.Sentence) String getDescription() {
    return GoBundle.message("go.modules.wizard.description");
  }

  public static void vgoModuleCreated(@NotNull Module module, @NotNull VgoNewProjectSettings settings,
                                      boolean isCreatingNewProject, @Nullable String contentRoot) {
    // With no content root path nothing is written to disk, but the integration settings below are
    // still applied.
    if (!StringUtil.isEmpty(contentRoot)) {
      // Writing files needs a write action, which is posted through invokeLater, so it runs after
      // this method has returned.
      ApplicationManager.getApplication().invokeLater(() -> WriteAction.run(() -> {
        try {
          VirtualFile contentRootVirtualFileDirectory = VfsUtil.createDirectoryIfMissing(contentRoot);
          // createDirectoryIfMissing may return null, in which case neither go.mod nor the sample
          // file is created.
          if (contentRootVirtualFileDirectory != null) {
            createGoModFile(module, contentRootVirtualFileDirectory);

            if (settings.addSampleCode) {
              VirtualFile sampleFile = GoSampleWithOnboardingTips.generateSampleWithOnboardingTips(module, contentRootVirtualFileDirectory);
              // Opening the editor is posted as a further event, so it happens after the write
              // action has finished.
              ApplicationManager.getApplication().invokeLater(() -> FileEditorManager.getInstance(module.getProject()).openFile(sampleFile));
            }
          }
        }
        catch (IOException e) {
          // ignore
        }
      }));
    }
    //enable Go modules integration
    if (isCreatingNewProject || !VgoProjectSettings.getInstance(module.getProject()).isIntegrationEnabled()) {
      // Runs for every new project, but for an existing project only while integration is still
      // disabled, so an already enabled project keeps its own vendoring mode and environment.
      LOG.debug("Enabling Go modules integration");
      VgoProjectSettings vgoProjectSettings = VgoProjectSettings.getInstance(module.getProject());
      vgoProjectSettings.setIntegrationEnabled(true);
      vgoProjectSettings.setAutoVendoringMode(settings.vendoringMode);
      vgoProjectSettings.setEnvironment(settings.environment);
      // The environment is also registered in the application-wide VgoSettings, not only in this
      // project's settings.
      VgoSettings.getInstance().addEnvironmentVars(settings.environment);
    }
  }

  /**
   * Resolves the PSI directory for the content root so the module name can come from the package
   * import path; if PsiManager finds none, the overload falls back to the directory name.
   */
  public static @NotNull VirtualFile createGoModFile(@NotNull Module module, @NotNull VirtualFile contentRootVirtualFileDirectory)
    throws IOException {
    PsiDirectory contentRootPsiDirectory = PsiManager.getInstance(module.getProject()).findDirectory(contentRootVirtualFileDirectory);
    return createGoModFile(module, contentRootVirtualFileDirectory, contentRootPsiDirectory);
  }

  public static @NotNull VirtualFile createGoModFile(@NotNull Module module,
                                                     @NotNull VirtualFile contentRootVirtualFileDirectory,
                                                     @Nullable PsiDirectory contentRootPsiDirectory)
    throws IOException {
      // Any IOException from createChildData propagates to the caller, and nothing is written in
      // that case.
      VirtualFile goModFile = contentRootVirtualFileDirectory.createChildData(module, "go.mod");
      // With no PSI directory, or a null import path, the directory name is used instead; spaces
      // become underscores, so a directory "my app" gives "module my_app".
      String moduleName = contentRootPsiDirectory != null
                          ? GoPackage.in(contentRootPsiDirectory, "").getImportPath(GoVendoringUtil.isVendoringEnabled(module))
                          : null;
      StringBuilder content = new StringBuilder();
      content
        .append("module ")
        .append(ObjectUtils.notNull(moduleName, contentRootVirtualFileDirectory.getName()).replace(' ', '_'))
        .append('\n');
      // The "\n" prefix leaves a blank line between the module line and the go line, e.g. "module
      // my_app\n\ngo <version>\n"; with no usable version the file holds only the module line.
      addGoSdkVersion(module, content, "\n");
      goModFile.setBinaryContent(content.toString().getBytes(StandardCharsets.UTF_8));
      LOG.debug("Created go.mod file: ", goModFile);
      return goModFile;
  }

  public static VirtualFile createGoWorkFile(@NotNull Module module,
                                             @NotNull VirtualFile workspaceDirectory,
                                             @Nullable Collection<String> includedModulesPaths) throws IOException {
    // When no paths are passed, each module the registry lists for this module is turned into a
    // path relative to the workspace directory, and modules for which calcPathToModule returns
    // null are dropped.
    if (includedModulesPaths == null) {
      Collection<VgoModule> modules = VgoModulesRegistry.getInstance(module.getProject()).getModules(module);
      includedModulesPaths = ContainerUtil.mapNotNull(modules,
                                                      vgoModule ->
                                                        VgoAddModuleToWorkspaceFix.calcPathToModule(vgoModule.getRoot(), workspaceDirectory));
    }
    VirtualFile goWorkFile = workspaceDirectory.createChildData(module, "go.work");
    StringBuilder content = new StringBuilder();
    // No prefix here, so the go line, when present, opens the file, and addUseDirectives supplies
    // the blank line before the use block.
    addGoSdkVersion(module, content, "");
    addUseDirectives(content, includedModulesPaths);
    goWorkFile.setBinaryContent(content.toString().getBytes(StandardCharsets.UTF_8));
    LOG.debug("Created go.work file: ", goWorkFile);
    return goWorkFile;
  }

  private static void addGoSdkVersion(@NotNull Module module, @NotNull StringBuilder content, @NotNull String prefix) {
    // The version comes from the SDK configured for this particular module.
    GoSdk sdk = GoSdkService.getInstance(module.getProject()).getSdk(module);
    GoSdkVersion sdkVersion = sdk.getMajorVersion();
    if (sdkVersion != GoSdkVersion.UNKNOWN) {
      // no version line for unknown or devel SDK versions
      if (sdkVersion != GoSdkVersion.GO_DEVEL) {
        content.append(prefix).append("go ").append(sdkVersion).append('\n');
      }
    }
  }

  private static void addUseDirectives(@NotNull StringBuilder content, @NotNull Collection<String> includedModulesPaths) {
    // Separates the use block from the preceding go line with a blank line; VgoElementFactory
    // renders one directive text covering all the given paths.
    content.append('\n');
    content.append(VgoElementFactory.createUseDirective(includedModulesPaths));
  }
}
