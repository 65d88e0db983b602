package com.intellij.internal.statistic.collectors.fus.ui.persistence;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.diagnostic.Logger;

import java.awt.event.InputEvent;

/** Host stand-in: usage statistics of toolbar clicks; the host keeps no statistics, it logs the click. */
public final class ToolbarClicksCollector {
  private static final Logger LOG = Logger.getInstance(ToolbarClicksCollector.class);

  private ToolbarClicksCollector() {}

  public static void record(AnAction action, String place, InputEvent event, DataContext dataContext) {
    LOG.debug("toolbar click: " + action + " in " + place);
  }
}
