// Host stand-in: the workspace model's replace-by-snapshot operations.
package com.intellij.platform.backend.workspace.impl

import com.intellij.platform.backend.workspace.BuilderSnapshot
import com.intellij.platform.backend.workspace.StorageReplacement
import com.intellij.platform.backend.workspace.WorkspaceModel

interface WorkspaceModelInternal : WorkspaceModel {
  fun getBuilderSnapshot(): BuilderSnapshot

  /** Replaces the current storage when it is still the one the replacement started from; false otherwise. */
  fun replaceProjectModel(replacement: StorageReplacement): Boolean

  fun replaceWorkspaceModel(description: String, replacement: StorageReplacement): Boolean

  /** The entities of the query that each update adds or changes (the current ones first). */
  fun <T : com.intellij.platform.workspace.storage.WorkspaceEntity> flowOfNewElements(
    query: com.intellij.platform.workspace.storage.query.CollectionQuery<T>): kotlinx.coroutines.flow.Flow<T> =
    kotlinx.coroutines.flow.flow {
      for (entity in query.execute(currentSnapshot)) emit(entity)
      eventLog.collect { change ->
        for (entityChange in change.getChanges(query.entityClass)) entityChange.newEntity?.let { emit(it) }
      }
    }
}
