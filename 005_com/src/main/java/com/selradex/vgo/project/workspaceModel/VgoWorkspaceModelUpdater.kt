/*
 * Rebuilds the Go part of the workspace model from VgoModulesRegistry, and restores the registry
 * from that model. For update, each IDE module's standalone modules, its workspaces (one per
 * go.work URL) and their dependencies become entities in a fresh storage, plus a module cache
 * directory entity when a dependencies root exists. Every entity with this updater's entity source
 * in the project model is then replaced by that storage, and dependency roots are refreshed in the
 * VFS. restoreModulesRegistry goes the other way, converting the stored entities back to registry
 * objects for each module.
 */
package com.selradex.vgo.project.workspaceModel

import com.selradex.log.logger
import com.selradex.log.logItems
import com.selradex.vgo.VgoUtil
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoDependencyImpl
import com.selradex.vgo.project.VgoLibraryRootsProvider
import com.selradex.vgo.project.VgoModulesRegistry
import com.selradex.vgo.project.VgoStandaloneModule
import com.selradex.vgo.project.VgoWorkspace
import com.selradex.vgo.project.VgoWorkspaceModule
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoDependencyEntityBuilder
import com.selradex.vgo.project.workspaceModel.entities.VgoModuleCacheDirectoryEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoStandaloneModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceEntity
import com.selradex.vgo.project.workspaceModel.entities.VgoWorkspaceModuleEntity
import com.selradex.vgo.project.workspaceModel.entities.modifyVgoWorkspaceEntity
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.impl.WorkspaceModelInternal
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.backend.workspace.workspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.TimeoutUtil
import com.intellij.workspaceModel.ide.impl.legacyBridge.module.findModule

private val LOG = logger("#go-project-model", VgoWorkspaceModelUpdater::class.java)

class VgoWorkspaceModelUpdater(val project: Project) {
    private val urlManager = WorkspaceModel.getInstance(project).virtualFileUrlManager
    private val entitySource = GoLandEntitySource
    // The content roots are read once, when the updater is created, and are used for every
    // internal flag it computes.
    private val contentRoots = ProjectRootManager.getInstance(project).contentRoots

    @Suppress("UnstableApiUsage")
    fun update() {
        // The tracker is finished in the finally block, even if doUpdate throws.
        val tracker = ProjectInitializationDiagnosticService.registerTracker(project, "VgoWorkspaceModelUpdater.update")
        try {
            doUpdate()
        } finally {
            tracker.activityFinished()
        }
    }

    private fun doUpdate() {
        // The storage starts empty and is filled from the registry. It later replaces every entity
        // with this source, so Go entities that are not rebuilt here are dropped.
        val builder = MutableEntityStorage.create()
        val currentStorage = WorkspaceModel.getInstance(project).currentSnapshot

        // Workspace entities are keyed by the URL of the workspace's go.work file.
        val workspaces = mutableMapOf<String, VgoWorkspaceEntity>()

        for (moduleEntity in currentStorage.entities(ModuleEntity::class.java)) {
            val module = moduleEntity.findModule(currentStorage) ?: continue
            for (vgoModule in VgoModulesRegistry.getInstance(project).getModules(module)) {
                val moduleId = moduleEntity.symbolicId
                when (vgoModule) {
                    is VgoStandaloneModule -> {
                        addStandaloneModule(builder, vgoModule, moduleId)
                    }
                    is VgoWorkspaceModule -> {
                        // The map is shared across IDE modules, so a go.work file used by several
                        // of them yields one workspace entity, which holds the module id of the
                        // first one seen.
                        addWorkspaceModule(builder, vgoModule, workspaces, moduleId)
                    }
                }
            }

            val dependenciesRoot = VgoUtil.getDependenciesRoot(project, module)
            if (dependenciesRoot != null) {
                val modDir = VgoModuleCacheDirectoryEntity(
                    dependenciesRoot.toVirtualFileUrl(urlManager),
                    entitySource
                )
                builder.addEntity(modDir)
            }
        }
        // The summary is built only when debug logging is on, because it resolves a module and a
        // dependencies root for every dependency entity.
        if (LOG.isDebugEnabled) {
            LOG.debug(logUpdateSummary(builder))
        }

        updateWorkspaceModel(builder)
        refreshVfs()
    }

