package com.intellij.fullLine.rider

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.openEditor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiManager
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.CheckSemanticResult
import com.jetbrains.rd.ide.model.CorrectnessErrorModel
import com.jetbrains.rd.ide.model.IntRangeModel
import com.jetbrains.rd.ide.model.SemanticErrorSeverity
import com.jetbrains.rd.ide.model.getRiderFullLineCompletionModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.rider.projectView.solution
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ProtocolSuggestionEnricherTest {
  @Test
  fun `the backend checks the suggestion on its line and its errors come back relative to the suggestion`(@TempDir dir: Path) {
    val editor = openEditor(dir, "Main.cs", "var x = f(<caret>);\nreturn;")
    val file = PsiManager.getInstance(editor.project).findFile(editor.virtualFile)!!
    val model = getRiderFullLineCompletionModel(editor.project.solution)
    // The backend's stand-in: an error wherever the suggestion calls "bad".
    model.checkSemantic.set { args ->
      val at = args.suggestion.indexOf("bad")
      assertEquals("var x = f();", args.context.lineText)
      CheckSemanticResult(if (at < 0) emptyArray() else
        arrayOf(CorrectnessErrorModel(IntRangeModel(args.offset + at, args.offset + at + 3), SemanticErrorSeverity.CRITICAL, "unresolved")))
    }
    model.isInlineMultilineSuitable.set { args -> args.offset > args.range.startOffset }
    val transport = LifetimeDefinition()
    FrontendAppSession.current = FrontendAppSession(Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)) {
      transport.terminate()
    }
    try {
      val enrichment = ProtocolSuggestionEnricher().enrich(editor, file, 10, "a, bad()", ")", EnrichmentTool.Aspect.values().toSet(), null, setOf(0))
      assertEquals(listOf(CorrectnessError(TextRange(3, 6), Severity.CRITICAL, "unresolved")), enrichment.errors)
      assertEquals("var x = f(a, bad());\nreturn;", enrichment.fileWithSuggestion!!.text)
      assertTrue(ProtocolMultilineSupporter().isMultilineSuitable(file, editor.document, 10))
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
