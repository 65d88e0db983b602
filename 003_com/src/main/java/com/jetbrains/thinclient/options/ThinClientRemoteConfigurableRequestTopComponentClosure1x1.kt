package com.jetbrains.thinclient.options

// Frees the page's top component once the cache of shown components drops it.
internal class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val `$owner`: ThinClientRemoteConfigurable) :
  () -> Unit {
  override fun invoke() {
    `$owner`.disposeTopComponentIfPossible()
  }
}
