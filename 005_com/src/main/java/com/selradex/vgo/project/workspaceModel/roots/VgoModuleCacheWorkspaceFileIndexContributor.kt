/*
 * Registers the whole Go module cache directory as external source in the workspace file index,
 * but only while the registry key go.scan.entire.module.cache is on; otherwise each
 * VgoModuleCacheDirectoryEntity adds nothing. Files under the directory are filtered by an
 * exclusion condition built from VgoLibraryRootsProvider::shouldExclude and rooted at the
 * directory's VirtualFile.
 */
package com.selradex.vgo.project.workspaceModel.roots

import com.selradex.log.logger
import com.selradex.vgo.project.VgoLibraryRootsProvider
import com.selradex.vgo.project.workspaceModel.entities.VgoModuleCacheDirectoryEntity
import com.intellij.openapi.roots.SyntheticLibrary
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.backend.workspace.VirtualFileUrls
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileIndexContributor
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileKind
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetRegistrar

private val LOG = logger<VgoModuleCacheWorkspaceFileIndexContributor>("#go-indexing")

class VgoModuleCacheWorkspaceFileIndexContributor : WorkspaceFileIndexContributor<VgoModuleCacheDirectoryEntity> {
  override val entityClass: Class<VgoModuleCacheDirectoryEntity>
    get() = VgoModuleCacheDirectoryEntity::class.java

  override fun registerFileSets(entity: VgoModuleCacheDirectoryEntity, registrar: WorkspaceFileSetRegistrar, storage: EntityStorage) {
    // The key defaults to false, so without an explicit setting the cache is not indexed.
    if (!Registry.`is`("go.scan.entire.module.cache", false)) return

    val url = entity.directory
    LOG.debug("Registering Go module cache directory: ", url)
    registrar.registerFileSet(url, WorkspaceFileKind.EXTERNAL_SOURCE, entity, VgoSourceRootFileSetData())
    // This uses the provider-level shouldExclude, not the VgoDependenciesLibrary one used for
    // single dependency roots.
    val predicate = SyntheticLibrary.ExcludeFileCondition(VgoLibraryRootsProvider::shouldExclude)
      .transformToCondition(listOfNotNull(VirtualFileUrls.getVirtualFile(url)))
    // An unresolved directory gives an empty root list to transformToCondition.
    registrar.registerExclusionCondition(url, { predicate.value(it) }, entity)
  }
}
