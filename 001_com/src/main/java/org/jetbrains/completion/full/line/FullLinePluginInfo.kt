package org.jetbrains.completion.full.line

import com.intellij.openapi.util.registry.Registry

object FullLinePluginInfo {
  /** Local models need the IDE's own machine: a remote-development client or backend cannot run them. */
  val isInUnsupportedRemoteDevelopmentMode: Boolean
    get() = Registry.`is`("full.line.remote.development.mode", false)
}
