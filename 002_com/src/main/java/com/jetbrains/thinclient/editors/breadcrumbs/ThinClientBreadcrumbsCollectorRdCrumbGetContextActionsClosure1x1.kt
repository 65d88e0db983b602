/*
 * Swing action for one breadcrumb context action. When performed, it starts the crumb's
 * actionExecute call with the event's id, command and modifiers, bound to the project's lifetime.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

internal class ThinClientBreadcrumbsCollectorRdCrumbGetContextActionsClosure1x1(
    val action: CrumbAction,
    val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
    name: String
) : AbstractAction(name) {
    override fun actionPerformed(e: ActionEvent?) {
        // A null event starts nothing.
        if (e != null) {
            action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(e.id, e.actionCommand, 0, e.modifiers))
        }
    }
}
