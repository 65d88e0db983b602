/*
 * Supplies the Python-specific answers that a shared inline-completion feature collector asks for
 * when describing the code around the caret. The base class gets four things: the import element
 * type, two named groups of top-level package names, the set of popular import names and a scope
 * analyzer. The overrides then map generic PSI questions onto Python PSI and the Python ML
 * completion helpers. These questions cover import sources and targets, receiver types, abstract
 * methods, qualifiers, arguments, brackets, statements and reference resolution.
 */
package com.intellij.ml.inline.completion.python

import com.intellij.codeInsight.TargetElementUtil
import com.intellij.codeInsight.inline.completion.features.InlineCompletionFeaturesCollector
import com.intellij.ml.inline.completion.impl.postprocessing.features.InlineCompletionFeaturesCollectorBase
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.jetbrains.python.PyTokenTypes
import com.jetbrains.python.codeInsight.mlcompletion.PyArgumentsCompletionFeatures
import com.jetbrains.python.codeInsight.mlcompletion.PyMlCompletionHelpers
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.PyConditionalStatementPart
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyForPart
import com.jetbrains.python.psi.PyFromImportStatement
import com.jetbrains.python.psi.PyFunction
import com.jetbrains.python.psi.PyImportElement
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStatementList
import com.jetbrains.python.psi.PyTypedElement
import com.jetbrains.python.psi.StringLiteralExpression
import com.jetbrains.python.psi.resolve.PyResolveContext
import com.jetbrains.python.psi.types.TypeEvalContext

/**
 * Both groups hold first package components, the same form that getImportSource produces, so
 * `import numpy.linalg` yields "numpy".
 */
