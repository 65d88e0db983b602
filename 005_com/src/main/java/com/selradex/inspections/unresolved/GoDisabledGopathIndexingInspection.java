/*
 * Reports Go import specs whose packages resolve only to directories under a GOPATH root that lies
 * outside project content and libraries, but only while whole-GOPATH indexing is switched off. The
 * visitor leaves early for C imports, for an enabled setting, and for imports with no resolved
 * package or no GOPATH roots. The attached quick fix turns whole-GOPATH indexing on, which makes
 * the first check pass so the warning no longer appears.
 */
package com.selradex.inspections.unresolved;

import com.selradex.i18n.GoBundle;
import com.selradex.inspections.core.GoInspectionBase;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.log.LoggingKt;
import com.selradex.project.GoProjectLibrariesService;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.util.GoUtil;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.util.IntentionFamilyName;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.ResolveState;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class GoDisabledGopathIndexingInspection extends GoInspectionBase {
  @Override
  protected @NotNull PsiElementVisitor buildVisitor(@NotNull GoProblemsHolder holder, @NotNull LocalInspectionToolSession session) {
    return new GoVisitor() {
      @Override
      public void visitImportSpec(@NotNull GoImportSpec spec) {
        // Skips C imports and specs shorter than two characters, such as an empty quoted path.
        if (spec.isCImport() ||
            spec.getTextLength() < 2) {
          return;
        }

        Project project = spec.getProject();
        if (GoProjectLibrariesService.getInstance(project).isIndexEntireGopath()) {
          return;
        }

        Collection<GoPackage> goPackages = spec.resolve(ResolveState.initial());
        if (goPackages.isEmpty()) {
          return;
        }

        Collection<VirtualFile> roots = GoSdkUtil.getGoPathRoots(project, GoUtil.module(spec));
        if (roots.isEmpty()) {
          return;
        }

        boolean underGopath = false;
        ProjectFileIndex index = ProjectRootManager.getInstance(project).getFileIndex();
        for (GoPackage goPackage : goPackages) {
          for (VirtualFile directory : goPackage.getDirectories()) {
            // A single directory already in content or a library ends the check for the whole
            // spec, even if other resolved directories sit under GOPATH.
            if (index.isInContent(directory) || index.isInLibrary(directory)) {
              return;
            }

            for (VirtualFile root : roots) {
              // Every root is tested, and `|=` keeps the flag once any root contains the
              // directory. Because the strict argument is false, a directory equal to a root also
              // counts.
              underGopath |= VfsUtilCore.isAncestor(root, directory, false);
            }
          }
        }

        // Reaching this point means no directory was in content or a library. The problem is then
        // reported only if at least one directory lay under a GOPATH root.
        if (underGopath) {
          holder.registerProblem(spec, GoInspectionMessageWithI18n.message("go.inspection.unresolved.disabled.gopath.indexing.message"), GoEnableGopathIndexingQuickFix.INSTANCE);
        }
      }
    };
  }

  /**
   * A stateless fix shared through a single instance. It ignores the descriptor and changes a
   * project-wide setting.
   */
  private static final class GoEnableGopathIndexingQuickFix implements LocalQuickFix {
    private static final Logger LOG = LoggingKt.logger("#go-project-model", GoEnableGopathIndexingQuickFix.class);
    private static final LocalQuickFix INSTANCE = new GoEnableGopathIndexingQuickFix();

    @Override
    public @NotNull @IntentionFamilyName String getFamilyName() {
      return GoBundle.message("go.fix.enable.gopath.indexing.name");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      LOG.debug("applyFix: setting index entire GOPATH to: true");
      // Sets the same flag that `visitImportSpec` checks first, so later runs report nothing for
      // this project.
      GoProjectLibrariesService.getInstance(project).setIndexEntireGopath(true);
      LOG.debug("applyFix: done");
    }
  }
}
