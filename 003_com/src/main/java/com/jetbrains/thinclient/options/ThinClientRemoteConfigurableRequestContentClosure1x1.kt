package com.jetbrains.thinclient.options

/** Frees a page's content once the direct transfer cache pushed it out. */
internal class ThinClientRemoteConfigurableRequestContentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() {
    configurable.disposeContentComponentIfPossible()
  }
}
