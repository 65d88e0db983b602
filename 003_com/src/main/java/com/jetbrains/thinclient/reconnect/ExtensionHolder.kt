/*
 * Keeps one shared extension point through which ConnectionExtension implementations are looked
 * up.
 */
package com.jetbrains.thinclient.reconnect

import com.intellij.openapi.extensions.ExtensionPointName

object ExtensionHolder {
    val extensionPoint: ExtensionPointName<ConnectionExtension> =
        ExtensionPointName("")
}
