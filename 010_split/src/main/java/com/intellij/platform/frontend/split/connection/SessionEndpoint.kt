/*
 * Sealed marker type for session endpoints, such as UriHolder below.
 */
package com.intellij.platform.frontend.split.connection

internal sealed interface SessionEndpoint
