/*
 * Finds the directories of Go main packages in the project, keyed by a normalized path string.
 * collectCurrentMainPackages looks up functions indexed under the name main, and
 * MainPackageEntry.fromFunction filters each one. The containing file must pass the project,
 * main-file, Go-module and build-target checks. Its parent directory must also be valid and not
 * under an ignored directory.
 */
package com.selradex.execution.application

import com.selradex.execution.GoRunUtil
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.sdk.GoSdkService
import com.selradex.stubs.index.GoFunctionIndex
import com.selradex.stubs.index.GoIdFilter
import com.selradex.util.GoUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope

internal class GoMainPackageDiscovery(private val project: Project) {
    fun collectCurrentMainPackages(): Map<String, VirtualFile> {
        val scope = GlobalSearchScope.projectScope(project)
        val idFilter = GoIdFilter.getProductionFilter(project)

        return buildMap {
            GoFunctionIndex.find("main", project, scope, idFilter).forEach { function ->
                val entry = MainPackageEntry.fromFunction(function, project) ?: return@forEach
                // putIfAbsent keeps the first directory seen for an id, so a second file declaring
                // main in the same directory yields the same id and is dropped.
                putIfAbsent(entry.mainPackageId, entry.directory)
            }
        }
    }

    private data class MainPackageEntry(val mainPackageId: String, val directory: VirtualFile) {
        companion object {
            fun fromFunction(function: GoFunctionDeclaration, project: Project): MainPackageEntry? {
                val file = function.containingFile as GoFile
                // A PSI file with no backing virtual file can't be mapped to a directory, so it
                // yields no entry.
                val fileVirtualFile = file.virtualFile ?: return null
                if (!isCurrentMainPackageCandidate(file, fileVirtualFile, project)) {
                    return null
                }

                // The package is the file's parent directory, which may be null.
                return fromDirectory(fileVirtualFile.parent, project)
            }

            private fun fromDirectory(directory: VirtualFile?, project: Project): MainPackageEntry? {
                if (directory == null || !directory.isValid || hasIgnoredDirectoryInHierarchy(directory, project)) {
                    return null
                }

                val mainPackageId = normalizeMainPackageId(directory.path) ?: return null
                return MainPackageEntry(mainPackageId, directory)
            }

            private fun isCurrentMainPackageCandidate(
                file: PsiFile,
                fileVirtualFile: VirtualFile,
                project: Project,
            ): Boolean {
                // File-level checks run first, so the module is only resolved for valid in-project
                // files that pass isMainGoFile.
                if (!fileVirtualFile.isValid || !GoUtil.isInProject(project, fileVirtualFile) || !GoRunUtil.isMainGoFile(file)) {
                    return false
                }

                val module = GoUtil.module(file)
                return GoSdkService.getInstance(project).isGoModule(module) &&
                        !GoUtil.fileToIgnore(fileVirtualFile.name) &&
                        GoUtil.matchedForModuleBuildTarget(file, module)
            }

            private fun hasIgnoredDirectoryInHierarchy(directory: VirtualFile, project: Project): Boolean {
                // With no content root the walk has no bound, so the directory counts as not
                // ignored.
                val contentRoot = ProjectFileIndex.getInstance(project).getContentRootForFile(directory) ?: return false
                var current: VirtualFile? = directory
                // The content root's own name is never checked: with root /p and directory
                // /p/testdata/cmd, cmd and then testdata are tested, and testdata returns true.
                while (current != null && current != contentRoot) {
                    if (isGoIgnoredDirectoryName(current.name)) {
                        return true
                    }

                    current = current.parent
                }

                return false
            }

            /**
             * testdata is rejected on top of whatever fileToIgnore rejects.
             */
            private fun isGoIgnoredDirectoryName(name: String): Boolean = GoUtil.fileToIgnore(name) || name == "testdata"
        }
    }
}
