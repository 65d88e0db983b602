/*
 * Defines the workspace-model entity for one module dependency. It links through parent references
 * to the standalone module or workspace that lists it, and to the dependency that replaces it. The
 * companion's invoke takes only the non-null fields and leaves the nullable ones to an optional
 * init block. The deprecated Builder accessors read and write the same parent links as builders,
 * and debugString puts every field on one log line.
 */
package com.selradex.vgo.project.workspaceModel.entities

import com.selradex.log.DebugLoggable
import com.selradex.log.logPath
import com.intellij.openapi.project.Project
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.annotations.Parent
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface VgoDependencyEntity : WorkspaceEntity, DebugLoggable {
    val importPath: String
    val version: String?
    val goVersion: String?
    val root: VirtualFileUrl?
    @Parent
    val module: VgoStandaloneModuleEntity?
    @Parent
    val workspace: VgoWorkspaceEntity?
    val internal: Boolean
    /**
     * internal and isMainModule are non-null and must be passed to invoke, while version,
     * goVersion, root and indirect are left to the init block.
     */
    val isMainModule: Boolean
    @Parent
    val replacement: VgoDependencyEntity?
    val replaces: VgoDependencyEntity?
    val indirect: Boolean?

    @Deprecated(message = "Use VgoDependencyEntityBuilder instead")
    interface Builder : VgoDependencyEntityBuilder {
        // Each getter casts the stored parent to its Builder type, so the parent must be a builder
        // or null; any other entity makes the cast throw ClassCastException.
        @Deprecated(message = "Use new API instead")
        fun getModule(): VgoStandaloneModuleEntity.Builder? = module as VgoStandaloneModuleEntity.Builder?

        @Deprecated(message = "Use new API instead")
        fun setModule(value: VgoStandaloneModuleEntity.Builder?) {
            module = value
        }

        @Deprecated(message = "Use new API instead")
        fun getWorkspace(): VgoWorkspaceEntity.Builder? = workspace as VgoWorkspaceEntity.Builder?

        @Deprecated(message = "Use new API instead")
        fun setWorkspace(value: VgoWorkspaceEntity.Builder?) {
            workspace = value
        }

        @Deprecated(message = "Use new API instead")
        fun getReplacement(): VgoDependencyEntity.Builder? = replacement as VgoDependencyEntity.Builder?

        @Deprecated(message = "Use new API instead")
        fun setReplacement(value: VgoDependencyEntity.Builder?) {
            replacement = value
        }

        @Deprecated(message = "Use new API instead")
        fun getReplaces(): VgoDependencyEntity.Builder? = replaces as VgoDependencyEntity.Builder?

        @Deprecated(message = "Use new API instead")
        fun setReplaces(value: VgoDependencyEntity.Builder?) {
            replaces = value
        }
    }

    companion object : EntityType<VgoDependencyEntity, Builder>() {
        @Deprecated(message = "Use new API instead")
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        operator fun invoke(
            importPath: String,
            internal: Boolean,
            isMainModule: Boolean,
            entitySource: EntitySource,
            init: (Builder.() -> Unit)? = null,
        ): Builder = VgoDependencyEntityType.compatibilityInvoke(importPath, internal, isMainModule, entitySource, init)
    }

    /**
     * Absent references print as the text null; for example, with no module parent the output
     * reads module='null'.
     */
    override fun debugString(project: Project?): String {
        return "VgoDependencyEntity(module='${module?.importPath}', workspace='${logPath(workspace?.workFile, project)}', importPath='$importPath', version=$version, goVersion=$goVersion, root=${logPath(root, project)}, replacement=${replacement?.importPath}, replaces=${replaces?.importPath}, indirect=$indirect, internal=$internal, isMainModule=$isMainModule)"
    }
}
