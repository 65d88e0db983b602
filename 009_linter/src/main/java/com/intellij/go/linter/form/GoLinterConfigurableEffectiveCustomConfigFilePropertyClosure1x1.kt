/*
 * Predicate that ignores the path it is given and returns the settings' useCustomConfigFile flag
 * as read at call time.
 */
package com.intellij.go.linter.form

import com.intellij.go.linter.GoLinterSettings
import java.nio.file.Path

internal class GoLinterConfigurableEffectiveCustomConfigFilePropertyClosure1x1(private val settings: GoLinterSettings) : (Path) -> Boolean {
  override fun invoke(it: Path): Boolean = settings.useCustomConfigFile
}
