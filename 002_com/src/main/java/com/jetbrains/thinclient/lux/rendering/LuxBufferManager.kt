package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.Image
import java.awt.image.BufferedImage
import java.awt.image.VolatileImage

/** The bitmap a panel's draw operations go to; it is drawn on screen at each paint and made anew when the panel resizes. */
internal abstract class LuxBufferManager(protected val component: LuxFrontendPanel) {
  protected abstract val buffer: Image?

  fun hasBuffer(): Boolean = buffer != null

  val bufferSizeInBytes: Long
    get() = buffer?.let { it.getWidth(null).toLong() * it.getHeight(null) * 4 } ?: 0L

  /** Makes a buffer of the panel's size; false when the panel has no size yet. */
  fun recreateBuffer(): Boolean {
    val width = component.width
    val height = component.height
    if (width <= 0 || height <= 0) return false
    dispose()
    return create(width, height)
  }

  protected abstract fun create(width: Int, height: Int): Boolean

  abstract fun createGraphics(): Graphics2D?

  fun draw(g: Graphics2D) {
    buffer?.let { g.drawImage(it, 0, 0, null) }
  }

  abstract fun dispose()
}

internal class LuxBufferedImageBufferManager(component: LuxFrontendPanel) : LuxBufferManager(component) {
  override var buffer: BufferedImage? = null

  override fun create(width: Int, height: Int): Boolean {
    buffer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
    return true
  }

  override fun createGraphics(): Graphics2D? = buffer?.createGraphics()

  override fun dispose() {
    buffer = null
  }
}

/** A buffer in video memory, where the screen's device accelerates images. */
internal class LuxVolatileImageBufferManager(component: LuxFrontendPanel) : LuxBufferManager(component) {
  override var buffer: VolatileImage? = null

  override fun create(width: Int, height: Int): Boolean {
    buffer = component.createVolatileImage(width, height) ?: return false
    return true
  }

  override fun createGraphics(): Graphics2D? {
    val image = buffer ?: return null
    if (image.validate(component.graphicsConfiguration) == VolatileImage.IMAGE_INCOMPATIBLE) return null
    return image.createGraphics()
  }

  override fun dispose() {
    buffer?.flush()
    buffer = null
  }
}
