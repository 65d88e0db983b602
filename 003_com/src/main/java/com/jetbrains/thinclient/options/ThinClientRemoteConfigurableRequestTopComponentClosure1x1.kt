package com.jetbrains.thinclient.options

/** Frees a page's top component once the direct transfer cache pushed it out. */
internal class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() {
    configurable.disposeTopComponentIfPossible()
  }
}
