/*
 * Suspends on a protocol call to fetch the child nav bar elements of one view's node.
 */
package com.jetbrains.thinclient.navbar

import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import kotlinx.coroutines.CoroutineScope

internal class ThinClientNavBarModelExtensionProcessChildrenChildrenClosure(
  private val psiElement: ThinClientNavBarView
) : suspend (CoroutineScope) -> List<NavBarElementModel> {

  override suspend fun invoke(scope: CoroutineScope): List<NavBarElementModel> {
    // The navigation bar model is looked up again from the view's project on each invocation
    // rather than held by the closure.
    val navigationBarModel = psiElement.project.getFrontendProjectSession().getProtocolModel().navigationBarModel
    // Children are requested by the node id of the view's model.
    return navigationBarModel.getChildren.startSuspending(psiElement.model.nodeId)
  }
}
