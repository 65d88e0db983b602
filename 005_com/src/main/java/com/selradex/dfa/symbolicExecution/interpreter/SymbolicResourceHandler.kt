package com.selradex.dfa.symbolicExecution.interpreter

/**
 * What may have happened to an opened resource, from still open to no longer followed; where
 * paths join, the later state in this order wins, since then the resource is not surely left open.
 */
enum class ResourceState {
    OPEN, MAY_BE_CLOSED, MAY_BE_ESCAPED, INVALID
}

/**
 * The resources a path has opened, their states, and those found leaked.
 */
class SymbolicResourceHandler private constructor(
    private val states: MutableMap<SymbolicValue, ResourceState>,
    private val leaks: MutableSet<SymbolicValue>,
) {
    constructor() : this(mutableMapOf(), mutableSetOf())

    fun setResourceState(resource: SymbolicValue, state: ResourceState) {
        states[resource] = state
    }

    fun getAllResources(): Set<SymbolicValue> = states.keys.toSet()

    fun findResources(predicate: (ResourceState) -> Boolean): List<SymbolicValue> =
        states.filterValues(predicate).keys.toList()

    fun markLeak(resource: SymbolicValue) {
        leaks += resource
    }

    fun clearResourceLeaks() {
        leaks.clear()
    }

    fun getAllLeaks(): Set<SymbolicValue> = leaks.toSet()

    infix fun merge(other: SymbolicResourceHandler): SymbolicResourceHandler {
        val merged = states.toMutableMap()
        for ((resource, state) in other.states) {
            merged[resource] = merged[resource]?.let { maxOf(it, state) } ?: state
        }
        return SymbolicResourceHandler(merged, (leaks + other.leaks).toMutableSet())
    }

    fun copy(): SymbolicResourceHandler = SymbolicResourceHandler(states.toMutableMap(), leaks.toMutableSet())
}
