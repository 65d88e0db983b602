/*
 * Supplies the JavaScript-specific PSI answers that the shared inline-completion feature collector
 * base needs: how ES6 imports are found and resolved, which elements count as classes or
 * functions, the receiver type before an element, argument position, bracket tokens and statement
 * nesting. The base is constructed with the two ES6 import PSI classes, a set of popular imports
 * read from a resource, no topic mapping and an empty scope analyzer. Keyword ids come from the
 * map given to the constructor, or else from the default list's indices.
 */
package com.intellij.ml.inline.completion.js

import com.intellij.codeInsight.TargetElementUtil
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesScopeAnalyzer
import com.intellij.lang.ecmascript6.psi.ES6ImportSpecifier
import com.intellij.lang.ecmascript6.psi.ES6ImportedBinding
import com.intellij.lang.javascript.JSTargetElementEvaluator
import com.intellij.lang.javascript.JSTokenTypes
import com.intellij.lang.javascript.psi.JSArgumentList
import com.intellij.lang.javascript.psi.JSBlockStatement
import com.intellij.lang.javascript.psi.JSExpression
import com.intellij.lang.javascript.psi.JSFile
import com.intellij.lang.javascript.psi.JSForInStatement
import com.intellij.lang.javascript.psi.JSForStatement
import com.intellij.lang.javascript.psi.JSFunction
import com.intellij.lang.javascript.psi.JSIfStatement
import com.intellij.lang.javascript.psi.JSReferenceExpression
import com.intellij.lang.javascript.psi.JSTypeDeclarationOwner
import com.intellij.lang.javascript.psi.ecmal4.JSClass
import com.intellij.lang.javascript.psi.impl.JSReferenceExpressionImpl
import com.intellij.ml.inline.completion.impl.postprocessing.features.InlineCompletionFeaturesCollectorBase
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.containers.CollectionFactory

