// Host stand-in: the workspace model's storage of entities. Entities are the interfaces that the parts declare;
// the stand-in makes them with dynamic proxies over a map of property values (see impl/ProxyEntities.kt), so
// no generated implementation classes are needed. A property whose type is an entity refers to another entity of
// the same storage; a property of a list of entities, or an entity property that is not set, lists the entities
// that refer to this one.
package com.intellij.platform.workspace.storage

import com.intellij.platform.workspace.storage.impl.EntityData
import com.intellij.platform.workspace.storage.impl.HostEntityStorage
import java.lang.reflect.ParameterizedType

/** Where entities come from: the updates of one kind of source replace only that source's entities. */
interface EntitySource {
  val virtualFileUrl: com.intellij.platform.workspace.storage.url.VirtualFileUrl? get() = null
}

/** An entity that can be found by an id. */
interface SymbolicEntityId<out E : WorkspaceEntityWithSymbolicId> {
  val presentableName: String
}

interface WorkspaceEntity {
  val entitySource: EntitySource

  fun getEntityInterface(): Class<out WorkspaceEntity>

  @Deprecated("Use WorkspaceEntityBuilder")
  interface Builder<T : WorkspaceEntity> : WorkspaceEntityBuilder<T>
}

interface WorkspaceEntityWithSymbolicId : WorkspaceEntity {
  val symbolicId: SymbolicEntityId<WorkspaceEntityWithSymbolicId>
}

/** The changeable form of an entity, before it is added or while it is modified. */
interface WorkspaceEntityBuilder<T : WorkspaceEntity> {
  var entitySource: EntitySource
}

/** Makes the builders of one entity interface. */
abstract class EntityType<T : WorkspaceEntity, B : WorkspaceEntityBuilder<T>>(val base: EntityType<*, *>? = null) {
  @Suppress("UNCHECKED_CAST")
  open val entityClass: Class<T>
    get() = typeArgument(0) as Class<T>

  @Suppress("UNCHECKED_CAST")
  private fun typeArgument(index: Int): Class<*> {
    var type: Class<*> = javaClass
    while (type.superclass != EntityType::class.java) type = type.superclass
    val argument = (type.genericSuperclass as ParameterizedType).actualTypeArguments[index]
    return (argument as? Class<*>) ?: (argument as ParameterizedType).rawType as Class<*>
  }

  @Suppress("UNCHECKED_CAST")
  protected fun builder(): B = com.intellij.platform.workspace.storage.impl.ProxyEntities.newBuilder(typeArgument(1) as Class<B>, entityClass)
}

/** A read-only storage of entities. */
interface EntityStorage {
  fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E>

  fun entitiesBySource(sourceFilter: (EntitySource) -> Boolean): Sequence<WorkspaceEntity>

  fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>): E?

  fun <E : WorkspaceEntityWithSymbolicId> contains(id: SymbolicEntityId<E>): Boolean = resolve(id) != null
}

interface ImmutableEntityStorage : EntityStorage

/** A storage of entities that can be changed. */
interface MutableEntityStorage : EntityStorage {
  fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntityBuilder<T>): T

  fun <M : WorkspaceEntityBuilder<out T>, T : WorkspaceEntity> modifyEntity(clazz: Class<M>, entity: T, updater: M.() -> Unit): T

  fun removeEntity(e: WorkspaceEntity): Boolean

  /** Replaces this storage's entities whose source the filter accepts by those of the other storage. */
  fun replaceBySource(sourceFilter: (EntitySource) -> Boolean, replaceWith: EntityStorage)

  fun hasChanges(): Boolean

  fun toSnapshot(): ImmutableEntityStorage

  companion object {
    @JvmStatic
    fun create(): MutableEntityStorage = HostEntityStorage()

    @JvmStatic
    fun from(storage: ImmutableEntityStorage): MutableEntityStorage = (storage as HostEntityStorage).copy()
  }
}

inline fun <reified E : WorkspaceEntity> EntityStorage.entities(): Sequence<E> = entities(E::class.java)

/** One change of an entity between two storages. */
sealed class EntityChange<T : WorkspaceEntity> {
  abstract val oldEntity: T?
  abstract val newEntity: T?

  data class Added<T : WorkspaceEntity>(override val newEntity: T) : EntityChange<T>() {
    override val oldEntity: T? get() = null
  }

  data class Removed<T : WorkspaceEntity>(override val oldEntity: T) : EntityChange<T>() {
    override val newEntity: T? get() = null
  }

  data class Replaced<T : WorkspaceEntity>(override val oldEntity: T, override val newEntity: T) : EntityChange<T>()
}

/** The storages before and after an update of the workspace model. */
open class VersionedStorageChange(val storageBefore: ImmutableEntityStorage, val storageAfter: ImmutableEntityStorage) {
  @Suppress("UNCHECKED_CAST")
  fun <T : WorkspaceEntity> getChanges(entityClass: Class<T>): List<EntityChange<T>> {
    val before = (storageBefore as HostEntityStorage).dataOf(entityClass)
    val after = (storageAfter as HostEntityStorage).dataOf(entityClass)
    val result = mutableListOf<EntityChange<T>>()
    for (data in after) {
      val old = before.firstOrNull { it.sameEntity(data) }
      val newEntity = storageAfter.entityOf(data) as T
      if (old == null) result += EntityChange.Added(newEntity)
      else if (old.values != data.values) result += EntityChange.Replaced(storageBefore.entityOf(old) as T, newEntity)
    }
    for (data in before) {
      if (after.none { it.sameEntity(data) }) result += EntityChange.Removed(storageBefore.entityOf(data) as T)
    }
    return result
  }
}

/** Names a connection between entity classes. */
class ConnectionId private constructor(val parentClass: String, val childClass: String, val connectionType: ConnectionType, val isParentNullable: Boolean) {
  enum class ConnectionType { ONE_TO_ONE, ONE_TO_MANY, ONE_TO_ABSTRACT_MANY, ABSTRACT_ONE_TO_ONE }

  companion object {
    fun create(parentClass: Class<*>, childClass: Class<*>, connectionType: ConnectionType, isParentNullable: Boolean): ConnectionId =
      ConnectionId(parentClass.name, childClass.name, connectionType, isParentNullable)
  }
}

internal fun EntityData.sameEntity(other: EntityData): Boolean = this.id == other.id
