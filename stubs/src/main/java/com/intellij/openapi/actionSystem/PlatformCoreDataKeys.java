package com.intellij.openapi.actionSystem;

import java.awt.Component;

/** Host stand-in: data keys of the host's core. */
public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
}
