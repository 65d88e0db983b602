/*
 * Exposes an action toolbar's component as an ActiveComponent, making it transparent and
 * borderless when requested.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI

class UnattendedHostMenuLabelActionActionPerformedPopupClosure1x2(private val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {

    /**
     * Each call reapplies these settings to the toolbar's own component and returns that same
     * instance.
     */
    override fun getComponent() = rightActionToolbar.component.apply {
        isOpaque = false
        border = JBUI.Borders.empty()
    }
}
