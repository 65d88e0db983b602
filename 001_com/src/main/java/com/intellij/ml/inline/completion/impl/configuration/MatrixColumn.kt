/*
 * Defines the four columns of the language matrix, each with its header text, its cell class for
 * the table model, and its model index.
 */
package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ml.inline.completion.impl.configuration.state.MLCompletionKitKind
import org.jetbrains.annotations.Nls

enum class MatrixColumn(@Nls val title: String, val type: Class<*>, val index: Int) {
  LANGUAGE(MLCompletionMessageBundle.message("ml.inline.settings.language.matrix.language.title"), String::class.java, 0),
  LOCAL(MLCompletionMessageBundle.message("ml.inline.settings.language.matrix.local.title"), java.lang.Boolean::class.java, 1),
  CLOUD(MLCompletionMessageBundle.message("ml.inline.settings.language.matrix.cloud.title"), java.lang.Boolean::class.java, 2),
  NEXT_EDIT(MLCompletionMessageBundle.message("ml.inline.settings.language.matrix.nes.title"), java.lang.Boolean::class.java, 3);

  companion object {
    /**
     * An unknown index falls back to LANGUAGE, so byIndex(7) yields LANGUAGE rather than null.
     */
    fun byIndex(index: Int): MatrixColumn = entries.firstOrNull { it.index == index } ?: LANGUAGE
    val count: Int = entries.size
  }

  /**
   * LANGUAGE has no kit kind and maps to null.
   */
  fun toKitKind(): MLCompletionKitKind? = when (this) {
    LOCAL -> MLCompletionKitKind.LOCAL
    CLOUD -> MLCompletionKitKind.CLOUD
    NEXT_EDIT -> MLCompletionKitKind.NEXT_EDIT
    else -> null
  }
}
