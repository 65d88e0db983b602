/*
 * A quick fix that adds one or more Go module roots to the go.work file in an enclosing workspace
 * directory. createFix offers it for a single module root only when three things hold: a workspace
 * file is found above the file, the root lies inside that workspace directory, and no existing use
 * directive already resolves to that root. When the fix is applied, each root is turned into a
 * path relative to the workspace directory. If go.work is missing, it is created with those paths
 * and opened. Otherwise, the paths are inserted into the existing file, which is then saved and
 * its workspace modules are synced.
 */
package com.selradex.vgo.mod.quickfix

import com.selradex.i18n.GoBundle
import com.selradex.psi.impl.GoElementFactory
import com.selradex.util.GoUtil
import com.selradex.vgo.VgoModuleInfoProviderImpl
import com.selradex.vgo.VgoUtil
import com.selradex.vgo.mod.highlighting.VgoAnnotator
import com.selradex.vgo.mod.psi.VgoUseDirective
import com.selradex.vgo.mod.psi.impl.VgoElementFactory
import com.selradex.vgo.project.VgoModulesRegistry
import com.selradex.vgo.wizard.VgoModuleBuilder
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiParserFacade
import com.intellij.psi.util.childrenOfType
import java.util.Collections

/**
 * The addOnCreation roots are written only when go.work has to be created, while moduleRoots are
 * written in either case.
 */
