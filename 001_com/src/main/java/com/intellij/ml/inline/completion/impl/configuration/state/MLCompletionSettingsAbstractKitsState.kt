/*
 * Keeps one editable boolean property per toggler key, seeded from the backing services, and syncs
 * them on apply or reset. Subclasses supply the togglers map and the service read, write,
 * capability and mode checks. Group helpers derive a three-state checkbox value from the keys that
 * apply to the current mode. They also push a checkbox choice down to those same keys.
 */
package com.intellij.ml.inline.completion.impl.configuration.state

import com.intellij.ml.inline.completion.impl.configuration.MLCompletionMode
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.util.ui.ThreeStateCheckBox

abstract class MLCompletionSettingsAbstractKitsState<K, T: Any>(
  protected val modeProp: GraphProperty<MLCompletionMode>
) {
  protected val propertyGraph: PropertyGraph = PropertyGraph()

  protected abstract val togglers: Map<K, T>

  /**
   * Lazy because the abstract togglers is set by the subclass after this base constructor runs, so
   * building the map eagerly would read it too early.
   */
  protected val propsByKey: Map<K, GraphProperty<Boolean>> by lazy {
    togglers.mapValues { (key, toggler) -> propertyGraph.property(isEnabledInService(key, toggler)) }
  }

  protected abstract fun isEnabledInService(key: K, toggler: T) : Boolean
  protected abstract fun setEnabledInService(key: K, toggler: T, enabled: Boolean) : Boolean
  protected abstract fun canEnableInService(key: K, toggler: T) : Boolean
  protected abstract fun isKeyEnabledForMode(key: K, mode: MLCompletionMode) : Boolean

  private fun canEnable(key: K): Boolean {
    val toggler = togglers[key] ?: return false
    return canEnableInService(key, toggler)
  }

  fun propFor(key: K): GraphProperty<Boolean> {
    // An unknown key gets a new detached false property, so writes to it reach no service and no
    // group.
    return propsByKey[key] ?: propertyGraph.property(false)
  }

  fun hasKey(key: K): Boolean = key in togglers

  /**
   * True as soon as any property differs from what its service reports now, for example a property
   * set to true while the service still reports false.
   */
  val isModified: Boolean
    get() {
      return propsByKey.any { (key, prop) ->
        val toggler = togglers[key] ?: return@any false
        prop.get() != isEnabledInService(key, toggler)
      }
    }

  fun applyToServices() {
    // Pushes every property value to its service, overwriting the service state.
    propsByKey.forEach { (key, prop) ->
      val toggler = togglers[key] ?: return@forEach
      setEnabledInService(key, toggler, prop.get())
    }
  }

  fun resetFromServices() {
    propsByKey.forEach { (key, prop) ->
      val toggler = togglers[key] ?: return@forEach
      prop.set(isEnabledInService(key, toggler))
    }
  }

  /**
   * Only keys valid for the current mode count. With no valid keys, or none enabled, the result is
   * NOT_SELECTED, and with all enabled it is SELECTED. With 2 of 3 enabled it is DONT_CARE.
   */
  protected fun getGroupState(keys: Collection<K>): ThreeStateCheckBox.State {
    val mode = modeProp.get()
    val filteredKeys = keys.filter { isKeyEnabledForMode(it, mode) }
    if (filteredKeys.isEmpty()) return ThreeStateCheckBox.State.NOT_SELECTED
    val enabledCount = filteredKeys.count { propFor(it).get() }
    return when (enabledCount) {
      0 -> ThreeStateCheckBox.State.NOT_SELECTED
      filteredKeys.size -> ThreeStateCheckBox.State.SELECTED
      else -> ThreeStateCheckBox.State.DONT_CARE
    }
  }

  /**
   * Recomputes the group state whenever any member property or the mode changes, so the checkbox
   * follows individual toggles and mode switches.
   */
  protected fun createThreeStateProperty(keys: Collection<K>): GraphProperty<ThreeStateCheckBox.State> {
    val prop = propertyGraph.property(getGroupState(keys))
    keys.forEach { key ->
      propertyGraph.dependsOn(prop, propFor(key)) { getGroupState(keys) }
    }
    propertyGraph.dependsOn(prop, modeProp) { getGroupState(keys) }
    return prop
  }

  protected fun setGroupState(keys: Collection<K>, state: ThreeStateCheckBox.State) {
    // DONT_CARE carries no value to apply, so the call does nothing.
    val value = when (state) {
      ThreeStateCheckBox.State.SELECTED -> true
      ThreeStateCheckBox.State.NOT_SELECTED -> false
      ThreeStateCheckBox.State.DONT_CARE -> return
    }
    val mode = modeProp.get()
    val filteredKeys = keys.filter { isKeyEnabledForMode(it, mode) }
    if (filteredKeys.isEmpty()) return
    // Selecting a mixed group that contains keys which can't be enabled clears the whole group instead
    if (value && getGroupState(filteredKeys) == ThreeStateCheckBox.State.DONT_CARE) {
      val anyCannotEnable = filteredKeys.any { !canEnable(it) }
      if (anyCannotEnable) {
        for (key in filteredKeys) {
          propFor(key).set(false)
        }
        return
      }
    }
    for (key in filteredKeys) {
      // A key whose service can't be enabled is forced off instead of being turned on.
      if (value && !canEnable(key)) {
        propFor(key).set(false)
        continue
      }
      propFor(key).set(value)
    }
  }
}
