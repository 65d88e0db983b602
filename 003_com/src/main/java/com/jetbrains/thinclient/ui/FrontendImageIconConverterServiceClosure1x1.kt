/*
 * Suspending Unit callback that calls repaintEverything on the service given at construction.
 */
package com.jetbrains.thinclient.ui

internal class FrontendImageIconConverterServiceClosure1x1(private val service: FrontendImageIconConverterService) : suspend (Unit) -> Unit {
  override suspend fun invoke(p1: Unit) {
    service.repaintEverything()
  }
}
