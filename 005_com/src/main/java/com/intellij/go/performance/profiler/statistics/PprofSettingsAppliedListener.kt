/*
 * Listens for settings-dialog applies and reports an event only when the pprof tests settings page
 * was among the modified pages. Changes to any other page are ignored.
 */
package com.intellij.go.performance.profiler.statistics

import com.intellij.go.performance.profiler.PprofProfilerUsageCollector
import com.intellij.go.performance.profiler.PprofProfilerUsageCollector.SettingsPage
import com.intellij.openapi.options.newEditor.SettingsDialogListener
import com.intellij.openapi.options.newEditor.SettingsEditor

class PprofSettingsAppliedListener : SettingsDialogListener {
    override fun afterApply(settingsEditor: SettingsEditor, modifiedConfigurableIds: Set<String>) {
        if (PPROF_TESTS_CONFIGURABLE_ID in modifiedConfigurableIds) {
            // The project argument is null, so this settings event is not tied to a project.
            PprofProfilerUsageCollector.triggerSettingsApplied(null, SettingsPage.TESTS)
        }
    }
}
