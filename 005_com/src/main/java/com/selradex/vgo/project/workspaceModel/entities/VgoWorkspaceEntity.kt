/*
 * Defines the workspace-model entity for a workspace described by a work file. It is tied to a
 * platform ModuleId and holds lists of workspace module entities and dependency entities.
 * Instances come from the companion's invoke, which takes the id, the work file URL and the entity
 * source plus an optional init block.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.selradex.log.DebugLoggable
import com.selradex.log.logPath
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface VgoWorkspaceEntity : WorkspaceEntity, DebugLoggable {
    val moduleId: ModuleId
    val workFile: VirtualFileUrl
    val modules: List<VgoWorkspaceModuleEntity>
    val dependencies: List<VgoDependencyEntity>

    @Deprecated(message = "Use VgoWorkspaceEntityBuilder instead")
    interface Builder : VgoWorkspaceEntityBuilder

    companion object : EntityType<VgoWorkspaceEntity, Builder>() {
        @Deprecated(message = "Use new API instead")
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        operator fun invoke(
            moduleId: ModuleId,
            workFile: VirtualFileUrl,
            entitySource: EntitySource,
            init: (Builder.() -> Unit)? = null,
        ): Builder = VgoWorkspaceEntityType.compatibilityInvoke(moduleId, workFile, entitySource, init)
    }

    /**
     * Both lists are logged only as counts, so an empty workspace prints modules=0,
     * dependencies=0.
     */
    override fun debugString(project: Project?) = "VgoWorkspaceEntity(moduleId=${moduleId.name}, workFile=${logPath(workFile, project)}, modules=${modules.size}, dependencies=${dependencies.size})"
}
