/*
 * Runs go mod or go work commands for a Go module or workspace as a quick fix, then refreshes
 * files and dependency state. Action picks the command list, either vendoring or module-cache
 * commands, and applyFix saves documents, marks an explicit cache update as started and pauses
 * import optimization before running them. executeCommands runs the commands one at a time in the
 * root directory, starting each from the previous one's completion callback. After the last
 * command, or the first one that does not succeed, the onFinish callback undoes both flags and
 * calls syncModules. syncModules then either refreshes the vendor directory or refreshes the file
 * system and schedules a dependency update from go.work or go.mod.
 */
package com.selradex.vgo.mod.quickfix;

import com.selradex.codeInsight.imports.GoImportOptimizer;
import com.selradex.i18n.GoBundle;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoHistoryProcessListener;
import com.selradex.util.GoUtil;
import com.selradex.vgo.VgoIntegrationManager;
import com.selradex.vgo.VgoStatusTracker;
import com.selradex.vgo.VgoUtil;
import com.selradex.vgo.project.VgoModuleOrWorkspace;
import com.selradex.vgo.project.VgoWorkspace;
import com.selradex.vgo.project.VgoWorkspaceModule;
import com.intellij.codeInsight.intention.FileModifier;
import com.intellij.codeInsight.intention.HighPriorityAction;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.Strings;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Offered as a high-priority local quick fix whose label and commands both come from the same
 * Action.
 */
