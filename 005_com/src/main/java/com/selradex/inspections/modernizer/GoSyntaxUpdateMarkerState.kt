/*
 * Pairs a range marker with its creation-time document stamp, stored on files under
 * GO_SYNTAX_UPDATE_STATE_KEY.
 */
package com.selradex.inspections.modernizer

import com.intellij.openapi.editor.RangeMarker
import com.intellij.openapi.util.Key

data class GoSyntaxUpdateMarkerState(val rangeMarker: RangeMarker, val documentModStampWhenCreated: Long)

val GO_SYNTAX_UPDATE_STATE_KEY: Key<GoSyntaxUpdateMarkerState> = Key.create<GoSyntaxUpdateMarkerState>("GoSyntaxUpdate.State")
