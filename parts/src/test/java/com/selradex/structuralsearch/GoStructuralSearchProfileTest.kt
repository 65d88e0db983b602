package com.selradex.structuralsearch

import com.intellij.openapi.util.Disposer
import com.intellij.structuralsearch.StructuralSearchProfile
import com.intellij.structuralsearch.impl.matcher.PatternTreeContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.selradex.GoFileType
import com.selradex.GoLanguage
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** The registered Go profile of structural search: its variables, context and templates; parsing a pattern needs the Go parser. */
class GoStructuralSearchProfileTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the Go profile reads template variables and stops where a pattern must be parsed`() {
    val project = Host.openProject(dir)
    try {
      val profile = ExtensionPointName<StructuralSearchProfile>("com.intellij.structuralsearch.profile").extensionList
        .single { it.isMyLanguage(GoLanguage.INSTANCE) }
      val pattern = profile.createCompiledPattern()
      assertTrue(pattern.isTypedVar("_____Function"))
      assertFalse(pattern.isTypedVar("Function"))
      assertTrue(profile.getContext("f()", GoLanguage.INSTANCE, null).startsWith("package main\n"))
      assertTrue(profile.predefinedTemplates.isNotEmpty())
      assertTrue(profile.predefinedTemplates.all { it.matchOptions.fileType == GoFileType.INSTANCE })
      assertEquals(GoFileType.INSTANCE, profile.getDefaultFileType(null))

      val failure = assertThrows<UnsupportedOperationException> {
        profile.createPatternTree("f()", PatternTreeContext.Block, GoFileType.INSTANCE, GoLanguage.INSTANCE, null, project, false)
      }
      assertTrue("Go parser" in failure.message!!, failure.message)
    }
    finally {
      Disposer.dispose(project)
    }
  }
}