    private fun logUpdateSummary(builder: MutableEntityStorage): String {
        val entities = builder.entitiesBySource { it == entitySource }
        val allEntities = entities.filterNot { it is VgoDependencyEntity }.toList()

        // Counts dependency roots by location: the module's dependencies root, the project dir, or elsewhere
        val moduleManager = ModuleManager.getInstance(project)
        val goModuleDependenciesRoot = ProjectUtil.guessProjectDir(project)
        var rootsAreNull = 0
        var dependencyRootsFromGoModulesRoot = 0
        var dependencyRootsFromProjectRoot = 0
        var dependencyRootsFromOtherPlace = 0
        val rootsFromOtherPlace = mutableSetOf<String>()
        @Suppress("OPT_IN_USAGE")
        for (entity in builder.entities(VgoDependencyEntity::class.java)) {
            val root = entity.root?.let { it.virtualFile }
            val module = entity.module
            val goModule = (module?.moduleId ?: entity.workspace?.moduleId)?.name?.let {
                moduleManager.findModuleByName(it)
            }
            val goModuleDependenciesRootForEntity = VgoUtil.getDependenciesRoot(project, goModule)
            // Each dependency entity counts in exactly one bucket, and the first match wins. A
            // root that lies under both its module's dependencies root and the project dir counts
            // as fromGoModulesRoot.
            when {
                root == null -> ++rootsAreNull
                goModuleDependenciesRootForEntity != null && VfsUtil.isAncestor(goModuleDependenciesRootForEntity, root, false) -> ++dependencyRootsFromGoModulesRoot
                goModuleDependenciesRoot != null && VfsUtil.isAncestor(goModuleDependenciesRoot, root, false) -> ++dependencyRootsFromProjectRoot
                else -> { ++dependencyRootsFromOtherPlace; rootsFromOtherPlace.add(root.path) }
            }
        }
        return "doUpdate: updating workspace model with: ${allEntities.logItems(recursive = true, project)}" +
            "\nSummary for VgoDependencyEntity: nullRoots=$rootsAreNull, fromGoModulesRoot=$dependencyRootsFromGoModulesRoot, fromProjectRoot=$dependencyRootsFromProjectRoot, fromOtherPlace=$dependencyRootsFromOtherPlace" +
            "\nEntities from other places: ${rootsFromOtherPlace.logItems(recursive = true, project)}"
    }

    // Each dependency root URL in the current snapshot is refreshed, which is after the
    // replacement, so newly added roots get VFS files. Entities without a root are skipped.
    private fun refreshVfs() {
        val virtualFileManager = VirtualFileManager.getInstance()
        for (depEntity in project.workspaceModel.currentSnapshot.entities(VgoDependencyEntity::class.java)) {
            val url = depEntity.root?.url ?: continue
            virtualFileManager.refreshAndFindFileByUrl(url)
        }
    }

    private fun addStandaloneModule(
        builder: MutableEntityStorage,
        vgoModule: VgoStandaloneModule,
        moduleId: ModuleId
    ) {
        val moduleEntity = vgoModule.toWorkspaceEntity(moduleId)
        builder.addEntity(moduleEntity)

        vgoModule.dependencies.forEach { dep ->
            addDependency(builder, dep) {
                module = moduleEntity
                // For a module with a vendor directory, every dependency is marked internal;
                // addDependency can still override this when a replacement exists.
                if (vgoModule.hasVendor(project)) {
                    internal = true
                }
            }
        }
    }

    private fun addWorkspaceModule(
        builder: MutableEntityStorage,
        vgoModule: VgoWorkspaceModule,
        workspaces: MutableMap<String, VgoWorkspaceEntity>,
        moduleId: ModuleId
    ) {
        val workspace = vgoModule.workspace
        val workspaceEntity =
            workspaces.getOrPut(workspace.goWork.url) {
                addWorkspace(builder, workspace, moduleId)
            }

        // The workspace module entity is added inside the modify block, so its workspace reference
        // points to the stored workspace entity.
        builder.modifyVgoWorkspaceEntity(workspaceEntity) {
            val newModuleEntity = VgoWorkspaceModuleEntity(
                    vgoModule.importPath,
                    urlManager.getOrCreateFromUrl(vgoModule.root.url),
                    this.entitySource
            ) {
                this.workspace = this@modifyVgoWorkspaceEntity
                if (vgoModule.goVersion != null) {
                    this.goVersion = vgoModule.goVersion
                }
            }
            builder.addEntity(newModuleEntity)
        }
    }

    private fun addWorkspace(
        builder: MutableEntityStorage,
        vgoWorkspace: VgoWorkspace,
        moduleId: ModuleId
    ): VgoWorkspaceEntity {
        val workspaceEntity = VgoWorkspaceEntity(
            moduleId,
            urlManager.getOrCreateFromUrl(vgoWorkspace.goWork.url),
            entitySource
        )
        val addedEntity = builder.addEntity(workspaceEntity)

        val mainModules = vgoWorkspace.mainModules.toSet()
        vgoWorkspace.dependencies.forEach { dep ->
            addDependency(builder, dep) {
                workspace = workspaceEntity
                // Main modules are flagged as such, and are internal only when their root lies
                // inside the project's content roots.
                if (mainModules.contains(dep)) {
                    mainModule = true
                    internal = VgoLibraryRootsProvider.hasRootInsideProject(dep, contentRoots)
                }
            }
        }

        return addedEntity
    }

