/*
 * Keeps VgoIntegrationManager's tracked modules in step with the workspace model by collecting the
 * model's event log in the given coroutine scope once subscribe is called. Each collected event
 * goes to a closure object built around this listener. The update method resolves the module
 * against the storage after the change and tracks it only if the SDK service reports it as a Go
 * module. The untrack method resolves it against the storage before the change, and returns
 * silently if no module is found.
 */
package com.selradex.vgo.project.workspaceModel

import com.selradex.log.logger
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.VgoIntegrationManager
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.workspaceModel.ide.legacyBridge.ModuleBridges
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VgoWorkspaceModelAsyncChangeListener(private val project: Project, private val cs: CoroutineScope) {
    fun subscribe() {
        cs.launch {
            project.serviceAsync<WorkspaceModel>().eventLog.collect(
                VgoWorkspaceModelAsyncChangeListenerSubscribeClosure1x1(this@VgoWorkspaceModelAsyncChangeListener)
            )
        }
    }

    internal fun update(event: VersionedStorageChange, entity: ModuleEntity) {
        val module: Module = ModuleBridges.findModule(entity, event.storageAfter) ?: return
        if (GoSdkService.getInstance(project).isGoModule(module)) {
            LOG.debug("Tracking added/updated module: ", module)
            VgoIntegrationManager.getInstance(project).trackModule(module)
        }
    }

    internal fun untrack(event: VersionedStorageChange, entity: ModuleEntity) {
        val module: Module = ModuleBridges.findModule(entity, event.storageBefore) ?: return
        LOG.debug("Untracking removed module: ", module)
        VgoIntegrationManager.getInstance(project).untrackModule(module)
    }
}

private val LOG = logger("#go-project-model", VgoWorkspaceModelAsyncChangeListener::class.java)
