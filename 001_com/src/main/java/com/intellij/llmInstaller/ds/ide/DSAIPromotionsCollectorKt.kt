/*
 * Stores a promo window's statistics activity as a client property on its preferred focused
 * component, so the start and finish logging can share it.
 */
@file:JvmName("DSAIPromotionsCollectorKt")

package com.intellij.llmInstaller.ds.ide

import com.intellij.internal.statistic.StructuredIdeActivity
import com.intellij.llmInstaller.ui.promo2.AIPromoWindow
import com.intellij.openapi.util.Key
import com.intellij.ui.ClientProperty

private val KEY: Key<StructuredIdeActivity> = Key.create("ds.ai.promo.activity")

internal var AIPromoWindow.activity: StructuredIdeActivity?
  get() = ClientProperty.get(preferredFocusedComponent, KEY)
  set(value) = ClientProperty.put(preferredFocusedComponent, KEY, value)