    private fun addDependency(
        builder: MutableEntityStorage,
        dep: VgoDependency,
        init: VgoDependencyEntityBuilder.() -> Unit
    ) {
        // Any other VgoDependency implementation makes require throw IllegalArgumentException.
        require(dep is VgoDependencyImpl)

        // The replacement gets the same init first, and its internal is then recomputed from its
        // own root. The dependency copies that value, so a replacement overrides the init's
        // internal. For example, a vendored module whose dependency is replaced by a path outside
        // the project ends with internal false on both entities.
        val replacementEntity = dep.replace?.let { replacement ->
            replacement.toWorkspaceEntity {
                init()
                internal = VgoLibraryRootsProvider.hasRootInsideProject(replacement, contentRoots)
            }
        }
        replacementEntity?.let { builder.addEntity(it) }

        builder.addEntity(
            dep.toWorkspaceEntity {
                init()
                if (replacementEntity != null) {
                    this.replacement = replacementEntity
                    this.internal = replacementEntity.internal
                }
            }
        )
    }

    private fun VgoStandaloneModule.toWorkspaceEntity(moduleId: ModuleId) = VgoStandaloneModuleEntity(
        moduleId,
        this.importPath,
        urlManager.getOrCreateFromUrl(this.root.url),
        entitySource
    ) {
        if (this@toWorkspaceEntity.goVersion != null) {
            goVersion = this@toWorkspaceEntity.goVersion
        }
    }

    private fun VgoDependencyImpl.toWorkspaceEntity(init: VgoDependencyEntityBuilder.() -> Unit) =
        VgoDependencyEntity(importPath, false, false, entitySource) {
            fillOutEntityBuilder(this, urlManager)
            init()
        }

    fun restoreModulesRegistry() {
        val time = TimeoutUtil.measureExecutionTime<RuntimeException> {
                doRestoreModulesRegistry()
            }

        LOG.debug("doRestoreModulesRegistry time: ", time)
    }

    private fun doRestoreModulesRegistry() {
        val entityStorage = WorkspaceModel.getInstance(project).currentSnapshot

        if (LOG.isDebugEnabled) {
            val registryEntities = (entityStorage.entities(VgoStandaloneModuleEntity::class.java) + entityStorage.entities(VgoWorkspaceEntity::class.java)).toList()
            LOG.debug(
                "Restoring modules registry with: ", registryEntities.logItems(recursive = true, project)
            )
        }
        val modules = entityStorage.convertAllEntitiesToRegistryObjects()
        val modulesRegistry = VgoModulesRegistry.getInstance(project)
        // Module ids that no longer resolve to a module are skipped, and null entries are dropped.
        // associateBy keeps the last module when two share a root.
        for ((moduleId, vgoModules) in modules.entrySet()) {
            val module = entityStorage.resolve(moduleId)?.findModule(entityStorage) ?: continue
            val restoredModulesMap = vgoModules.filterNotNull().associateBy { it.root }
            modulesRegistry.restoreModules(module, restoredModulesMap)
        }
    }

    private fun updateWorkspaceModel(builder: EntityStorage) {
        val workspaceModelUpdateAttemptsLimit = 3
        // Each attempt computes a fresh replacement against the current model and applies it under
        // a write action. It stops early when nothing changed or the replacement is accepted.
        // After a third rejection, the update falls back to replacing by source on the dispatch
        // thread, which is skipped if the project is disposed by then.
        for (attempt in 1..workspaceModelUpdateAttemptsLimit) {
            val replacement = produceWorkspaceModelReplacement(builder) ?: break
            val updateSuccess = WriteAction.computeAndWait<Boolean, Throwable> {
                (project.workspaceModel as WorkspaceModelInternal).replaceProjectModel(replacement)
            }
            if (updateSuccess) break
            LOG.warn("Failed to apply workspace model changes, attempt #$attempt")
            if (attempt == workspaceModelUpdateAttemptsLimit) {
                LOG.warn("Falling back to blocking update")
                runInEdt {
                    runWriteAction {
                        if (!project.isDisposed) {
                            project.workspaceModel.updateProjectModel("VGO model update") { current ->
                                current.replaceBySource({ it == entitySource }, builder)
                            }
                        }
                    }
                }
                break
            }
        }
    }

    private fun produceWorkspaceModelReplacement(builder: EntityStorage): StorageReplacement? {
        val snapshot = (project.workspaceModel as WorkspaceModelInternal).getBuilderSnapshot()
        snapshot.builder.replaceBySource({ it == entitySource }, builder)
        // A null return means the model already matches the builder, and this ends the retry loop
        // without any write.
        if (!snapshot.areEntitiesChanged()) return null
        return snapshot.getStorageReplacement()
    }
}
