/*
 * Registers the root directory of a Go dependency entity in the workspace file index as external
 * source, along with an exclusion condition over that root. The platform calls registerFileSets
 * for each VgoDependencyEntity. dependenciesOnOtherEntities links these entities to their
 * standalone-module and workspace parents through each parent's dependencies list. Entities that
 * are internal, have a replacement, or have no root register nothing.
 */
package com.selradex.vgo.project.workspaceModel.roots

import com.selradex.log.logger
import com.selradex.vgo.project.VgoLibraryRootsProvider
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.intellij.openapi.roots.SyntheticLibrary
import com.intellij.platform.backend.workspace.VirtualFileUrls
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.workspaceModel.core.fileIndex.DependencyDescription
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileIndexContributor
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileKind
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetRegistrar

/**
 * Trace output goes to the go-indexing log category.
 */
private val LOG = logger<VgoDependencyWorkspaceFileIndexContributor>("#go-indexing")

/**
 * Contributes go dependency paths into workspace file index.
 */
class VgoDependencyWorkspaceFileIndexContributor : WorkspaceFileIndexContributor<VgoDependencyEntity> {

  // Each lambda maps a parent entity to the child dependency entities whose file sets depend on
  // it.
  override val dependenciesOnOtherEntities: List<DependencyDescription<VgoDependencyEntity>>
    get() = listOf(
      DependencyDescription.OnParent(VgoStandaloneModuleEntity::class.java) { it.dependencies.asSequence() },
      DependencyDescription.OnParent(VgoWorkspaceEntity::class.java) { it.dependencies.asSequence() }
    )

  override val entityClass: Class<VgoDependencyEntity>
    get() = VgoDependencyEntity::class.java

  override fun registerFileSets(entity: VgoDependencyEntity, registrar: WorkspaceFileSetRegistrar, storage: EntityStorage) {
    // Only dependencies that are not internal and have no replacement are indexed; all others are
    // skipped.
    if (!entity.internal && entity.replacement == null) {
      // A null root leaves nothing to register, so the method returns without adding a file set.
      val url = entity.root ?: return
      // The guard avoids building the interpolated message when trace is off.
      if (LOG.isTraceEnabled) {
        LOG.trace("Registering Go dependency directory: $url")
      }
      registrar.registerFileSet(url, WorkspaceFileKind.EXTERNAL_SOURCE, entity, VgoSourceRootFileSetData())
      // listOfNotNull drops the root when its url does not resolve to a VirtualFile.
      val predicate = SyntheticLibrary.ExcludeFileCondition(VgoLibraryRootsProvider.VgoDependenciesLibrary::shouldExclude)
        .transformToCondition(listOfNotNull(VirtualFileUrls.getVirtualFile(url)))
      // The exclusion uses the same url and entity as the file set and evaluates the predicate for
      // each candidate file.
      registrar.registerExclusionCondition(url, { predicate.value(it) }, entity)
    }
  }
}
