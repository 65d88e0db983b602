/*
 * Keeps the project's Go application run configurations in line with a map of main package ids to
 * directories. applySync runs the whole pass inside one run manager begin/end update and visits
 * the packages in id order. For each package it builds a fresh configuration from the directory
 * through the producer. If a managed configuration already has that id, its source fields are
 * refreshed. Otherwise a temporary matching configuration is made permanent and tagged, or, when
 * nothing matches, the produced one is added. Afterwards the earlier selection is restored, or the
 * first added or promoted configuration is selected when nothing is selected.
 */
package com.selradex.execution.application

import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiManager

internal class GoMainRunConfigurationSynchronizer(private val project: Project) {
  fun applySync(currentMainPackages: Map<String, VirtualFile>) {
    // A disposed project is left untouched, so no run manager is looked up for it.
    if (project.isDisposed) {
      return
    }

    val runManager = RunManager.getInstance(project)
    // Captured before any change so restoreSelectedConfiguration can put it back once the update
    // ends.
    val previousSelected = runManager.selectedConfiguration
    val producer = GoApplicationRunConfigurationProducer()

    val firstSyncedSetting = withRunManagerUpdate {
      syncMainPackages(currentMainPackages, runManager, producer)
    }

    restoreSelectedConfiguration(runManager, previousSelected, firstSyncedSetting)
  }

  private fun syncMainPackages(
    currentMainPackages: Map<String, VirtualFile>,
    runManager: RunManager,
    producer: GoApplicationRunConfigurationProducer,
  ): RunnerAndConfigurationSettings? {
    val managedSettings = collectManagedSettings(runManager)
    var firstSyncedSetting: RunnerAndConfigurationSettings? = null

    // Sorting makes the visiting order, and so the choice of firstSyncedSetting, independent of
    // the map's own order; with new packages "b" and "a", "a" is created first and becomes the
    // candidate.
    currentMainPackages.entries.sortedBy { it.key }.forEach { (mainPackageId, directory) ->
      val syncedSetting = syncMainPackage(mainPackageId, directory, managedSettings, runManager, producer)
      // Updated packages and stable matches yield null, so the first non-null result wins even if
      // earlier packages yielded nothing.
      if (firstSyncedSetting == null) {
        firstSyncedSetting = syncedSetting
      }
    }

    return firstSyncedSetting
  }

  private fun syncMainPackage(
    mainPackageId: String,
    directory: VirtualFile,
    managedSettings: Map<String, RunnerAndConfigurationSettings>,
    runManager: RunManager,
    producer: GoApplicationRunConfigurationProducer,
  ): RunnerAndConfigurationSettings? {
    // A null here means the directory is invalid, has no PSI directory, or produced no Go
    // application configuration, and the package is skipped.
    val producedConfiguration = ProducedConfiguration.fromDirectory(directory, project, producer) ?: return null

    // A package that already owns a managed configuration is refreshed in place and never counts
    // as newly synced.
    if (updateExistingManagedConfiguration(mainPackageId, producedConfiguration, managedSettings)) {
      return null
    }

    // Reached only when no configuration carries this id. A stable match is left untouched and not
    // retagged, while a temporary match is promoted.
    val matchingSettings = producedConfiguration.findMatchingConfiguration(producer)
    if (matchingSettings != null) {
      return if (matchingSettings.isTemporary) {
        promoteTemporaryMatchingConfiguration(mainPackageId, matchingSettings, producedConfiguration, runManager)
      }
      else {
        null
      }
    }

    // With no managed or matching configuration, the produced settings themselves are registered.
    return createManagedConfiguration(mainPackageId, producedConfiguration, runManager)
  }

  private fun updateExistingManagedConfiguration(
    mainPackageId: String,
    producedConfiguration: ProducedConfiguration,
    managedSettings: Map<String, RunnerAndConfigurationSettings>,
  ): Boolean {
    // Returning false lets syncMainPackage fall through to matching and creation.
    val existingManagedSettings = managedSettings[mainPackageId] ?: return false
    updateManagedConfiguration(existingManagedSettings, producedConfiguration, mainPackageId)
    return true
  }

  private fun createManagedConfiguration(
    mainPackageId: String,
    producedConfiguration: ProducedConfiguration,
    runManager: RunManager,
  ): RunnerAndConfigurationSettings {
    val settings = producedConfiguration.settings
    // Runs before addConfiguration so the settings go in as a permanent, local-workspace entry
    // whose name does not clash with another of the same type.
    prepareCreatedConfiguration(settings, runManager)
    runManager.addConfiguration(settings)
    // Tagged after adding, then announced so listeners see the id.
    producedConfiguration.configuration.markAutoManaged(mainPackageId)
    notifyRunConfigurationChanged(settings)
    return settings
  }

  private fun promoteTemporaryMatchingConfiguration(
    mainPackageId: String,
    settings: RunnerAndConfigurationSettings,
    producedConfiguration: ProducedConfiguration,
    runManager: RunManager,
  ): RunnerAndConfigurationSettings {
    // The temporary entry is made stable before its fields and id are rewritten.
    runManager.makeStable(settings)
    updateManagedConfiguration(settings, producedConfiguration, mainPackageId)
    return settings
  }

  private fun prepareCreatedConfiguration(settings: RunnerAndConfigurationSettings, runManager: RunManager) {
    settings.storeInLocalWorkspace()
    settings.isTemporary = false
    settings.name = suggestUniqueName(runManager, settings, settings.name)
  }

