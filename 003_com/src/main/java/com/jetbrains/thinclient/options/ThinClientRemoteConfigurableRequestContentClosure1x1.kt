package com.jetbrains.thinclient.options

// Frees the page's content once the cache of shown components drops it.
internal class ThinClientRemoteConfigurableRequestContentClosure1x1(private val `$owner`: ThinClientRemoteConfigurable) :
  () -> Unit {
  override fun invoke() {
    `$owner`.disposeContentComponentIfPossible()
  }
}
