/*
 * Adapts the generic tree visitor to a project view pane, finding each node's parent through the
 * pane model's items by id.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor

class ThinClientTreeVisitor(model: RdProjectViewAsyncPane, id: Int) : GenericTreeVisitor(
  id,
  { model.items[it]?.parentId }
)
