package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The changeable form of [VgoDependencyEntity]. */
interface VgoDependencyEntityBuilder : WorkspaceEntityBuilder<VgoDependencyEntity> {
  override var entitySource: EntitySource
  var importPath: String
  var version: String?
  var goVersion: String?
  var root: VirtualFileUrl?
  var module: VgoStandaloneModuleEntityBuilder?
  var workspace: VgoWorkspaceEntityBuilder?
  var internal: Boolean
  var mainModule: Boolean
  var replacement: VgoDependencyEntityBuilder?
  var replaces: VgoDependencyEntityBuilder?
  var indirect: Boolean?
}

internal object VgoDependencyEntityType : EntityType<VgoDependencyEntity, VgoDependencyEntity.Builder>() {
  fun compatibilityInvoke(
    importPath: String,
    internal: Boolean,
    isMainModule: Boolean,
    entitySource: EntitySource,
    init: (VgoDependencyEntity.Builder.() -> Unit)? = null,
  ): VgoDependencyEntity.Builder {
    val builder = builder()
    builder.importPath = importPath
    builder.internal = internal
    builder.mainModule = isMainModule
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }
}
