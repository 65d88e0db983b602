package com.selradex.vgo.project.workspaceModel

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntityChange
import com.intellij.platform.workspace.storage.VersionedStorageChange
import kotlinx.coroutines.flow.FlowCollector

/** Tracks the modules that a workspace model change adds or changes, and untracks those it removes. */
internal class VgoWorkspaceModelAsyncChangeListenerSubscribeClosure1x1(private val listener: VgoWorkspaceModelAsyncChangeListener) :
  FlowCollector<VersionedStorageChange> {
  override suspend fun emit(value: VersionedStorageChange) {
    for (change in value.getChanges(ModuleEntity::class.java)) {
      when (change) {
        is EntityChange.Added -> listener.update(value, change.newEntity)
        is EntityChange.Replaced -> listener.update(value, change.newEntity)
        is EntityChange.Removed -> listener.untrack(value, change.oldEntity)
      }
    }
  }
}
