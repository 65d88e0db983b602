/** Host stand-in: XOR painting with [color], which `Graphics.setXORMode` applies (no composite can carry it). */
package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.AlphaComposite
import java.awt.Color
import java.awt.Composite
import java.awt.CompositeContext
import java.awt.RenderingHints
import java.awt.image.ColorModel

class XorCompositeStub(val color: Color) : Composite {
  override fun createContext(srcColorModel: ColorModel, dstColorModel: ColorModel, hints: RenderingHints): CompositeContext =
    AlphaComposite.SrcOver.createContext(srcColorModel, dstColorModel, hints)
}
