package com.selradex.vendor.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A vendor folder of a Go module that uses vendoring. */
interface GoVendorDirectoryEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val directory: VirtualFileUrl

  interface Builder : WorkspaceEntityBuilder<GoVendorDirectoryEntity> {
    override var entitySource: EntitySource
    var moduleId: ModuleId
    var directory: VirtualFileUrl
  }

  companion object : EntityType<GoVendorDirectoryEntity, Builder>() {
    @JvmStatic
    @JvmName("create")
    operator fun invoke(moduleId: ModuleId, directory: VirtualFileUrl, entitySource: EntitySource): Builder {
      val builder = builder()
      builder.moduleId = moduleId
      builder.directory = directory
      builder.entitySource = entitySource
      return builder
    }
  }
}

fun createGoVendorDirectoryEntity(moduleId: ModuleId, directory: VirtualFileUrl, entitySource: EntitySource): GoVendorDirectoryEntity.Builder =
  GoVendorDirectoryEntity(moduleId, directory, entitySource)
