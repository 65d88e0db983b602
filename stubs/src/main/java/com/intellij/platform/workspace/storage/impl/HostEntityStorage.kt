// Host stand-in: the workspace model's storage: a list of entity data, each a map of property values; entity
// objects are proxies over the data, made per storage so that their references resolve within it.
package com.intellij.platform.workspace.storage.impl

import com.intellij.platform.workspace.storage.*
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicLong

/** The values of one entity; a reference to another entity is that entity's data. */
class EntityData(val entityClass: Class<out WorkspaceEntity>, val values: MutableMap<String, Any?>, val id: Long = ids.incrementAndGet()) {
  val source: EntitySource get() = values["entitySource"] as EntitySource

  fun copy(): EntityData = EntityData(entityClass, LinkedHashMap(values), id)

  companion object {
    private val ids = AtomicLong()
  }
}

class HostEntityStorage(initial: List<EntityData> = emptyList()) : MutableEntityStorage, ImmutableEntityStorage {
  private val data = initial.toMutableList()
  private val proxies = HashMap<Long, WorkspaceEntity>()
  private var changed = false

  @Synchronized
  fun dataOf(entityClass: Class<*>): List<EntityData> = data.filter { entityClass.isAssignableFrom(it.entityClass) }

  @Synchronized
  fun allData(): List<EntityData> = data.toList()

  @Synchronized
  fun entityOf(entityData: EntityData): WorkspaceEntity = proxies.getOrPut(entityData.id) { ProxyEntities.newEntity(entityData, this) }

  @Synchronized
  fun copy(): HostEntityStorage = HostEntityStorage(data.map { it.copy() }.let { copies -> remap(copies) })

  /** Points the references of the copies at the copies. */
  private fun remap(copies: List<EntityData>): List<EntityData> {
    val byId = copies.associateBy { it.id }
    for (copy in copies) {
      for ((key, value) in copy.values) if (value is EntityData) copy.values[key] = byId[value.id] ?: value
    }
    return copies
  }

  @Synchronized
  override fun <E : WorkspaceEntity> entities(entityClass: Class<E>): Sequence<E> =
    dataOf(entityClass).map { entityClass.cast(entityOf(it)) }.asSequence()

  @Synchronized
  override fun entitiesBySource(sourceFilter: (EntitySource) -> Boolean): Sequence<WorkspaceEntity> =
    data.filter { sourceFilter(it.source) }.map { entityOf(it) }.asSequence()

  @Synchronized
  override fun <E : WorkspaceEntityWithSymbolicId> resolve(id: SymbolicEntityId<E>): E? {
    @Suppress("UNCHECKED_CAST")
    return data.map { entityOf(it) }.firstOrNull { it is WorkspaceEntityWithSymbolicId && it.symbolicId == id } as E?
  }

  @Synchronized
  override fun <T : WorkspaceEntity> addEntity(entity: WorkspaceEntityBuilder<T>): T {
    @Suppress("UNCHECKED_CAST")
    return entityOf(add(ProxyEntities.builderState(entity))) as T
  }

  /** Adds the builder's data, and the data of the builders it refers to, once. */
  private fun add(state: ProxyEntities.BuilderState): EntityData {
    state.added[this]?.let { return it }
    val values = LinkedHashMap<String, Any?>()
    val entityData = EntityData(state.entityClass, values)
    state.added[this] = entityData
    for ((key, value) in state.values) {
      values[key] = when (value) {
        is WorkspaceEntityBuilder<*> -> add(ProxyEntities.builderState(value))
        is List<*> -> value.map { if (it is WorkspaceEntityBuilder<*>) add(ProxyEntities.builderState(it)) else it }
        else -> value
      }
    }
    data += entityData
    changed = true
    // Children given through a list property of the builder refer back to the new entity.
    return entityData
  }

  @Synchronized
  override fun <M : WorkspaceEntityBuilder<out T>, T : WorkspaceEntity> modifyEntity(clazz: Class<M>, entity: T, updater: M.() -> Unit): T {
    val entityData = ProxyEntities.dataOf(entity)
    val target = data.firstOrNull { it.id == entityData.id } ?: throw IllegalStateException("$entity is not in this storage")
    val builder = ProxyEntities.newBuilderOver(clazz, target, this)
    builder.updater()
    for ((key, value) in ProxyEntities.builderState(builder).values) {
      target.values[key] = when (value) {
        is WorkspaceEntityBuilder<*> -> add(ProxyEntities.builderState(value))
        else -> value
      }
    }
    changed = true
    @Suppress("UNCHECKED_CAST")
    return entityOf(target) as T
  }

