package com.jetbrains.thinclient.navbar

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import com.jetbrains.rdclient.client.getFrontendProjectSession
import com.jetbrains.rdclient.client.getProtocolModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

/** An element of the navigation bar as the backend describes it; [child] is the next element towards the leaf. */
internal class ThinClientNavBarView private constructor(val project: Project, val model: NavBarElementModel, val child: ThinClientNavBarView?) {
  override fun toString(): String = model.name

  companion object {
    fun create(project: Project, model: NavBarElementModel, child: ThinClientNavBarView?): ThinClientNavBarView =
      ThinClientNavBarView(project, model, child)
  }
}

/** The frontend's pending work that the navigation bar waits for before it asks the backend. */
internal class ThinClientNavBarRequest {
  private val done = CompletableDeferred<Unit>()

  fun complete() {
    done.complete(Unit)
  }

  suspend fun await() {
    done.await()
  }
}

/** The navigation bar of a thin client: its elements and their children come from the backend's navigation bar model. */
internal class ThinClientNavBarModelExtension {
  /** The chain of elements from the root to the leaf at [timestamp]; true when there is nothing to show. */
  suspend fun getLeafElementImpl(session: ClientProjectSession, request: ThinClientNavBarRequest,
                                 timestamp: ActionTimestampSetModel): Pair<ThinClientNavBarView?, Boolean> = coroutineScope {
    val navigationBarModel = session.project.getFrontendProjectSession().getProtocolModel().navigationBarModel
    ThinClientNavBarModelExtensionGetLeafElementImplClosure2(request, navigationBarModel, timestamp, session)(this)
  }

  /** The children of [element], as the backend lists them. */
  suspend fun processChildren(element: ThinClientNavBarView): List<ThinClientNavBarView> = coroutineScope {
    ThinClientNavBarModelExtensionProcessChildrenChildrenClosure(element)(this).map { ThinClientNavBarView.create(element.project, it, null) }
  }
}
