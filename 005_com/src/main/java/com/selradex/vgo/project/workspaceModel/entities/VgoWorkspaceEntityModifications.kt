package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The changeable form of [VgoWorkspaceEntity]. */
interface VgoWorkspaceEntityBuilder : WorkspaceEntityBuilder<VgoWorkspaceEntity> {
  override var entitySource: EntitySource
  var moduleId: ModuleId
  var workFile: VirtualFileUrl
  var modules: List<VgoWorkspaceModuleEntityBuilder>
  var dependencies: List<VgoDependencyEntityBuilder>
}

internal object VgoWorkspaceEntityType : EntityType<VgoWorkspaceEntity, VgoWorkspaceEntity.Builder>() {
  fun compatibilityInvoke(
    moduleId: ModuleId,
    workFile: VirtualFileUrl,
    entitySource: EntitySource,
    init: (VgoWorkspaceEntity.Builder.() -> Unit)? = null,
  ): VgoWorkspaceEntity.Builder {
    val builder = builder()
    builder.moduleId = moduleId
    builder.workFile = workFile
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }
}

fun MutableEntityStorage.modifyVgoWorkspaceEntity(
  entity: VgoWorkspaceEntity,
  modification: VgoWorkspaceEntityBuilder.() -> Unit,
): VgoWorkspaceEntity = modifyEntity(VgoWorkspaceEntityBuilder::class.java, entity, modification)
