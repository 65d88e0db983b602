// Host stand-in: the protocol model of full-line completion between the frontend and its language backend, which
// checks suggestions against its own semantic model. That backend is another host and is not here: whoever plays it
// answers the calls by setting their handlers; unanswered calls fail.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rider.model.RdFrontendDocumentId
import com.jetbrains.rider.projectView.Solution

/** Host stand-in: a text range as the protocol carries it. */
class RdTextRange(val startOffset: Int, val endOffset: Int)

/** Host stand-in: an offset range of the checked suggestion. */
class IntRangeModel(val startRange: Int, val endRange: Int)

/** Host stand-in: asks whether a multi-line suggestion suits the element's range at the offset. */
class IsInlineMultilineSuitableArgs(val documentId: RdFrontendDocumentId, val range: RdTextRange, val offset: Int)

/** Host stand-in: the line of the suggestion (zero-based number and text). */
class CSharpContext(val lineNumber: Int, val lineText: String)

/** Host stand-in: asks the backend to check a suggestion inserted at its offset. */
class CheckSemanticArgs(
  val documentId: RdFrontendDocumentId,
  val suggestion: String,
  val suffix: String,
  val offset: Int,
  val suggestionRange: IntRangeModel,
  val matchedEnclosuresIndices: List<Int>?,
  val context: CSharpContext,
  val documentText: String?,
)

enum class SemanticErrorSeverity { CRITICAL, ACCEPTABLE }

/** Host stand-in: the name of a colour key of the backend's highlighting. */
class TextAttributesKeyModel(val externalName: String)

/** Host stand-in: a range of the checked suggestion that the backend reports. */
abstract class SpecialRangeModel(val range: IntRangeModel)

class CorrectnessErrorModel(range: IntRangeModel, val severity: SemanticErrorSeverity, val debugName: String) : SpecialRangeModel(range)

class HighlightedRangeModel(range: IntRangeModel, val textAttributesKey: TextAttributesKeyModel) : SpecialRangeModel(range)

class CheckSemanticResult(val specialRanges: Array<SpecialRangeModel>)

/** Host stand-in: the calls of full-line completion to the backend. */
class RiderFullLineCompletionModel {
  val isInlineMultilineSuitable = RdCall<IsInlineMultilineSuitableArgs, Boolean>()
  val checkSemantic = RdCall<CheckSemanticArgs, CheckSemanticResult>()
}

/** The solution's model of full-line completion, made on first use. */
fun getRiderFullLineCompletionModel(solution: Solution): RiderFullLineCompletionModel = solution.fullLineCompletionModel