class PythonFeaturesCollector : InlineCompletionFeaturesCollectorBase(
  listOf(PyImportElement::class.java),
  mapOf(
    "data_science" to hashSetOf("numpy", "scipy", "pandas", "sklearn", "torch", "pytorch_lightning", "tensorflow",
                                "wandb", "pattern", "keras", "shogun", "chainer", "dask", "scrapy",
                                "xgboost", "theano", "nltk", "dash", "plotly", "matplotlib"),
    "web" to hashSetOf("django", "flask", "cherrypy", "pyramid", "tg", "gluon", "bottle", "tornado", "quixote")
  ),
  PyMlCompletionHelpers.getImportPopularity().keys,
  PythonScopeAnalyzer()
) {

  /**
   * For `from sklearn.linear_model import X` the source module gives "sklearn", and for `import
   * os.path` the imported name gives "os". The result is null for non-import elements or when the
   * qualified name is absent.
   */
  override fun PsiElement.getImportSource(): String? {
    if (this !is PyImportElement) return null
    return when (val parent = this.parent) {
      is PyFromImportStatement -> parent.importSourceQName?.firstComponent
      else -> this.importedQName?.firstComponent
    }
  }

  override fun getImportTarget(element: PsiElement): PsiElement? {
    if (element !is PyImportElement) return null
    val importReference = element.importReferenceExpression?.reference ?: return null
    // Only the first target candidate is used, and the result is null when the import has no
    // reference or no candidates.
    return TargetElementUtil.getInstance().getTargetCandidates(importReference).firstOrNull()
  }

  override fun getClassElement(): Class<out PsiElement> {
    return PyClass::class.java
  }

  override fun getFuncElement(): Class<out PsiElement> {
    return PyFunction::class.java
  }

  /**
   * The receiver is the nearest earlier sibling reference, such as `df` in `df.`. Classes and
   * modules are returned as they are. Functions map to the declaration of their return type, and
   * other typed elements map to the declaration of their inferred type. Any missing link gives
   * null.
   */
  override fun doGetReceiverClassElement(element: PsiElement): PsiElement? {
    val receiverReferenceExpression = PsiTreeUtil.getPrevSiblingOfType(element, PyReferenceExpression::class.java) ?: return null
    val receiverDefinition = receiverReferenceExpression.reference.resolve() ?: return null
    val context = TypeEvalContext.codeInsightFallback(element.project)
    return when (receiverDefinition) {
      is PyClass, is PyFile -> receiverDefinition
      is PyFunction -> context.getReturnType(receiverDefinition)?.declarationElement
      is PyTypedElement -> context.getType(receiverDefinition)?.declarationElement
      else -> null
    }
  }

  override fun isClass(element: PsiElement): Boolean {
    return element is PyClass
  }

  override fun isFunc(element: PsiElement): Boolean {
    return element is PyFunction
  }

  /**
   * Null means the element is outside any statement list or function, and false means the function
   * has no decorators. Only the two decorator spellings checked here count, and the function is
   * the one enclosing the nearest statement list.
   */
  override fun isInAbstractMethodBody(element: PsiElement): Boolean? {
    val statementList = PsiTreeUtil.getParentOfType(element, PyStatementList::class.java) ?: return null
    val function = PsiTreeUtil.getParentOfType(statementList, PyFunction::class.java) ?: return null
    val decoratorList = function.decoratorList ?: return false
    return decoratorList.findDecorator("abstractmethod") != null || decoratorList.findDecorator("abc.abstractmethod") != null
  }

  /**
   * Null unless the parent is an expression, in which case the count comes from the helper's
   * qualified components of that parent.
   */
  override fun getNumOfPrevQualifiers(element: PsiElement): Int? {
    return when (val parent = element.parent) {
      is PyExpression -> PyMlCompletionHelpers.getQualifiedComponents(parent).size
      else -> null
    }
  }

  override fun getKeywordId(text: String): Int? = PyMlCompletionHelpers.getKeywordId(text)

  /**
   * Only the immediate parent is checked, so text inside any string literal counts, not just
   * docstrings.
   */
  override fun isInDocstring(element: PsiElement): Boolean = element.parent is StringLiteralExpression

  /**
   * Each Python argument feature is copied field by field in the constructor's order.
   */
  override fun getArgumentFeatures(element: PsiElement): InlineCompletionFeaturesCollector.ArgumentFeatures {
    val features = PyArgumentsCompletionFeatures.getContextArgumentFeatures(element)
    return InlineCompletionFeaturesCollector.ArgumentFeatures(
      features.isInArguments,
      features.isDirectlyInArgumentContext,
      features.argumentIndex,
      features.argumentsSize,
      features.isIntoKeywordArgument,
      features.haveNamedArgLeft,
      features.haveNamedArgRight
    )
  }

  /**
   * The token list given to the shared overload is made of Python's comparison, shift,
   * shift-assignment, old `<>` and return-arrow tokens.
   */
  override fun getBracketFeatures(element: PsiElement): InlineCompletionFeaturesCollector.BracketFeatures {
    return getBracketFeatures(element, listOf(PyTokenTypes.GT, PyTokenTypes.LT, PyTokenTypes.LTLT, PyTokenTypes.GTGT, PyTokenTypes.LE,
                                              PyTokenTypes.GE, PyTokenTypes.GTGTEQ, PyTokenTypes.LTLTEQ, PyTokenTypes.NE_OLD,
                                              PyTokenTypes.RARROW))
  }

  /**
   * The shared helper takes the statement part type, its colon and its body list.
   */
  override fun isInConditionalStatement(element: PsiElement): Boolean {
    return isInStatement(element, PyConditionalStatementPart::class.java, PyTokenTypes.COLON, PyStatementList::class.java)
  }

  override fun isInForStatement(element: PsiElement): Boolean {
    return isInStatement(element, PyForPart::class.java, PyTokenTypes.COLON, PyStatementList::class.java)
  }

  override fun getBlockStatementLevel(element: PsiElement): Int {
    return getBlockStatementLevel(element, PyStatementList::class.java)
  }

  /**
   * The first element supplies the project and file for a single type evaluation context, so the
   * list must not be empty. Non-reference elements and unresolved references are dropped, and the
   * pairs keep input order.
   */
  override fun List<PsiElement>.withResolvedReference(): List<Pair<PsiElement, PsiElement>> {
    val project = this.first().project
    val typeEvalContext = TypeEvalContext.codeCompletion(project, this.first().containingFile)
    val context = PyResolveContext.defaultContext(typeEvalContext)
    return this.filterIsInstance<PyReferenceExpression>()
      .mapNotNull { reference -> reference.getReference(context).resolve()?.let { reference to it } }
  }
}
