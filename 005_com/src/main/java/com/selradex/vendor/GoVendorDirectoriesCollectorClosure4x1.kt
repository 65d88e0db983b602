/*
 * Hooks the collector into VFS change handling: once a change is applied, it logs the event and
 * requests vendor directory recalculation.
 */
package com.selradex.vendor

import com.intellij.openapi.vfs.AsyncFileListener

class GoVendorDirectoriesCollectorClosure4x1 internal constructor(private val collector: GoVendorDirectoriesCollector) : AsyncFileListener.ChangeApplier {
    override fun afterVfsChange() {
        GoVendorDirectoriesCollector.LOG.debug("afterVfsChange event received")
        collector.requestVendorDirectoriesRecalculation()
    }
}
