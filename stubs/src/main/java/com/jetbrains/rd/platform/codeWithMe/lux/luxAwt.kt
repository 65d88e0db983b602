/** Host stand-in: conversions between the remote UI (Lux) model's values and their AWT counterparts. */
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCompositeStateChange
import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxFont
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxPointD
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxShape
import com.jetbrains.rd.ide.model.LxSize
import com.jetbrains.rd.ide.model.LxStroke
import com.jetbrains.rd.ide.model.LxTransform
import com.jetbrains.rd.platform.colors.toColor
import java.awt.AlphaComposite
import java.awt.BasicStroke
import java.awt.Composite
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.Point
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.geom.Path2D
import java.awt.geom.PathIterator
import java.awt.geom.Point2D

fun LxTextAntiAliasing.toAwtHint(): Any = awtHint

fun Point.toLx(): LxPoint = LxPoint(x, y)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun LxSize.fromLx(): Dimension = Dimension(width, height)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)

fun LxPointD.fromLxDouble(): Point2D = Point2D.Double(x, y)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun LxFont.fromLx(): Font = Font(name, style, 1).deriveFont(size)

fun LxTransform.fromLx(): AffineTransform = AffineTransform(m00, m10, m01, m11, m02, m12)

fun LxShape.fromLx(): Path2D {
  val path = Path2D.Double(windingRule)
  for (segment in segments) {
    val c = segment.coords
    when (segment.type) {
      PathIterator.SEG_MOVETO -> path.moveTo(c[0], c[1])
      PathIterator.SEG_LINETO -> path.lineTo(c[0], c[1])
      PathIterator.SEG_QUADTO -> path.quadTo(c[0], c[1], c[2], c[3])
      PathIterator.SEG_CUBICTO -> path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5])
      PathIterator.SEG_CLOSE -> path.closePath()
    }
  }
  return path
}

fun LxStroke.fromLx(): Any = BasicStroke(width, cap, join, miterLimit, dash?.toFloatArray(), dashPhase)

fun LxCompositeStateChange.fromLx(): Composite =
  xorColor?.let { XorCompositeStub(it.toColor()) } ?: AlphaComposite.getInstance(rule, alpha)

/** Whether the backend knows this frontend's metrics for [char]: the font metrics reporter sends those of ASCII. */
fun metricsAreSyncedFor(char: Char): Boolean = char.code < 128
