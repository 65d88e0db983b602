package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import java.awt.Graphics2D

/** Told of the renderer's steps: a new bitmap buffer, each operation drawn on it, the buffer drawn on screen. */
interface LuxRendererListener {
  fun afterBitmapBufferCreated() {}

  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {}

  fun afterBitmapBufferDrawn(g: Graphics2D) {}
}