// Keywords are numbered by their position in the default list.
class JSFeaturesCollector(
  val keywordMap: Map<String, Int> = listOf(
    "boolean", "break", "case", "catch", "class", "const", "continue", "debugger",
    "default", "delete", "do", "else", "enum", "export", "extends", "false",
    "finally", "for", "function", "if", "implements", "import", "in", "instanceof",
    "interface", "let", "new", "null", "package", "private", "protected", "public",
    "return", "static", "super", "switch", "this", "throw", "true", "try",
    "typeof", "var", "void", "while", "with", "yield", "abstract", "arguments",
    "await", "byte", "char", "double", "eval", "final", "float", "goto",
    "int", "long", "native", "short", "synchronized", "throws", "transient", "volatile"
  ).mapIndexed { index, keyword -> keyword to index }.toMap()
) : InlineCompletionFeaturesCollectorBase(
  importClasses = listOf(ES6ImportSpecifier::class.java, ES6ImportedBinding::class.java),
  topicToLibraries = emptyMap(),
  popularImports = popularImports,
  scopeAnalyzer = InlineCompletionFeaturesScopeAnalyzer.EMPTY
) {

  private companion object {
    /**
     * Matches single or double quotes, so an import path such as 'react' becomes react in
     * getImportSource.
     */
    val QUOTES_REGEX = Regex("[\"\']")

    /**
     * Read once, when the companion initializes. The !! makes this fail with an exception if
     * popularImports.txt is missing from the class loader's resources. Each newline-separated line
     * becomes one entry.
     */
    val popularImports: Set<String> =
      CollectionFactory.createSmallMemoryFootprintSet(
        javaClass.classLoader.getResource("popularImports.txt")!!
          .readBytes()
          .toString(Charsets.UTF_8)
          .split("\n"))
  }

  // Both import kinds go through their declaration's from clause, so the text "'./utils'" yields
  // ./utils. Any other element, or a missing clause, gives null.
  override fun PsiElement.getImportSource(): String? =
    when (this) {
      is ES6ImportSpecifier -> declaration
      is ES6ImportedBinding -> declaration
      else -> null
    }?.fromClause?.referenceText?.replace(QUOTES_REGEX, "")

  // A binding takes the first of its resolve results, and a specifier takes the first target
  // candidate of its reference. The result is null when neither kind applies or nothing resolves.
  override fun getImportTarget(element: PsiElement): PsiElement? {
    if (element is ES6ImportedBinding) {
      val resolveResults = element.multiResolve(false)
      return resolveResults.firstOrNull()?.element
    }
    return (element as? ES6ImportSpecifier)?.reference?.let {
      TargetElementUtil.getInstance().getTargetCandidates(it).firstOrNull()
    }
  }

  override fun getClassElement() = JSClass::class.java
  override fun getFuncElement() = JSFunction::class.java

  override fun isClass(element: PsiElement) = element is JSClass
  override fun isFunc(element: PsiElement) = element is JSFunction

  override fun doGetReceiverClassElement(element: PsiElement): PsiElement? {
    // Only a reference expression that is a preceding sibling of the element is used. Without one
    // there is no receiver.
    val forReferenceExpression = PsiTreeUtil.getPrevSiblingOfType(element, JSReferenceExpression::class.java) ?: return null
    // singleOrNull drops ambiguous targets as well as unresolved ones, so both give null.
    val target = JSTargetElementEvaluator.resolveAndAdjustTarget(forReferenceExpression).singleOrNull() ?: return null
    // Classes and files are returned as they are; functions and typed declarations give their type element
    return when (target) {
      is JSClass, is JSFile -> target
      is JSFunction -> target.returnTypeElement
      is JSTypeDeclarationOwner -> target.getTypeElement()
      else -> null
    }
  }

  // Always null, so this feature has no value for JavaScript.
  override fun isInAbstractMethodBody(element: PsiElement): Boolean? =
    null

  // Follows first children down from the parent expression and counts the named reference
  // expressions. For a parent a.b.c, the chain a.b.c, then a.b, then a gives 3. A parent that is
  // not an expression gives null.
  override fun getNumOfPrevQualifiers(element: PsiElement): Int? {
    return element.parent
      ?.let { it as? JSExpression }
      ?.let { expr ->
        generateSequence<PsiElement>(expr) {
          it.firstChild
        }.filterIsInstance<JSReferenceExpressionImpl>()
          .mapNotNull { it.referencedName }
          .count()
      }
  }

  // Null for any non-keyword. With the default list, "break" gives 1 and "volatile" gives 63.
  override fun getKeywordId(text: String): Int? =
    keywordMap[text]

  override fun getArgumentFeatures(element: PsiElement): InlineCompletionFeaturesCollector.ArgumentFeatures {
    val isInArguments: Boolean
    val isInDirectArguments: Boolean
    val argumentIndex: Int?
    val argumentsSize: Int?
    val argumentsParent = PsiTreeUtil.getParentOfType(element, JSArgumentList::class.java)
    // True inside any enclosing argument list, however deeply nested.
    isInArguments = argumentsParent != null
    // Narrower: only when the element's parent, or its parent reference expression, sits in an
    // argument list.
    isInDirectArguments = isDirectlyInArgumentsContext(element)
    if (argumentsParent != null) {
      val children = argumentsParent.arguments
      argumentsSize = children.size
      // isAncestor is non-strict, so an argument counts when it is the element itself. In f(a, b|)
      // the index is 1 and the size is 2. An element between arguments, such as a comma, matches
      // no argument and gets a null index.
      argumentIndex = children.indices.find {
        PsiTreeUtil.isAncestor(children[it], element, false)
      }
    } else {
      argumentsSize = null
      argumentIndex = null
    }
    return InlineCompletionFeaturesCollector.ArgumentFeatures(isInArguments, isInDirectArguments, argumentIndex, argumentsSize)
  }

  private fun isDirectlyInArgumentsContext(locationPsi: PsiElement) =
    locationPsi.parent is JSArgumentList ||
    locationPsi.parent is JSReferenceExpression && locationPsi.parent.parent is JSArgumentList

  // Comparison, shift, arrow (=> and ->) and pipe tokens are handed to the base overload together
  // with the element.
  override fun getBracketFeatures(element: PsiElement): InlineCompletionFeaturesCollector.BracketFeatures =
    getBracketFeatures(
      element,
      listOf(
        JSTokenTypes.GT,
        JSTokenTypes.LT,
        JSTokenTypes.LTLT,
        JSTokenTypes.GTGT,
        JSTokenTypes.LE,
        JSTokenTypes.GE,
        JSTokenTypes.GTGTEQ,
        JSTokenTypes.LTLTEQ,
        JSTokenTypes.GTGTGT,
        JSTokenTypes.GTGTGTEQ,
        JSTokenTypes.EQGT,
        JSTokenTypes.MINUSGT,
        JSTokenTypes.PIPE
      )
    )

  // The if statement class, its opening brace token and the block class are passed to the shared
  // helper.
  override fun isInConditionalStatement(element: PsiElement) =
    isInStatement(element, JSIfStatement::class.java, JSTokenTypes.LBRACE, JSBlockStatement::class.java)

  // Covers both classic for loops and for-in loops; a match for either one gives true.
  override fun isInForStatement(element: PsiElement) =
    isInStatement(element, JSForStatement::class.java, JSTokenTypes.LBRACE, JSBlockStatement::class.java) ||
    isInStatement(element, JSForInStatement::class.java, JSTokenTypes.LBRACE, JSBlockStatement::class.java)

  // Nesting depth is counted in JSBlockStatement elements.
  override fun getBlockStatementLevel(element: PsiElement) =
    getBlockStatementLevel(element, JSBlockStatement::class.java)
}
