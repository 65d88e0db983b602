// Host stand-in: the breadcrumbs of a backend's text control.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
