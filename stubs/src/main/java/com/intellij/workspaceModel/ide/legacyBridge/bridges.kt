// Host stand-in: the modules that the workspace model's module entities stand for.
package com.intellij.workspaceModel.ide.legacyBridge

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage

/** A module as the workspace model's bridge to it. */
interface ModuleBridge : Module {
  val moduleEntityId: ModuleId
}

/** The open project's module with the entity's name. */
fun ModuleEntity.findModule(snapshot: EntityStorage): Module? =
  ProjectManager.getInstance().openProjects.asSequence()
    .mapNotNull { ModuleManager.getInstance(it).findModuleByName(name) }.firstOrNull()

object ModuleBridges {
  @JvmStatic
  fun findModule(entity: ModuleEntity, storage: EntityStorage): Module? = entity.findModule(storage)
}

val Module.moduleEntityId: ModuleId get() = ModuleId(name)
