/*
 * Defines a workspace-model entity that holds a single module cache directory URL and nothing
 * else. It is created through the companion's invoke with the directory, an entity source and an
 * optional init block, and it describes itself for logs through debugString.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.selradex.log.DebugLoggable
import com.selradex.log.logPath
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface VgoModuleCacheDirectoryEntity : WorkspaceEntity, DebugLoggable {
    val directory: VirtualFileUrl

    @Deprecated(message = "Use VgoModuleCacheDirectoryEntityBuilder instead")
    interface Builder : VgoModuleCacheDirectoryEntityBuilder

    /**
     * Java callers see this as the static VgoModuleCacheDirectoryEntity.create, with an overload
     * that leaves out init.
     */
    companion object : EntityType<VgoModuleCacheDirectoryEntity, Builder>() {
        @Deprecated(message = "Use new API instead")
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        operator fun invoke(
            directory: VirtualFileUrl,
            entitySource: EntitySource,
            init: (Builder.() -> Unit)? = null,
        ): Builder = VgoModuleCacheDirectoryEntityType.compatibilityInvoke(directory, entitySource, init)
    }

    override fun debugString(project: Project?) = "VgoModuleCacheDirectoryEntity(directory=${logPath(directory, project)})"
}
