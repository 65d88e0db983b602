package com.selradex.inspections.core;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/** The text of a problem a Go check reports. */
public interface GoInspectionMessage {
  @Nls
  @NotNull String getText();
}
