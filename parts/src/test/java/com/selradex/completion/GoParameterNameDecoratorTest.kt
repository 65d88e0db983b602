package com.selradex.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.intellij.lang.LanguageExtension
import com.intellij.lang.refactoring.NamesValidator
import com.selradex.GoLanguage
import com.selradex.codeInsight.GoCodeInsightSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GoParameterNameDecoratorTest {
  @TempDir
  lateinit var dir: Path

  private class TypeItem(private val name: String) : LookupElement() {
    override fun getLookupString(): String = name
  }

  private fun shown(qualifiedName: String, vararg used: String): String {
    val item = GoParameterNameDecorator.withParameterNameIfNeeded(TypeItem(qualifiedName.substringAfter('.')), qualifiedName, used.toSet())
    return LookupElementPresentation().also { item.renderElement(it) }.itemText!!
  }

  @Test
  fun `a parameter's type is offered with a name that is free`() {
    host.Host.openProject(dir)
    assertEquals("ctx Context", shown("context.Context"))
    assertEquals("ctx1 Context", shown("context.Context", "ctx"))
    assertEquals("responseWriter ResponseWriter", shown("io.ResponseWriter"))
    assertEquals("writer ResponseWriter", shown("io.ResponseWriter", "responseWriter"))
    assertEquals("err Error", shown("pkg.Error"))
    // "Func" gives "func", a keyword, so no name is left but the fallback
    assertEquals("p Func", shown("pkg.Func"))
  }

  @Test
  fun `the setting turns names off, and the validator is Go's`() {
    host.Host.openProject(dir)
    val settings = GoCodeInsightSettings.getInstance()
    settings.isSuggestParametersNames = false
    try {
      val item = TypeItem("Context")
      assertSame(item, GoParameterNameDecorator.withParameterNameIfNeeded(item, "context.Context", emptySet()))
    }
    finally {
      settings.isSuggestParametersNames = true
    }
    val validator = LanguageExtension<NamesValidator>("com.intellij.lang.namesValidator").forLanguage(GoLanguage.INSTANCE)
    assertFalse(validator.isIdentifier("range", null))
    assertFalse(validator.isIdentifier("1x", null))
  }
}
