/*
 * Decides whether a settings matrix column is shown. The language column always is; any other
 * column needs its completion mode enabled, its feature available through the matching settings
 * UI, and at least one row that shows a cell in that column.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.NextEditSettingsUI

class DefaultMatrixColumnVisibilityProvider(
    private val rows: List<RowController>,
    private val fullLineUI: FullLineCompletionSettingsUI?,
    private val cloudUI: CloudCompletionSettingsUI?,
    private val nextEditUI: NextEditSettingsUI?,
    private val mode: MLCompletionMode
) : MatrixColumnVisibilityProvider {
    override fun isVisible(column: MatrixColumn): Boolean {
        if (column == MatrixColumn.LANGUAGE) return true

        val isModeEnabled = when (column) {
            MatrixColumn.LOCAL -> mode.isFlccEnabled
            MatrixColumn.CLOUD -> mode.isCloudEnabled
            MatrixColumn.NEXT_EDIT -> mode.isNextEditEnabled
            MatrixColumn.LANGUAGE -> true
        }
        if (!isModeEnabled) return false

        val isFeatureAvailable = when (column) {
            // A missing full line UI hides the local column, as does one that reports full line
            // completion unavailable.
            MatrixColumn.LOCAL -> fullLineUI?.isFullLineAvailable ?: false
            MatrixColumn.CLOUD -> cloudUI != null
            // The next edit column needs both a UI and its feature flag, while the cloud column
            // needs only its UI.
            MatrixColumn.NEXT_EDIT -> nextEditUI != null && nextEditUI.isFeatureEnabled
            MatrixColumn.LANGUAGE -> true
        }
        if (!isFeatureAvailable) return false

        // A column is hidden when no row shows a cell in it, even if its mode and feature allow
        // it.
        return rows.any { it.isCellVisible(column) }
    }
}
