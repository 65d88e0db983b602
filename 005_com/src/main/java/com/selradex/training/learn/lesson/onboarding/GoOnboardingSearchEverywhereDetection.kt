/*
 * Tells a lesson whether a component lies inside Search Everywhere, passing the check to the
 * lesson utility.
 */
package com.selradex.training.learn.lesson.onboarding

import com.intellij.ui.components.fields.ExtendableTextField
import training.dsl.LessonUtil
import training.dsl.TaskRuntimeContext
import java.awt.Component

class GoOnboardingSearchEverywhereDetection : (TaskRuntimeContext, Component) -> Boolean {
  override fun invoke(previous: TaskRuntimeContext, now: Component): Boolean {
    // Any other component type throws a ClassCastException.
    now as ExtendableTextField
    return LessonUtil.checkInsideSearchEverywhere(previous, now)
  }
}
