package com.selradex.vgo.project.workspaceModel

import com.selradex.vgo.GoListOutputParser
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoDependencyImpl
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoStandaloneModule
import com.selradex.vgo.project.VgoWorkspace
import com.selradex.vgo.project.VgoWorkspaceModule
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.util.containers.MultiMap

/**
 * The Go modules that the workspace model keeps, as the modules registry holds them, by the IDE module they
 * belong to. A module whose root folder is gone is left out.
 */
fun EntityStorage.convertAllEntitiesToRegistryObjects(): MultiMap<ModuleId, VgoModule?> {
  val result = MultiMap.create<ModuleId, VgoModule?>()
  for (entity in entities(VgoStandaloneModuleEntity::class.java)) {
    val root = entity.root.virtualFile ?: continue
    result.putValue(entity.moduleId, VgoStandaloneModule(root, entity.importPath, entity.goVersion, entity.dependencies.map { it.toDependency() }))
  }
  for (entity in entities(VgoWorkspaceEntity::class.java)) {
    val goWork = entity.workFile.virtualFile ?: continue
    val mainModules = entity.modules.map {
      VgoDependencyImpl(it.importPath, null, VfsUtilCore.urlToPath(it.root.url), null, it.goVersion, null) as VgoDependency
    }
    val workspace = VgoWorkspace(GoListOutputParser.BuildList(mainModules, entity.dependencies.map { it.toDependency() }), goWork)
    for (module in entity.modules) {
      val root = module.root.virtualFile ?: continue
      result.putValue(entity.moduleId, VgoWorkspaceModule(root, module.importPath, module.goVersion, workspace))
    }
  }
  return result
}

private fun VgoDependencyEntity.toDependency(): VgoDependency =
  VgoDependencyImpl(importPath, version, root?.let { VfsUtilCore.urlToPath(it.url) }, replacement?.toDependency() as VgoDependencyImpl?,
                    goVersion, indirect)
