package com.selradex.inspections.fmtstring

import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringBadPlaceholder
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringEscapedPercent
import com.selradex.inspections.fmtstring.parser.tokens.GoFmtStringPlaceholder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GoFmtStringUtilTest {
  private fun placeholders(format: String) = GoFmtStringUtil.filterPlaceholders(GoFmtStringUtil.parse(format))

  @Test
  fun `verbs take operands in order, stars and explicit indices included`() {
    val found = placeholders("%d items, %-8s|%*d %.*f 100%% %[1]v %[3]*.[2]*[1]f")
    assertEquals(listOf("%d", "%-8s", "%*d", "%.*f", "%[1]v", "%[3]*.[2]*[1]f"), found.map { it.getText() })
    val indices = GoFmtStringUtil.operandsIndices(found)
    assertEquals(listOf(0, 1, 3, 5, 0, 0), indices.map { it.verbIndex })
    assertEquals(listOf(null, null, 2, null, null, 2), indices.map { it.widthIndex })
    assertEquals(listOf(null, null, null, 4, null, 1), indices.map { it.precisionIndex })
    assertEquals(5, GoFmtStringUtil.maxIndex(indices))
    assertEquals(10, found[1].start)
  }

  @Test
  fun `malformed verbs are told apart`() {
    val tokens = GoFmtStringUtil.parse("%[x]d and %[2d then")
    assertEquals(listOf("%[x]", "%[2d then"), tokens.filterIsInstance<GoFmtStringBadPlaceholder>().map { it.getText() })
    assertTrue(GoFmtStringUtil.hasZeroIndices(placeholders("%[0]d").single()))
    assertEquals(-1, GoFmtStringUtil.maxIndex(emptyList()))
    assertTrue(GoFmtStringUtil.parse("%").single() is GoFmtStringEscapedPercent)
    assertTrue(placeholders("%+.3e").single() is GoFmtStringPlaceholder)
  }
}
