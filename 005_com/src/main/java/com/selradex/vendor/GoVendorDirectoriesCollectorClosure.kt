package com.selradex.vendor

/** The delayed vendor folders scan of the collector. */
internal class GoVendorDirectoriesCollectorClosure(private val collector: GoVendorDirectoriesCollector) : () -> Unit {
  override fun invoke() {
    collector.recalculateVendorDirectories()
  }
}
