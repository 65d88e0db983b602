/*
 * Defines the workspace-model entity for a standalone module. It holds a platform ModuleId, an
 * import path, an optional Go version, a root directory and the dependency entities attached to
 * it. The companion's invoke requires the id, import path, root and entity source, and leaves
 * goVersion to the init block.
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

interface VgoStandaloneModuleEntity : WorkspaceEntity, DebugLoggable {
    val moduleId: ModuleId
    val importPath: String
    val goVersion: String?
    val root: VirtualFileUrl
    val dependencies: List<VgoDependencyEntity>

    @Deprecated(message = "Use VgoStandaloneModuleEntityBuilder instead")
    interface Builder : VgoStandaloneModuleEntityBuilder

    companion object : EntityType<VgoStandaloneModuleEntity, Builder>() {
        @Deprecated(message = "Use new API instead")
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        operator fun invoke(
            moduleId: ModuleId,
            importPath: String,
            root: VirtualFileUrl,
            entitySource: EntitySource,
            init: (Builder.() -> Unit)? = null,
        ): Builder = VgoStandaloneModuleEntityType.compatibilityInvoke(moduleId, importPath, root, entitySource, init)
    }

    /**
     * Only the size of dependencies is printed, so a module with 200 of them logs dependencies=200
     * rather than every entry.
     */
    override fun debugString(project: Project?) = "VgoStandaloneModuleEntity(moduleId=${moduleId.name}, importPath=$importPath, goVersion=$goVersion, root=${logPath(root, project)}, dependencies=${dependencies.size})"
}
