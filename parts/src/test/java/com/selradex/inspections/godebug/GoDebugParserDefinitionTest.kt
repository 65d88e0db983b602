package com.selradex.inspections.godebug

import com.intellij.lang.ASTNode
import com.intellij.lang.LanguageParserDefinitions
import com.intellij.lang.impl.PsiBuilderImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class GoDebugParserDefinitionTest {
  @TempDir
  lateinit var dir: Path

  private fun parse(text: String): ASTNode {
    val project = host.Host.openProject(dir)
    val definition = LanguageParserDefinitions.INSTANCE.forLanguage(GoDebugLanguage)
    val builder = PsiBuilderImpl(project, definition, definition.createLexer(project), null, text)
    return definition.createParser(project).parse(definition.fileNodeType, builder)
  }

  private fun ASTNode.nodes(): List<ASTNode> =
    generateSequence(firstChildNode) { it.treeNext }.flatMap { listOf(it) + it.nodes() }.toList()

  @Test
  fun `settings parse into keys and values`() {
    val definition = LanguageParserDefinitions.INSTANCE.forLanguage(GoDebugLanguage)
    val nodes = parse("panicnil=1, http2client=0").nodes()
    val elements = nodes.filter { it.elementType == GoDebugElementType.Key || it.elementType == GoDebugElementType.Value }
      .map { definition.createElement(it) }
    assertEquals(listOf("panicnil", "1", "http2client", "0"), elements.map { it.text })
    assertEquals(listOf(true, false, true, false), elements.map { it is GoDebugKeyElement })
    assertEquals("http2client", (elements[3] as GoDebugValueElement).key?.text)
  }

  @Test
  fun `a setting without a value is an error`() {
    val nodes = parse("panicnil=").nodes()
    assertTrue(nodes.any { it.psi is com.intellij.psi.PsiErrorElement }, nodes.toString())
    assertEquals(listOf("panicnil"), nodes.filter { it.elementType == GoDebugElementType.Key }.map { it.text })
  }
}
