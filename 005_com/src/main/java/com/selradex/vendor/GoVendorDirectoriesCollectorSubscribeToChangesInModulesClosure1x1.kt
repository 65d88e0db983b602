/*
 * Collects a flow of module entities; each emitted module, whatever its contents, triggers a debug
 * log and a vendor directory recalculation request on the collector.
 */
package com.selradex.vendor

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import kotlinx.coroutines.flow.FlowCollector

internal class GoVendorDirectoriesCollectorSubscribeToChangesInModulesClosure1x1(private val collector: GoVendorDirectoriesCollector) : FlowCollector<ModuleEntity> {
    override suspend fun emit(value: ModuleEntity) {
        GoVendorDirectoriesCollector.LOG.debug("Workspace change event received (reactive)")
        collector.requestVendorDirectoriesRecalculation()
    }
}
