/*
 * Binds one language kit descriptor to the kits state as a matrix row. Each column is mapped to a
 * kit kind, and a cell exists only when the state holds that kind for this descriptor.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionSettingsLanguageKitsState

internal class StandardLanguageRow(
  val descriptor: LanguageKitDescriptor,
  private val kitsState: MLCompletionSettingsLanguageKitsState,
) : RowController {
  override val displayName: String get() = descriptor.displayName

  override fun isCellVisible(column: MatrixColumn): Boolean {
    val kind = column.toKitKind() ?: return false
    return kitsState.hasKind(descriptor, kind)
  }

  override fun getValue(column: MatrixColumn): Boolean {
    // Columns without a kit kind, and kinds this descriptor lacks, read as false, so propFor is
    // reached only after hasKind confirms the kind.
    val kind = column.toKitKind() ?: return false
    if (!kitsState.hasKind(descriptor, kind)) return false
    return kitsState.propFor(descriptor, kind).get()
  }

  override fun setValue(column: MatrixColumn, value: Boolean) {
    // Writes to columns without a kit kind, or to kinds this descriptor lacks, are ignored.
    val kind = column.toKitKind() ?: return
    if (!kitsState.hasKind(descriptor, kind)) return
    kitsState.propFor(descriptor, kind).set(value)
  }
}
