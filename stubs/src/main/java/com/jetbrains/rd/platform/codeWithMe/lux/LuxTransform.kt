/** Host stand-in: shape transforms of the remote UI (Lux) renderer. */
package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.Shape
import java.awt.geom.AffineTransform

object LuxTransform {
  fun transformShape(shape: Shape?, transform: AffineTransform): Shape? = shape?.let { transform.createTransformedShape(it) }
}
