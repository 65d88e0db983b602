package com.intellij.profiler.ui.flamechart

import java.awt.Color

/** Host stand-in: what part of a flame chart block a colour is for. */
enum class ColorType {
  BACKGROUND, BACKGROUND_FOCUSED, BACKGROUND_SHADOWED, BACKGROUND_SEARCH_MISS,
  FOREGROUND, FOREGROUND_FOCUSED, FOREGROUND_SHADOWED,
  BORDER, SEARCH_FOCUSED_BORDER;

  companion object {
    @JvmStatic
    fun findForegroundType(focused: Boolean, shadowed: Boolean, search: Boolean, searchMatches: Boolean): ColorType = when {
      focused -> FOREGROUND_FOCUSED
      shadowed || (search && !searchMatches) -> FOREGROUND_SHADOWED
      else -> FOREGROUND
    }

    @JvmStatic
    fun findBackgroundType(search: Boolean, searchMatches: Boolean, focused: Boolean, focusedGroup: Boolean, shadowed: Boolean): ColorType = when {
      focused || focusedGroup -> BACKGROUND_FOCUSED
      search && !searchMatches -> BACKGROUND_SEARCH_MISS
      shadowed -> BACKGROUND_SHADOWED
      else -> BACKGROUND
    }
  }
}

/** Host stand-in: the colours of one kind of block. */
fun interface FlameChartColorScheme {
  fun color(type: ColorType): Color
}

/** Host stand-in: the flame chart's colour schemes. */
enum class FlameChartColors(private val base: Color) : FlameChartColorScheme {
  DEFAULT(Color(0xF0A050)),
  PARENT(Color(0xC8C8C8)),
  PALE(Color(0xEEEEEE));

  override fun color(type: ColorType): Color = when (type) {
    ColorType.BACKGROUND -> base
    ColorType.BACKGROUND_FOCUSED -> base.darker()
    ColorType.BACKGROUND_SHADOWED, ColorType.BACKGROUND_SEARCH_MISS -> Color(base.red, base.green, base.blue, 90)
    ColorType.FOREGROUND, ColorType.FOREGROUND_FOCUSED -> Color.BLACK
    ColorType.FOREGROUND_SHADOWED -> Color.GRAY
    ColorType.BORDER -> Color.WHITE
    ColorType.SEARCH_FOCUSED_BORDER -> Color.BLUE
  }
}