  @Synchronized
  override fun removeEntity(e: WorkspaceEntity): Boolean {
    val entityData = ProxyEntities.dataOf(e)
    val removed = data.removeIf { it.id == entityData.id }
    if (removed) {
      changed = true
      // Children (entities that refer to the removed one through a parent property) go with it.
      for (child in data.filter { c -> c.values.values.any { it is EntityData && it.id == entityData.id } }.toList()) {
        if (ProxyEntities.refersAsParent(child, entityData)) removeEntity(entityOf(child))
      }
    }
    return removed
  }

  @Synchronized
  override fun replaceBySource(sourceFilter: (EntitySource) -> Boolean, replaceWith: EntityStorage) {
    val other = (replaceWith as HostEntityStorage).allData().filter { sourceFilter(it.source) }
    val mine = data.filter { sourceFilter(it.source) }
    if (sameContents(mine, other)) return
    data.removeAll(mine.toSet())
    val copies = other.map { EntityData(it.entityClass, LinkedHashMap(it.values)) }
    val byOldId = other.map { it.id }.zip(copies).toMap()
    for (copy in copies) {
      for ((key, value) in copy.values) {
        if (value is EntityData) copy.values[key] = byOldId[value.id] ?: data.firstOrNull { it.id == value.id } ?: value
      }
    }
    data += copies
    proxies.clear()
    changed = true
  }

  private fun sameContents(a: List<EntityData>, b: List<EntityData>): Boolean {
    if (a.size != b.size) return false
    fun describe(list: List<EntityData>) = list.map { d -> d.entityClass.name + d.values.mapValues { (_, v) -> if (v is EntityData) v.entityClass.name else v } }
      .sortedBy { it.toString() }
    return describe(a).toString() == describe(b).toString()
  }

  override fun hasChanges(): Boolean = changed

  override fun toSnapshot(): ImmutableEntityStorage = copy()
}

/** Makes entity and builder objects as dynamic proxies over property values. */
object ProxyEntities {
  /** The values a builder has been given; the data it became once added to a storage. */
  class BuilderState(val entityClass: Class<out WorkspaceEntity>, val values: MutableMap<String, Any?>) {
    val added = java.util.WeakHashMap<HostEntityStorage, EntityData>()
  }

  private fun refersTo(value: Any?, target: EntityData): Boolean =
    value is EntityData && value.id == target.id || value is List<*> && value.any { it is EntityData && it.id == target.id }