class VgoAddModuleToWorkspaceFix(
  private val module: Module,
  private val workspaceDirectory: VirtualFile,
  private val moduleRoots: Collection<VirtualFile>,
  private val addOnCreation: Collection<VirtualFile>,
) : LocalQuickFix {

  /**
   * Computed once at construction; it stays null unless there is exactly one root and that root's
   * go.mod yields a module name.
   */
  private val moduleName: String? = readModuleName()

  override fun getFamilyName(): String = GoBundle.message("vgo.intention.add.module.to.workspace.fix.family.name")

  override fun getName(): String {
    return when {
      moduleRoots.size > 1 -> GoBundle.message("vgo.intention.add.all.replaced.modules.to.workspace.fix.text")
      moduleRoots.size == 1 && moduleName != null -> GoBundle.message("vgo.intention.add.module.to.workspace.fix.text", moduleName)
      else -> familyName
    }
  }

  override fun getElementToMakeWritable(currentFile: PsiFile): PsiElement? {
    return getWorkspaceFile()?.let(currentFile.manager::findFile)
  }

  private fun getWorkspaceFile() = workspaceDirectory.findChild("go.work")

  override fun generatePreview(project: Project, previewDescriptor: ProblemDescriptor): IntentionPreviewInfo {
    return IntentionPreviewInfo.EMPTY
  }

  override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
    val workFile = getWorkspaceFile()
    // For example, with no go.work, addOnCreation [a] and moduleRoots [b] give the list [a, b] in
    // that order.
    val addedModules = if (workFile != null) moduleRoots else (addOnCreation + moduleRoots)
    // Roots that have no relative path from the workspace directory are dropped here.
    val modulesPaths = addedModules.mapNotNull { moduleRoot ->
      calcPathToModule(moduleRoot, workspaceDirectory)
    }

    if (workFile == null) {
      val createdFile = VgoModuleBuilder.createGoWorkFile(module, workspaceDirectory, modulesPaths)
      FileEditorManager.getInstance(project).openFile(createdFile, true)
      return
    }

    // An empty path list leaves an existing go.work untouched and skips the save and the sync.
    if (modulesPaths.isNotEmpty()) {
      addModulesToExistingGoWorkFile(modulesPaths, workFile, module.project, module)
    }

  }

  private fun readModuleName() = moduleRoots.singleOrNull()?.findChild("go.mod")?.let(GoUtil::getModuleName)

  companion object {
    @JvmStatic
    fun createFix(module: Module?, file: VirtualFile?): VgoAddModuleToWorkspaceFix? {
      if (module == null || file == null) return null
      val workspaceFile = VgoModuleInfoProviderImpl.findWorkspaceFile(file) ?: return null
      val workspaceDirectory = workspaceFile.getParent()
      val moduleRoot = VgoUtil.findModuleRootSkippingVendor(module, file) ?: return null
      // This is a non-strict check, so a module root that equals the workspace directory is still
      // accepted.
      if (!VfsUtilCore.isAncestor(workspaceDirectory, moduleRoot, false)) return null
      if (workFileHasUseDirectiveForGoModule(module, workspaceFile, moduleRoot)) return null

      return VgoAddModuleToWorkspaceFix(module, workspaceDirectory, listOf(moduleRoot), emptyList())
    }

    private fun workFileHasUseDirectiveForGoModule(module: Module, workspaceFile: VirtualFile, moduleRoot: VirtualFile): Boolean {
      val workspacePsiFile = PsiManager.getInstance(module.project).findFile(workspaceFile) ?: return false
      // True when any module spec in any use directive resolves to a directory that is exactly
      // this module root.
      return workspacePsiFile.childrenOfType<VgoUseDirective>().any { useDirective ->
        useDirective.moduleSpecList.any { moduleSpec ->
          val resolved = VgoAnnotator.resolveFileReference(moduleSpec)
          resolved is PsiDirectory && resolved.getVirtualFile() == moduleRoot
        }
      }
    }

    private fun addModulesToExistingGoWorkFile(
      moduleRootPaths: Collection<String>,
      goWorkFile: VirtualFile,
      project: Project,
      module: Module,
    ) {
      val workspacePsiFile = PsiManager.getInstance(project).findFile(goWorkFile) ?: return
      // Paths are appended only to a single parenthesized use block; otherwise new use directives are added
      val existingDirective = workspacePsiFile.childrenOfType<VgoUseDirective>()
        .singleOrNull { it.getLparen() != null }

      for (moduleRootPath in moduleRootPaths) {
        val quotedPath = VgoElementFactory.quoteModuleSpecIfNeeded(moduleRootPath)
        if (existingDirective != null) {
          // Each new path goes after the last existing spec, or right after the opening
          // parenthesis when the block has no specs.
          val anchor = existingDirective.moduleSpecList.lastOrNull() ?: existingDirective.getLparen()
          VgoElementFactory.createModuleSpec(project, quotedPath)
            ?.let { spec ->
              existingDirective.addAfter(spec, anchor)
              // Both inserts use the same anchor, so the whitespace ends up in front of the spec,
              // giving the order: anchor, newline and tab, then the new spec.
              existingDirective.addAfter(PsiParserFacade.getInstance(project).createWhiteSpaceFromText("\n\t"), anchor)
            }
        }
        else {
          // When there is no single parenthesized use block, each path gets its own use directive
          // on a new line at the end of the file.
          workspacePsiFile.add(GoElementFactory.createNewLine(project))
          workspacePsiFile.add(VgoElementFactory.createUseDirective(project, Collections.singleton(quotedPath)))
        }
      }

      // The document is saved before the workspace lookup and the sync that follow.
      PsiDocumentManager.getInstance(project).getDocument(workspacePsiFile)?.let { FileDocumentManager.getInstance().saveDocument(it) }
      // If no registered workspace matches the go.work directory, the file is still edited and
      // saved, but no sync happens.
      val workspace = VgoModulesRegistry.getInstance(project).findWorkspaceByRoot(module, goWorkFile.parent)
                      ?: return
      VgoSyncDependencyFix.syncModules(project, GoUtil.module(workspacePsiFile), workspace, false, true)
    }

    @JvmStatic
    fun calcPathToModule(moduleRoot: VirtualFile, workspaceDirectory: VirtualFile): String? {
      val relativePath = VfsUtilCore.getRelativePath(moduleRoot, workspaceDirectory) ?: return null
      // A root that is the workspace directory itself gives an empty relative path, which is
      // written as ".".
      return relativePath.ifEmpty { "." }
    }
  }
}
