package com.selradex.structuralsearch

import com.selradex.GoFileType
import com.intellij.structuralsearch.plugin.ui.Configuration
import com.intellij.structuralsearch.plugin.ui.SearchConfiguration

/** The Go search templates offered with structural search. */
internal object GoPredefinedConfigurations {
  private const val CATEGORY = "Go"

  fun createPredefinedTemplates(): Array<Configuration> = arrayOf(
    searchTemplate("Function calls", "\$Function\$(\$Argument\$)"),
    searchTemplate("If statements", "if \$Condition\$ {\n  \$Statement\$\n}"),
    searchTemplate("For statements", "for \$Condition\$ {\n  \$Statement\$\n}"),
    searchTemplate("Defer statements", "defer \$Call\$"),
    searchTemplate("Go statements", "go \$Call\$"),
  )

  private fun searchTemplate(name: String, pattern: String): Configuration =
    SearchConfiguration(name, CATEGORY).apply {
      matchOptions.searchPattern = pattern
      matchOptions.fileType = GoFileType.INSTANCE
    }
}
