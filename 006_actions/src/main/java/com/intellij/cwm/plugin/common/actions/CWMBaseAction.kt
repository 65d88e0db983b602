package com.intellij.cwm.plugin.common.actions

/** Marks the actions of remote collaboration sessions. */
interface CWMBaseAction
