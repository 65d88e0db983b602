// Host stand-in: contributions of entities to the index of the project's files. The host stand-in keeps no
// such index: contributors are registered and can be asked, nothing asks them on its own.
package com.intellij.workspaceModel.core.fileIndex

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

enum class WorkspaceFileKind { CONTENT, TEST_CONTENT, EXTERNAL, EXTERNAL_SOURCE, CUSTOM }

interface WorkspaceFileSetData

interface WorkspaceFileSetRegistrar {
  fun registerFileSet(root: VirtualFileUrl, kind: WorkspaceFileKind, entity: WorkspaceEntity, customData: WorkspaceFileSetData?)

  fun registerFileSet(root: VirtualFile, kind: WorkspaceFileKind, entity: WorkspaceEntity, customData: WorkspaceFileSetData?)

  fun registerExcludedRoot(excludedRoot: VirtualFileUrl, entity: WorkspaceEntity)

  fun registerExclusionCondition(root: VirtualFileUrl, condition: (VirtualFile) -> Boolean, entity: WorkspaceEntity)
}

sealed interface DependencyDescription<E : WorkspaceEntity> {
  class OnParent<E : WorkspaceEntity, P : WorkspaceEntity>(val parentClass: Class<P>, val childrenGetter: (P) -> Sequence<E>) : DependencyDescription<E>

  class OnChild<E : WorkspaceEntity, C : WorkspaceEntity>(val childClass: Class<C>, val parentGetter: (C) -> E) : DependencyDescription<E>
}

interface WorkspaceFileIndexContributor<E : WorkspaceEntity> {
  val entityClass: Class<E>

  fun registerFileSets(entity: E, registrar: WorkspaceFileSetRegistrar, storage: EntityStorage)

  val dependenciesOnOtherEntities: List<DependencyDescription<E>> get() = emptyList()
}
