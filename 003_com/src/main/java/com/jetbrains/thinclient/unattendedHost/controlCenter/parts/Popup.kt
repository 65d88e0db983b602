/*
 * Anchors a popup at the bottom-left corner of a component's visible area.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.intellij.ui.awt.RelativePoint

import java.awt.Point

import javax.swing.JComponent

fun positionForPopup(relative: JComponent): RelativePoint {
    // Using the visible height rather than the full height keeps the popup just below the part
    // actually shown.
    return RelativePoint(relative, Point(0, relative.visibleRect.height))
}
