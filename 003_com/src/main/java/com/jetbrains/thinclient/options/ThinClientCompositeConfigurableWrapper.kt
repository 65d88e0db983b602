package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A backend's page that has taken child pages: it shows the page's own content and lists the children under it. */
class ThinClientCompositeConfigurableWrapper(private val configurable: ThinClientRemoteConfigurable, child: Configurable) :
  HierarchicalConfigurable, SearchableConfigurable, Configurable.Composite, RemoteConfigurableMarker {
  private val children = mutableListOf(child)

  override fun getId(): String = configurable.id

  override fun getDisplayName(): String = configurable.displayName

  override fun getParentId(): String? = configurable.parentId

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable != null) children += configurable
    return this
  }

  override fun getConfigurables(): Array<Configurable> = children.toTypedArray()

  override fun createComponent(): JComponent? = configurable.createComponent()

  override fun isModified(): Boolean = configurable.isModified

  override fun apply() = configurable.apply()

  override fun reset() = configurable.reset()

  override fun disposeUIResources() = configurable.disposeUIResources()
}
