// Host stand-in: queries of the workspace model's entities.
package com.intellij.platform.workspace.storage.query

import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity

/** The entities of one class in a storage. */
class CollectionQuery<T : WorkspaceEntity>(val entityClass: Class<T>) {
  fun execute(storage: EntityStorage): Collection<T> = storage.entities(entityClass).toList()
}

inline fun <reified T : WorkspaceEntity> entities(): CollectionQuery<T> = CollectionQuery(T::class.java)
