package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing

/** Protocol model: the kind of font that a set of metrics measures. */
enum class FontType { UI, Editor, Monospaced }

/** Protocol model: what a font's metrics depend on; metrics sent once are not sent again for an equal key. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** Protocol model: advances of the ASCII characters, a CJK ideograph and a Hangul syllable. */
class CharacterAdvances(val asciiAdvances: FloatArray, val cjkAdvance: Float, val hangulAdvance: Float)

/** Protocol model: the measured advances of a font under its key. */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** Protocol model: how the host renders text, with the metrics of the fonts it uses. */
class RemoteTextRenderingProperties(
  val uiAntiAliasing: LxTextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
