/*
 * Decides whether a multi-line inline completion suits the caret position in Kotlin code. It
 * climbs the PSI tree from the caret element to the nearest scope, which is a block, a lambda
 * body, a function body or a whole function, and never goes past a class body. With no such scope
 * it falls back to the nearest declaration. Multi-line fits when the lines after the caret, up to
 * the end of that scope, hold only whitespace and enclosure characters from the injected
 * definition.
 */
package com.intellij.ml.inline.completion.kotlin

import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.postprocessing.enclosure.MLCompletionEnclosuresDefinition
import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.parentOfType
import com.intellij.psi.util.parents
import com.intellij.psi.util.startOffset
import org.jetbrains.kotlin.psi.KtBlockExpression
import org.jetbrains.kotlin.psi.KtClassBody
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtFunctionLiteral
import org.jetbrains.kotlin.psi.KtPrimaryConstructor

@Suppress("UnstableApiUsage")
internal class KotlinMultilineSupporter(private val enclosuresDefinition: MLCompletionEnclosuresDefinition) :
  MLCompletionMultilineSupporter {

  override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean {
    val scope = findScope(element) ?: return checkComplexDeclaration(element, document, offset)
    val startLine = document.getLineNumber(scope.element.startOffset)
    val endLine = document.getLineNumber(scope.element.endOffset)
    val current = document.getLineNumber(offset)
    // A caret above the scope's first line with no statements means an empty block; Expression
    // scopes always report one statement, so only Block scopes can pass here.
    if (current < startLine && scope.statements.isEmpty()) return true

    // The check starts on the line after the caret; if the caret sits on the scope's last line,
    // the range is empty and the result is true.
    return areSimpleLines(document, current + 1..endLine, scope.element.textRange)
  }

  // Lines are simple when, within limitRange, they hold nothing but whitespace and enclosure characters.
  private fun areSimpleLines(document: Document, lines: IntRange, limitRange: TextRange): Boolean {
    // An empty range happens when the start line passes the end, for example 8..7.
    if (lines.isEmpty()) return true
    // The intersection clips the text to the scope's range, so text on the same lines but outside
    // the scope is ignored.
    val tail = document.getText(
      TextRange(
        document.getLineStartOffset(lines.first),
        document.getLineEndOffset(lines.last)
      ).intersection(limitRange)
    )
    return tail.all { ch -> ch.isWhitespace() || enclosuresDefinition.isEnclosure(ch) }
  }

  private fun findScope(element: PsiElement): Scope? {
    // The walk starts at the element itself and stops at the first class body, so scopes outside
    // the enclosing class member are never chosen.
    return element.parents(true).takeWhile { parent -> parent !is KtClassBody }.firstNotNullOfOrNull { parent ->
      when (parent) {
        is KtBlockExpression -> Scope.Block(parent)
        is KtFunctionLiteral -> parent.bodyBlockExpression?.let(Scope::Block)
        is KtFunction -> {
          val body = parent.bodyExpression
          // The check is strict, so an element inside the body uses the body as its scope, while
          // an element in the signature uses the whole function.
          if (body?.let { PsiTreeUtil.isAncestor(it, element, true) } == true) {
            body.let(Scope::Expression)
          }
          else {
            // A primary constructor has no body of its own, so the containing class or object
            // becomes the scope.
            if (parent is KtPrimaryConstructor) Scope.Expression(parent.containingClassOrObject as KtExpression)
            else Scope.Expression(parent as KtExpression)
          }
        }
        else -> null
      }
    }
  }

  private fun checkComplexDeclaration(element: PsiElement, document: Document, offset: Int): Boolean {
    // With no enclosing declaration there is nothing to limit, so multi-line is allowed.
    val parent = element.parentOfType<KtDeclaration>() ?: return true
    val startLine = document.getLineNumber(parent.startOffset)
    // Multi-line is rejected only when the caret is on the declaration's first line and code
    // follows it inside the declaration.
    if (startLine != document.getLineNumber(offset)) return true
    val endLine = document.getLineNumber(parent.endOffset)
    return areSimpleLines(document, startLine + 1..endLine, parent.textRange)
  }

  private sealed interface Scope {
    val element: KtExpression
    val statements: List<KtExpression>

    class Block(override val element: KtBlockExpression) : Scope {
      override val statements: List<KtExpression>
        get() = element.statements
    }

    class Expression(override val element: KtExpression) : Scope {
      override val statements: List<KtExpression>
        get() = listOf(element)
    }
  }
}
