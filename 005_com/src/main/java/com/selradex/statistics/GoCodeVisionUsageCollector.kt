package com.selradex.statistics

import com.selradex.psi.GoConstDefinition
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoMethodSpec
import com.selradex.psi.GoTypeDeclaration
import com.selradex.psi.GoTypeSpec
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.GoVarOrConstDeclaration
import com.selradex.psi.GoVarOrConstSpec
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.psi.PsiElement

/** Usage statistics of the Go code vision hints: clicks on the usages and implementations hints, by the kind of declaration. */
object GoCodeVisionUsageCollector : CounterUsagesCollector() {
  /** The kind of declaration whose hint was clicked. */
  enum class Location { FUNCTION, METHOD, INTERFACE, INTERFACE_METHOD, TYPE, VARIABLE, CONSTANT, OTHER }

  private val GROUP = EventLogGroup("go.code.vision", 1)
  private val LOCATION = EventFields.Enum<Location>("location")
  val USAGES_CLICKED_EVENT_ID = GROUP.registerEvent("usages.clicked", LOCATION)
  val IMPLEMENTATION_CLICKED_EVENT_ID = GROUP.registerEvent("implementation.clicked", LOCATION)

  override fun getGroup(): EventLogGroup = GROUP

  fun getLocation(element: PsiElement): Location = when (element) {
    is GoFunctionDeclaration -> Location.FUNCTION
    is GoMethodDeclaration -> Location.METHOD
    is GoMethodSpec -> Location.INTERFACE_METHOD
    is GoTypeSpec -> if (GoTypeUtil.isInterface(element)) Location.INTERFACE else Location.TYPE
    is GoVarDefinition -> Location.VARIABLE
    is GoConstDefinition -> Location.CONSTANT
    // a declaration holding one entity counts as that entity
    is GoTypeDeclaration -> element.typeSpecList.singleOrNull()?.let(::getLocation) ?: Location.OTHER
    is GoVarOrConstDeclaration<*> -> element.specList.singleOrNull()?.let(::getLocation) ?: Location.OTHER
    is GoVarOrConstSpec<*> -> element.definitionList.singleOrNull()?.let(::getLocation) ?: Location.OTHER
    else -> Location.OTHER
  }
}
