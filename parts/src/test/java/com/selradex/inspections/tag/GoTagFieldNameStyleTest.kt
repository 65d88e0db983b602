package com.selradex.inspections.tag

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GoTagFieldNameStyleTest {
  @Test
  fun `a tag's style is guessed from its value and renames a field in that style`() {
    val renamed = listOf("user_id", "user-id", "userId", "UserId", "-", "").map { tag ->
      GoTagFieldNameStyle.guessStyle(tag)?.apply("userName")
    }
    assertEquals(listOf("user_name", "user-name", "userName", "UserName", null, null), renamed)
  }

  @Test
  fun `the last used style is offered first, the others keep their order`() {
    GoTagFieldNameStyle.setLastUsedStyle(GoTagFieldNameStyle.CAMEL_CASE)
    try {
      assertEquals(listOf("camel", "snake", "lisp", "pascal"), GoTagFieldNameStyle.getStyles().map { it.toString() })
    }
    finally {
      GoTagFieldNameStyle.setLastUsedStyle(null)
    }
    assertEquals("snake", GoTagFieldNameStyle.getStyles().first().toString())
    assertNull(GoTagFieldNameStyle.guessStyle(null))
  }
}