  private fun restoreSelectedConfiguration(
    runManager: RunManager,
    previousSelected: RunnerAndConfigurationSettings?,
    firstSyncedSetting: RunnerAndConfigurationSettings?,
  ) {
    // Only restored while the old selection is still registered with the run manager.
    if (previousSelected != null && runManager.hasSettings(previousSelected)) {
      runManager.selectedConfiguration = previousSelected
    }
    else if (runManager.selectedConfiguration == null && firstSyncedSetting != null) {
      // The fallback applies only when nothing is selected, so an existing selection is never
      // replaced.
      runManager.selectedConfiguration = firstSyncedSetting
    }
  }

  private fun collectManagedSettings(runManager: RunManager): Map<String, RunnerAndConfigurationSettings> {
    // Insertion order follows allSettings, so the first configuration seen with an id keeps it.
    val result = linkedMapOf<String, RunnerAndConfigurationSettings>()

    for (settings in runManager.allSettings) {
      val mainPackageId = getManagedConfigId(settings) ?: continue
      // Later holders of a taken id lose their metadata; with two configurations tagged "cmd/x",
      // only the first stays managed.
      if (result.putIfAbsent(mainPackageId, settings) != null) {
        clearDuplicateManagedConfigId(settings)
      }
    }

    return result
  }

  private fun getManagedConfigId(settings: RunnerAndConfigurationSettings): String? {
    // Configurations of other types are never treated as managed.
    val configuration = settings.configuration as? GoApplicationConfiguration ?: return null
    return normalizeMainPackageId(configuration.getAutoManagedConfigId())
  }

  private fun clearDuplicateManagedConfigId(settings: RunnerAndConfigurationSettings) {
    val configuration = settings.configuration as? GoApplicationConfiguration ?: return
    configuration.clearAutoManagedMetadata()
    notifyRunConfigurationChanged(settings)
  }

  private fun updateManagedConfiguration(
    settings: RunnerAndConfigurationSettings,
    producedConfiguration: ProducedConfiguration,
    configId: String,
  ) {
    // Settings arriving here come from the managed map, which holds only Go application
    // configurations, or from a producer match.
    val configuration = settings.configuration as GoApplicationConfiguration
    configuration.copyManagedSourceFields(producedConfiguration.configuration)
    configuration.markAutoManaged(configId)
    notifyRunConfigurationChanged(settings)
  }

  // Groups all changes into a single run manager update.
  private inline fun <T> withRunManagerUpdate(action: () -> T): T {
    val runManager = RunManagerImpl.getInstanceImpl(project)
    // The finally block fires the end event even if the action throws, keeping begin and end
    // paired.
    runManager.fireBeginUpdate()
    try {
      return action()
    }
    finally {
      runManager.fireEndUpdate()
    }
  }

  private fun notifyRunConfigurationChanged(settings: RunnerAndConfigurationSettings) {
    RunManagerImpl.getInstanceImpl(project).fireRunConfigurationChanged(settings)
  }

  private fun GoApplicationConfiguration.markAutoManaged(configId: String) {
    autoManagedConfigId = configId
  }

  private fun GoApplicationConfiguration.copyManagedSourceFields(source: GoApplicationConfiguration) {
    // Only module, kind, package, directory and file list are copied, so the name and any fields
    // not listed here stay as they were.
    module = source.configurationModule.module
    kind = source.kind
    `package` = source.`package`
    directoryPath = source.directoryPath
    filePathsString = source.filePathsString
  }

  private fun suggestUniqueName(
    runManager: RunManager,
    settings: RunnerAndConfigurationSettings,
    desiredName: String,
  ): String {
    // Only names of configurations of the same type count as clashes.
    val currentNames = runManager.allSettings
      .asSequence()
      .filter { it.type == settings.type }
      .map { it.name }
      .toList()

    return RunManager.suggestUniqueName(desiredName, currentNames)
  }

  /**
   * Keeps the context so a later matching lookup uses the same one the configuration was produced
   * from.
   */
  private data class ProducedConfiguration(
    val context: ConfigurationContext,
    val settings: RunnerAndConfigurationSettings,
    val configuration: GoApplicationConfiguration,
  ) {
    fun findMatchingConfiguration(
      producer: GoApplicationRunConfigurationProducer,
    ): RunnerAndConfigurationSettings? = runReadActionBlocking {
      producer.findExistingConfiguration(context)
    }

    companion object {
      fun fromDirectory(
        directoryFile: VirtualFile,
        project: Project,
        producer: GoApplicationRunConfigurationProducer,
      ): ProducedConfiguration? = runReadActionBlocking {
        // A file that is no longer valid yields null instead of a configuration.
        if (!directoryFile.isValid) return@runReadActionBlocking null

        val directory = PsiManager.getInstance(project).findDirectory(directoryFile) ?: return@runReadActionBlocking null
        val context = ConfigurationContext(directory)
        val configurationFromContext = producer.createConfigurationFromContext(context) ?: return@runReadActionBlocking null
        val settings = configurationFromContext.configurationSettings
        // Produced configurations of any other type are discarded.
        val configuration = settings.configuration as? GoApplicationConfiguration ?: return@runReadActionBlocking null
        ProducedConfiguration(context, settings, configuration)
      }
    }
  }
}
