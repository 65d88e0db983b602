/**
 * Host stand-in: the remote UI (Lux) part of the rd protocol model. The backend draws its UI into panels and
 * windows and sends the drawing operations; the frontend renders them and reports its sizes back. Plain holders
 * of the values, properties and signals that the frontend's panel adapter and renderer use.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing

/** Which side lays a panel out: the frontend then sends its size, the backend sends the preferred sizes. */
enum class LuxLayoutSource { Frontend, Backend }

data class LxPoint(val x: Int, val y: Int)

data class LxPointD(val x: Double, val y: Double)

data class LxSize(val width: Int, val height: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

data class LxRectangleD(val x: Double, val y: Double, val width: Double, val height: Double)

/** A colour as ARGB. */
data class LxColor(val argb: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

data class LxFont(val name: String, val style: Int, val size: Float)

/** An affine transform's six matrix entries. */
data class LxTransform(
  val m00: Double = 1.0, val m10: Double = 0.0, val m01: Double = 0.0,
  val m11: Double = 1.0, val m02: Double = 0.0, val m12: Double = 0.0,
)

/** One path segment: a `PathIterator.SEG_*` type with its coordinates. */
data class LxPathSegment(val type: Int, val coords: List<Double>)

data class LxShape(val segments: List<LxPathSegment>, val windingRule: Int = 1)

data class LxStroke(val width: Float, val cap: Int, val join: Int, val miterLimit: Float, val dash: List<Float>?, val dashPhase: Float)

/** The screen the frontend shows a panel on: its bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRectangle, val scale: Double)

/** An image the backend sent once; frontends cache it by [id]. [data] is its PNG encoding. */
class LxImage(val id: Long, val data: ByteArray)

// Paints
abstract class LxPaint
data class LxColorPaint(val color: LxColor) : LxPaint()
data class LxGradientPaint(val point1: LxPointD, val color1: LxColor, val point2: LxPointD, val color2: LxColor, val isCyclic: Boolean) : LxPaint()
class LxRadialGradientPaint(
  val centerPoint: LxPointD, val radius: Float, val focusPoint: LxPointD, val fractions: FloatArray, val colors: List<LxColor>,
  val cycleMode: Int, val colorSpace: Int, val transform: LxTransform,
) : LxPaint()
class LxLinearGradientPaint(
  val startPoint: LxPointD, val endPoint: LxPointD, val fractions: FloatArray, val colors: List<LxColor>,
  val cycleMode: Int, val colorSpace: Int, val transform: LxTransform,
) : LxPaint()
class LxTexturePaint(val image: LxImage, val anchor: LxRectangleD) : LxPaint()

// State changes applied before a command
abstract class LxStateChange
class LxTransformStateChange(val transform: LxTransform) : LxStateChange()
class LxClipStateChange(val shape: LxShape?) : LxStateChange()
class LxBackgroundColorStateChange(val color: LxColor) : LxStateChange()
class LxPaintStateChange(val paint: LxPaint) : LxStateChange()
class LxStrokeStateChange(val strokeShape: LxStroke) : LxStateChange()
/** An `AlphaComposite` rule with its alpha, or XOR mode with [xorColor]. */
class LxCompositeStateChange(val rule: Int, val alpha: Float, val xorColor: LxColor? = null) : LxStateChange()
class LxFontStateChange(val font: LxFont) : LxStateChange()
class LxAliasingStateChange(val fractionalMetrics: Boolean, val textAliasing: LxTextAntiAliasing) : LxStateChange()

// Commands
abstract class LxDrawCommand
class LxDrawShapeCommand(val shape: LxShape) : LxDrawCommand()
class LxFillShapeCommand(val shape: LxShape) : LxDrawCommand()
class LxDrawImageCommand(val image: LxImage, val transform: LxTransform, val dst: LxRectangle) : LxDrawCommand()
class LxDrawTextCommand(val text: String, val x: Float, val y: Float, val width: Float, val height: Float) : LxDrawCommand()
abstract class LxDrawGlyphCommand : LxDrawCommand()
class LxDrawGlyphShapeCommand(val shape: LxShape) : LxDrawGlyphCommand()
class LxDrawGlyphTextCommand(val text: String, val font: LxFont, val x: Float, val y: Float, val isRtl: Boolean) : LxDrawGlyphCommand()
class LxCopyAreaCommand(val source: LxRectangle, val dx: Int, val dy: Int) : LxDrawCommand()
object LxClearStateCommand : LxDrawCommand()

/** One command with the state changes that come before it. */
class LxDrawOperation(val stateChanges: List<LxStateChange>, val command: LxDrawCommand)

/** The drawing of one panel: batches of operations as the backend sends them. */
class LxGraphics {
  val drawOperations = Signal<List<LxDrawOperation>>()
}

/** A frontend component placed in a backend panel (bound by a `LuxFrontendLocalComponentBinder`). */
open class LxLocalComponent(val location: String) {
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}

/** A backend panel shown by the frontend. */
open class LxPanel(val location: String, val rdid: Long, val layoutSource: LuxLayoutSource) {
  val graphics = LxGraphics()
  val visible = OptProperty<Boolean>()
  val size = OptProperty<LxSize>()
  val position = OptProperty<LxPoint>()
  val minimumSize = OptProperty<LxSize>()
  val maximumSize = OptProperty<LxSize>()
  val preferredSize = OptProperty<LxSize>()
  val cursor = OptProperty<LxCursor>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val localComponents = ViewableMap<Long, LxLocalComponent>()
  /** Asks the backend to draw the whole panel again; answers when it has. */
  val requestRepaint = RdCall<Unit, Unit>()

  override fun toString(): String = "${this::class.simpleName}($location)"
}

/** A backend window: the frontend's window follows its preferred size. */
open class LxWindow(location: String, rdid: Long, layoutSource: LuxLayoutSource) : LxPanel(location, rdid, layoutSource)

/** Host stand-in: an input event the frontend sends to a backend panel (mouse, key, focus); a plain holder. */
open class LxEvent