  private class EntityHandler(val data: EntityData, val storage: HostEntityStorage) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
      when (method.name) {
        "equals" -> return args!![0]?.let { other -> Proxy.isProxyClass(other.javaClass) && (Proxy.getInvocationHandler(other) as? EntityHandler)?.data?.id == data.id } ?: false
        "hashCode" -> return data.id.hashCode()
        "toString" -> return if (method.declaringClass == Any::class.java || method.parameterCount == 0 && !method.isDefault) describe(data) else InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
        "getEntityInterface" -> return data.entityClass
      }
      if (method.isDefault) return InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
      val key = propertyName(method.name)
      if (data.values.containsKey(key)) return resolve(data.values[key])
      return referrers(method, key)
    }

    private fun resolve(value: Any?): Any? = when (value) {
      is EntityData -> storage.allData().firstOrNull { it.id == value.id }?.let { storage.entityOf(it) }
      is List<*> -> value.map { resolve(it) }
      else -> value
    }

    /** Entities of the property's type that refer to this one. */
    private fun referrers(method: Method, key: String): Any? {
      val returnType = method.returnType
      if (List::class.java.isAssignableFrom(returnType) || Collection::class.java.isAssignableFrom(returnType)) {
        val elementType = (method.genericReturnType as? java.lang.reflect.ParameterizedType)?.actualTypeArguments?.get(0)
        val elementClass = (elementType as? Class<*>) ?: ((elementType as? java.lang.reflect.WildcardType)?.upperBounds?.get(0) as? Class<*>)
        return storage.allData().filter { d -> (elementClass == null || elementClass.isAssignableFrom(d.entityClass)) && d.values.values.any { refersTo(it, data) } }
          .map { storage.entityOf(it) }
      }
      if (WorkspaceEntity::class.java.isAssignableFrom(returnType)) {
        return storage.allData().firstOrNull { d -> returnType.isAssignableFrom(d.entityClass) && d.id != data.id && d.values.values.any { refersTo(it, data) } }
          ?.let { storage.entityOf(it) }
      }
      if (returnType == Boolean::class.javaPrimitiveType) return false
      if (returnType == Int::class.javaPrimitiveType) return 0
      return null
    }
  }

  private class BuilderHandler(val state: BuilderState, val base: EntityData?, val storage: HostEntityStorage?) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
      when (method.name) {
        "equals" -> return proxy === args!![0]
        "hashCode" -> return System.identityHashCode(proxy)
        "toString" -> if (method.parameterCount == 0 && !method.isDefault) return "Builder(" + state.entityClass.simpleName + state.values + ")"
      }
      if (method.isDefault) return InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
      if (method.name == "getEntityInterface") return state.entityClass
      if (method.name.startsWith("set") && method.parameterCount == 1) {
        state.values[propertyName(method.name)] = args!![0]
        return null
      }
      val key = propertyName(method.name)
      if (state.values.containsKey(key)) return state.values[key]
      if (base != null && storage != null && base.values.containsKey(key)) {
        val value = base.values[key]
        return if (value is EntityData) storage.entityOf(value) else value
      }
      if (List::class.java.isAssignableFrom(method.returnType)) return mutableListOf<Any?>().also { state.values[key] = it }
      if (method.returnType == Boolean::class.javaPrimitiveType) return false
      return null
    }
  }

  fun propertyName(methodName: String): String {
    val stripped = when {
      methodName.startsWith("get") && methodName.length > 3 -> methodName.substring(3)
      methodName.startsWith("set") && methodName.length > 3 -> methodName.substring(3)
      methodName.startsWith("is") && methodName.length > 2 && methodName[2].isUpperCase() -> methodName.substring(2)
      else -> return methodName
    }
    return stripped.replaceFirstChar { it.lowercaseChar() }
  }

  fun <B : WorkspaceEntityBuilder<*>> newBuilder(builderClass: Class<B>, entityClass: Class<out WorkspaceEntity>): B =
    builderClass.cast(Proxy.newProxyInstance(builderClass.classLoader, arrayOf(builderClass),
                                             BuilderHandler(BuilderState(entityClass, LinkedHashMap()), null, null)))

  fun <B : WorkspaceEntityBuilder<*>> newBuilderOver(builderClass: Class<B>, base: EntityData, storage: HostEntityStorage): B =
    builderClass.cast(Proxy.newProxyInstance(builderClass.classLoader, arrayOf(builderClass),
                                             BuilderHandler(BuilderState(base.entityClass, LinkedHashMap()), base, storage)))

  fun builderState(builder: WorkspaceEntityBuilder<*>): BuilderState =
    (Proxy.getInvocationHandler(builder) as BuilderHandler).state

  fun newEntity(data: EntityData, storage: HostEntityStorage): WorkspaceEntity =
    Proxy.newProxyInstance(data.entityClass.classLoader, arrayOf(data.entityClass), EntityHandler(data, storage)) as WorkspaceEntity

  fun dataOf(entity: WorkspaceEntity): EntityData = (Proxy.getInvocationHandler(entity) as EntityHandler).data

  /** Whether the child refers to the parent through a property marked as the parent. */
  fun refersAsParent(child: EntityData, parent: EntityData): Boolean {
    for ((key, value) in child.values) {
      if (value !is EntityData || value.id != parent.id) continue
      val property = child.entityClass.kotlin.members.firstOrNull { it.name == key }
      if (property != null && property.annotations.any { it is com.intellij.platform.workspace.storage.annotations.Parent }) return true
    }
    return false
  }

  private fun describe(data: EntityData): String =
    data.entityClass.simpleName + data.values.mapValues { (_, v) -> if (v is EntityData) v.entityClass.simpleName + "#" + v.id else v }
}
