/*
 * Stores a per-editor crumb Lifetime in the editor's user data.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime

internal var Editor.crumbLifetime by userData<Lifetime>()
