package com.intellij.ide.dialogs;

import org.jetbrains.annotations.Nullable;

/** A lookup over one given resource string, with a fallback for what it lacks. */
class StringResourceLookup extends NullResourceLookup {
  private final String fallback;
  private final String resource;

  StringResourceLookup(@Nullable String fallback, @Nullable String resource) {
    this.fallback = fallback;
    this.resource = resource;
  }

  @Nullable
  @Override
  public String getLabel() {
    return resource != null ? resource : fallback;
  }

  @Nullable
  @Override
  public String getFallback(long id) {
    return fallback;
  }
}
