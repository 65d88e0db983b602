package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

/** Host stand-in: a settings page that names its parent page and takes child pages. */
public interface HierarchicalConfigurable extends Configurable {
  String getParentId();

  HierarchicalConfigurable addChild(Configurable configurable);
}
