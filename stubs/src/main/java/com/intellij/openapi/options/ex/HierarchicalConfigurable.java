package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

/** Host stand-in: a settings page placed under a parent page by id, which may take child pages. */
public interface HierarchicalConfigurable extends Configurable {
  String getParentId();

  HierarchicalConfigurable addChild(Configurable configurable);
}