public class VgoSyncDependencyFix implements HighPriorityAction, LocalQuickFix {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoSyncDependencyFix.class);
  private final Project myProject;
  private final @NotNull VgoModuleOrWorkspace myModuleOrWorkspace;
  /**
   * Decides which commands run and therefore the text shown in getName.
   */
  private final @NotNull Action myAction;

  public VgoSyncDependencyFix(@NotNull Project project, @NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
    // Without an explicit action the fix uses SYNC, which decides between vendoring and
    // module-cache commands from project state.
    this(project, moduleOrWorkspace, Action.SYNC);
  }

  public VgoSyncDependencyFix(@NotNull Project project, @NotNull VgoModuleOrWorkspace moduleOrWorkspace, @NotNull Action action) {
    myProject = project;
    myModuleOrWorkspace = moduleOrWorkspace;
    myAction = action;
  }

  @Override
  public @Nullable FileModifier getFileModifierForPreview(@NotNull PsiFile target) {
    // Returning null means the fix offers no preview, since its effect comes from external
    // commands and not from PSI edits.
    return null;
  }

  @Override
  public @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String getName() {
    // Built from the same command list that applyFix runs, so a vendoring SYNC reads like "go mod
    // tidy, go mod vendor" inside the bundle message.
    return myAction.getPresentableName(myProject, myModuleOrWorkspace);
  }

  @Override
  public @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String getFamilyName() {
    return GoBundle.message("go.settings.modules.sync.dependencies.fix.family.name");
  }

  @Override
  public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
    // The descriptor's element may be gone by the time the fix is invoked, so both project and
    // element are checked before anything starts.
    if (project.isDisposed()) return;

    PsiElement element = descriptor.getPsiElement();
    if (element == null || !element.isValid()) return;

    Module module = GoUtil.module(element);
    applyFix(project, module, myModuleOrWorkspace, getName(), myAction);
  }

  /**
   * Static entry point that callers without a ProblemDescriptor can use; module may be null.
   */
  public static void applyFix(@NotNull Project project,
                              @Nullable Module module,
                              @NotNull VgoModuleOrWorkspace moduleOrWorkspace,
                              @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String name,
                              @NotNull Action action) {
    VirtualFile moduleRoot = moduleOrWorkspace.getRoot();
    // Both early returns happen before any state is changed, so nothing needs undoing on these
    // paths.
    if (!moduleRoot.isValid()) return;

    GoSdk sdk = GoSdkService.getInstance(project).getSdk(module);
    if (!sdk.isValid()) return;

    // These two calls are undone only inside the onFinish callback below, so every completion path
    // must reach it.
    VgoStatusTracker.startExplicitModuleCacheUpdate(module);
    GoImportOptimizer.disableImportOptimization();

    // Saving first lets the go commands, which read files from disk, see edits that are still only
    // in open editors.
    FileDocumentManager.getInstance().saveAllDocuments();

    CommandProcessor.getInstance().runUndoTransparentAction(() -> {
      // Commands are recomputed at apply time, so vendoring state is read again instead of being
      // taken from the label.
      List<Command> commands = action.getCommands(project, moduleOrWorkspace);
      executeCommands(project, module, moduleOrWorkspace, name, new GoHistoryProcessListener(), commands, () -> {
        VgoStatusTracker.finishExplicitModuleCacheUpdate(module);
        GoImportOptimizer.enableImportOptimization();

        // TIDY and DOWNLOAD never refresh the vendor directory; SYNC asks for it only when vendoring
        // applies, and syncModules falls back to a full refresh when no vendor directory exists.
        boolean updateVendor = action == Action.VENDOR || (action == Action.SYNC && shouldUpdateVendor(project, moduleOrWorkspace));
        boolean async = true;
        syncModules(project, module, moduleOrWorkspace, updateVendor, async);
      });
    });
  }

  /**
   * Recursive runner: for [TIDY, VENDOR], TIDY runs first with updateOnFinish false; on success
   * the call repeats with [VENDOR], and that last command always ends in onFinish. If TIDY fails,
   * VENDOR is skipped and onFinish runs at once.
   */
  private static void executeCommands(@NotNull Project project,
                                      @Nullable Module module,
                                      @NotNull VgoModuleOrWorkspace vgoModuleOrWorkspace,
                                      @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String name,
                                      @NotNull GoHistoryProcessListener historyProcessListener,
                                      @NotNull List<Command> commands,
                                      @NotNull Runnable onFinish) {
    // Base case: an empty list finishes immediately, so the flags set in applyFix are still
    // cleared.
    if (commands.isEmpty()) {
      onFinish.run();
      return;
    }

    VirtualFile moduleRoot = vgoModuleOrWorkspace.getRoot();
    Command command = commands.get(0);
    // Only the last command in the list passes true as the second notification flag.
    boolean updateOnFinish = commands.size() == 1;
    makeExecutor(project, module, moduleRoot, name)
      .withParameters(command.getSubcommands())
      .showNotifications(false, updateOnFinish)
      .executeWithProgress(true, true, historyProcessListener, commandKey(moduleRoot), result -> {
        if (updateOnFinish || result.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) {
          onFinish.run();
          return;
        }
        // Each step drops the head of the list, so the recursion ends after at most as many runs
        // as there are commands.
        executeCommands(project, module, vgoModuleOrWorkspace, name, historyProcessListener, ContainerUtil.subList(commands, 1), onFinish);
      });
  }

  private static GoExecutor makeExecutor(@NotNull Project project,
                                         @Nullable Module module,
                                         @NotNull VirtualFile moduleRoot,
                                         @Nls(capitalization = Nls.Capitalization.Sentence) @NotNull String name) {
    // Runs in the root directory without a PTY and prints the tool's output as status text.
    return GoExecutor
      .in(project, module)
      .withPresentableName(name)
      .withWorkDirectory(moduleRoot.getPath())
      .withPtyEnabled(false)
      .withPrintingOutputAsStatus();
  }

  private static @NotNull String commandKey(@NotNull VirtualFile moduleRoot) {
    // Commands for the same root share one key, for example
    // "vgo.sync.command.executor.key./work/app" for a root at /work/app.
    return "vgo.sync.command.executor.key." + moduleRoot.getPath();
  }

  public static boolean shouldUpdateVendor(@NotNull Project project, @NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
    // Both checks must pass, so a project in vendoring mode without a vendor directory for this
    // module or workspace gets module-cache commands.
    return VgoUtil.isVendoringMode(project) && moduleOrWorkspace.hasVendor(project);
  }

  public static void syncModules(@NotNull Project project, @Nullable Module module, @NotNull VirtualFile moduleRoot, boolean updateVendor,
                                 boolean async) {
    // A successful vendor refresh returns early and schedules no dependency update; a missing or
    // invalid vendor directory falls through to the full refresh below.
    if (updateVendor) {
      VirtualFile vendor = moduleRoot.findChild("vendor");
      if (vendor != null && vendor.isValid()) {
        LOG.debug("Refreshing vendor directory");
        VfsUtil.markDirtyAndRefresh(true, true, true, vendor);
        return;
      }
    }

    // The async branch schedules the dependency update only after the refresh completes; the sync
    // branch refreshes, then schedules on the calling thread.
    if (async) {
      LOG.debug("Sync modules: async");
      VirtualFileManager.getInstance().asyncRefresh(() -> scheduleUpdatingDependencies(project, module, moduleRoot));
    }
    else {
      LOG.debug("Sync modules: sync");
      VirtualFileManager.getInstance().syncRefresh();
      scheduleUpdatingDependencies(project, module, moduleRoot);
    }
  }

  public static void syncModules(@NotNull Project project, @Nullable Module module, @NotNull VgoModuleOrWorkspace vgoModuleOrWorkspace,
                                 boolean updateVendor, boolean async) {
    // A module inside a workspace is synced from the workspace root, so the go.work file there is
    // the one that gets picked up.
    VirtualFile root = vgoModuleOrWorkspace instanceof VgoWorkspaceModule
                       ? ((VgoWorkspaceModule)vgoModuleOrWorkspace).getWorkspace().getRoot()
                       : vgoModuleOrWorkspace.getRoot();
    syncModules(project, module, root, updateVendor, async);
  }

  static void scheduleUpdatingDependencies(@NotNull Project project, @Nullable Module module, VirtualFile @NotNull ... moduleRoots) {
    // Guards against disposal that may happen while an async refresh is still pending.
    if (project.isDisposed() || (module != null && module.isDisposed())) {
      LOG.debug("Dependencies update: skipping: project or module is disposed");
      return;
    }

    LOG.debug("Scheduling dependencies update");
    VgoIntegrationManager integrationManager = VgoIntegrationManager.getInstance(project);
    VgoStatusTracker tracker = integrationManager.getTracker(module);
    // With no tracker for this module nothing is scheduled, and this is not logged.
    if (tracker != null) {
      // prefer go.work over go.mod in each root
      List<VirtualFile> settingsFiles =
        ContainerUtil.mapNotNull(moduleRoots,
                                 root -> ObjectUtils.chooseNotNull(root.findChild("go.work"), root.findChild("go.mod")));
      tracker.scheduleUpdatingDependencies(settingsFiles, false);
    }
  }

  /**
   * User-facing choices; each maps to a non-empty Command list through getCommands.
   */
  public enum Action {
    TIDY,
    VENDOR,
    DOWNLOAD,
    SYNC;

    public @NotNull @Nls(capitalization = Nls.Capitalization.Sentence) String getPresentableName(@NotNull Project project,
                                                                                                 @NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
      List<Command> commands = getCommands(project, moduleOrWorkspace);
      String subcommands = Strings.join(commands, Command::getPresentableName, ", ");
      return GoBundle.message("go.settings.modules.sync.dependencies.fix.text", subcommands);
    }

    private List<Command> getCommands(@NotNull Project project, @NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
      // SYNC follows project state, VENDOR always vendors, and TIDY and DOWNLOAD never do.
      boolean updateVendor = this == SYNC ? shouldUpdateVendor(project, moduleOrWorkspace) : this == VENDOR;
      return updateVendor
             ? makeVendorSyncCommands(project, moduleOrWorkspace)
             : makeModuleCacheSyncCommands(moduleOrWorkspace);
    }

    private static @NotNull List<Command> makeVendorSyncCommands(@NotNull Project project, @NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
      // Workspaces and their modules vendor with a single go work vendor command.
      if (moduleOrWorkspace instanceof VgoWorkspaceModule || moduleOrWorkspace instanceof VgoWorkspace) {
        return List.of(Command.WORKSPACE_VENDOR);
      }

      // The project-level SDK, found with a null module, decides whether go mod vendor already
      // tidies; if it does not, TIDY is added before VENDOR.
      GoSdk sdk = GoSdkService.getInstance(project).getSdk(null);
      return sdk.doesModTidyDuringModVendor()
             ? List.of(Command.VENDOR)
             : List.of(Command.TIDY, Command.VENDOR);
    }

    private static @NotNull List<Command> makeModuleCacheSyncCommands(@NotNull VgoModuleOrWorkspace moduleOrWorkspace) {
      // Workspaces also download modules after tidying, while a plain module only tidies.
      return moduleOrWorkspace instanceof VgoWorkspaceModule || moduleOrWorkspace instanceof VgoWorkspace
             ? List.of(Command.TIDY, Command.DOWNLOAD)
             : List.of(Command.TIDY);
    }
  }

  /**
   * Each constant holds the go tool arguments passed to the executor as parameters.
   */
  public enum Command {
    TIDY("mod", "tidy"),
    VENDOR("mod", "vendor"),
    WORKSPACE_VENDOR("work", "vendor"),
    DOWNLOAD("mod", "download");
    private final @NotNull @NlsSafe List<String> mySubcommands;

    Command(@NlsSafe String @NotNull ... subcommands) {
      // Arrays.asList gives a fixed-size list backed by the varargs array.
      mySubcommands = Arrays.asList(subcommands);
    }

    public @NotNull Collection<String> getSubcommands() {
      return mySubcommands;
    }

    public @NotNull @NlsSafe String getPresentableName() {
      // For example, WORKSPACE_VENDOR gives "go work vendor".
      return "go " + Strings.join(getSubcommands(), " ");
    }
  }
}
