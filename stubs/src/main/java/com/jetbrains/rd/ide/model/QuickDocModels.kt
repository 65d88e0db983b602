// Host stand-in: the protocol models of quick documentation (the platform generates them). The frontend starts a
// session for a text control and an offset; the backend answers with the element's documentation and, for each
// link followed in it, the linked element's. Plain holders of the calls and values their callers use.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ui.icons.IconModel

/** Host stand-in: the id of a backend text control that a frontend editor is bound to. */
data class TextControlId(val documentId: String, val editorId: Int)

class SessionRequest(val textControlId: TextControlId, val offset: Int)

/** The documentation of an element: HTML and where the element is. */
class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconModel?)

/** A quick documentation session: the first element's documentation, and a call that follows a link. */
class QuickDocSession(val initialInfo: QuickDocElementInfo) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo>()
}

class QuickDocHostModel {
  /** Starts a session; null when there is no documentation at the offset. */
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession?>()
}

val IProtocol.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
