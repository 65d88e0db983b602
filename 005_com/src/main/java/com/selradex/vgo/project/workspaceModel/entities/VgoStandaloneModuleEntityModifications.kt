package com.selradex.vgo.project.workspaceModel.entities

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntityBuilder
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The changeable form of [VgoStandaloneModuleEntity]. */
interface VgoStandaloneModuleEntityBuilder : WorkspaceEntityBuilder<VgoStandaloneModuleEntity> {
  override var entitySource: EntitySource
  var moduleId: ModuleId
  var importPath: String
  var goVersion: String?
  var root: VirtualFileUrl
  var dependencies: List<VgoDependencyEntityBuilder>
}

internal object VgoStandaloneModuleEntityType : EntityType<VgoStandaloneModuleEntity, VgoStandaloneModuleEntity.Builder>() {
  fun compatibilityInvoke(
    moduleId: ModuleId,
    importPath: String,
    root: VirtualFileUrl,
    entitySource: EntitySource,
    init: (VgoStandaloneModuleEntity.Builder.() -> Unit)? = null,
  ): VgoStandaloneModuleEntity.Builder {
    val builder = builder()
    builder.moduleId = moduleId
    builder.importPath = importPath
    builder.root = root
    builder.entitySource = entitySource
    init?.invoke(builder)
    return builder
  }
}

fun MutableEntityStorage.modifyVgoStandaloneModuleEntity(
  entity: VgoStandaloneModuleEntity,
  modification: VgoStandaloneModuleEntityBuilder.() -> Unit,
): VgoStandaloneModuleEntity = modifyEntity(VgoStandaloneModuleEntityBuilder::class.java, entity, modification)
