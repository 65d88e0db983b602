// Host stand-in: the protocol's highlighter models that the backend sends to the frontend's editors.
package com.jetbrains.rd.ide.model

/** Host stand-in: a highlighted range of a document, as the protocol carries it. */
open class HighlighterModel(val start: Int, val end: Int)

/** Host stand-in: what a default highlighter tells of its origin. */
class HighlighterInfo(val isFromInjection: Boolean)

/** Host stand-in: a highlighter with its optional info. */
class DefaultHighlighterModel(start: Int, end: Int, val info: HighlighterInfo?) : HighlighterModel(start, end)
