package com.selradex.vgo.project.workspaceModel.entities

import com.selradex.log.DebugLoggable
import com.selradex.log.logPath
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.annotations.Parent
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A module of a Go workspace (a "use" entry of go.work); its workspace is its parent. */
interface VgoWorkspaceModuleEntity : WorkspaceEntity, DebugLoggable {
  @Parent
  val workspace: VgoWorkspaceEntity
  val importPath: String
  val goVersion: String?
  val root: VirtualFileUrl

  @Deprecated(message = "Use VgoWorkspaceModuleEntityBuilder instead")
  interface Builder : VgoWorkspaceModuleEntityBuilder

  companion object : EntityType<VgoWorkspaceModuleEntity, Builder>() {
    @JvmOverloads
    @JvmStatic
    @JvmName("create")
    operator fun invoke(
      importPath: String,
      root: VirtualFileUrl,
      entitySource: EntitySource,
      init: (Builder.() -> Unit)? = null,
    ): Builder {
      val builder = builder()
      builder.importPath = importPath
      builder.root = root
      builder.entitySource = entitySource
      init?.invoke(builder)
      return builder
    }
  }

  override fun debugString(project: Project?) = "VgoWorkspaceModuleEntity(importPath=$importPath, goVersion=$goVersion, root=${logPath(root, project)})"
}

/** The changeable form of [VgoWorkspaceModuleEntity]. */
interface VgoWorkspaceModuleEntityBuilder : WorkspaceEntityBuilder<VgoWorkspaceModuleEntity> {
  override var entitySource: EntitySource
  var workspace: VgoWorkspaceEntityBuilder
  var importPath: String
  var goVersion: String?
  var root: VirtualFileUrl
}
