/** Host stand-in: the graphics state the remote UI (Lux) renderer keeps between draw operations. */
package com.jetbrains.rd.platform.codeWithMe.lux.awt

import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing
import java.awt.AlphaComposite
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Composite
import java.awt.Font
import java.awt.Paint
import java.awt.Shape
import java.awt.Stroke
import java.awt.geom.AffineTransform

class LuxGraphicsState {
  val transform = AffineTransform()
  var userClip: Shape? = null
  var backgroundColor: Color = Color.WHITE
  var paint: Paint = Color.BLACK
  var stroke: Stroke = BasicStroke()
  var composite: Composite = AlphaComposite.SrcOver
  var font: Font? = null
  var fractionalMetrics: Boolean = false
  var textAliasing: LxTextAntiAliasing = LxTextAntiAliasing.Default

  /** The paint when it is a plain colour. */
  val foregroundColor: Color get() = paint as? Color ?: Color.BLACK

  fun clear() {
    transform.setToIdentity()
    userClip = null
    backgroundColor = Color.WHITE
    paint = Color.BLACK
    stroke = BasicStroke()
    composite = AlphaComposite.SrcOver
    font = null
    fractionalMetrics = false
    textAliasing = LxTextAntiAliasing.Default
  }
}
