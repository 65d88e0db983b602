package com.selradex.microservices.endpoints

import com.selradex.psi.GoStringLiteral
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

/** An HTTP endpoint a Go file declares: its URL path, its HTTP methods (none: any) and the string literal naming it. */
class GoEndpointData(val url: String, val httpMethods: List<String>, source: GoStringLiteral) {
  private val sourcePointer: SmartPsiElementPointer<GoStringLiteral> = SmartPointerManager.createPointer(source)

  /** The literal, or null once it is gone. */
  val sourcePsi: GoStringLiteral? get() = sourcePointer.element
}
