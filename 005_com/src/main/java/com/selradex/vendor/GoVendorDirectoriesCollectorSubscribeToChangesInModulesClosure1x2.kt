/*
 * Filters workspace storage change batches and asks the collector to recalculate vendor
 * directories only when a batch includes module entity changes.
 */
package com.selradex.vendor

import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.VersionedStorageChange
import kotlinx.coroutines.flow.FlowCollector

internal class GoVendorDirectoriesCollectorSubscribeToChangesInModulesClosure1x2(private val collector: GoVendorDirectoriesCollector) : FlowCollector<VersionedStorageChange> {
    override suspend fun emit(value: VersionedStorageChange) {
        // Only module changes affect vendor directories
        if (value.getChanges(ModuleEntity::class.java).any()) {
            GoVendorDirectoriesCollector.LOG.debug("Workspace change event received")
            collector.requestVendorDirectoriesRecalculation()
        }
    }
}
