/*
 * Keeps one ThinClientExtension extension point name, created once with the object.
 */
package com.jetbrains.thinclient.session

import com.intellij.openapi.extensions.ExtensionPointName

internal object ExtensionHolder {
  val extensionPoint = ExtensionPointName<ThinClientExtension>("")
}
