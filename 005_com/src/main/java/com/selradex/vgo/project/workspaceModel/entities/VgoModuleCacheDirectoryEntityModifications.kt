package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The changeable form of [VgoModuleCacheDirectoryEntity]. */
interface VgoModuleCacheDirectoryEntityBuilder : WorkspaceEntityBuilder<VgoModuleCacheDirectoryEntity> {
  override var entitySource: EntitySource
  var directory: VirtualFileUrl
}

internal object VgoModuleCacheDirectoryEntityType : EntityType<VgoModuleCacheDirectoryEntity, VgoModuleCacheDirectoryEntity.Builder>() {
  fun compatibilityInvoke(
    directory: VirtualFileUrl,
    entitySource: EntitySource,
    init: (VgoModuleCacheDirectoryEntity.Builder.() -> Unit)? = null,
  ): VgoModuleCacheDirectoryEntity.Builder {
    val builder = builder()
    builder.directory = directory
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }
}
