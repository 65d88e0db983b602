package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A backend page with the frontend's own pages under it: shows the backend page and lists the local children. */
class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  child: Configurable,
) : HierarchicalConfigurable, SearchableConfigurable, Configurable.Composite, RemoteConfigurableMarker {
  private val children = mutableListOf(child)

  override fun getId(): String = remote.id

  override fun getDisplayName(): String = remote.displayName

  override fun getParentId(): String? = remote.parentId

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    configurable?.let { children += it }
    return this
  }

  override fun getConfigurables(): Array<Configurable> = children.toTypedArray()

  override fun createComponent(): JComponent? = remote.createComponent()

  override fun isModified(): Boolean = remote.isModified

  override fun apply() = remote.apply()

  override fun reset() = remote.reset()

  override fun disposeUIResources() = remote.disposeUIResources()
}
