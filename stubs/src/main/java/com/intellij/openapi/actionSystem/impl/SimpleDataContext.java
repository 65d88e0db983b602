package com.intellij.openapi.actionSystem.impl;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;

/** Host stand-in: data contexts made of given values. */
public final class SimpleDataContext {
  private SimpleDataContext() {}

  public static Builder builder() {
    return new Builder();
  }

  /** Collects values by key, then makes the context that answers them. */
  public static final class Builder {
    private final java.util.Map<String, Object> myValues = new java.util.HashMap<>();

    public <T> Builder add(com.intellij.openapi.actionSystem.DataKey<? super T> key, T value) {
      if (value != null) myValues.put(key.getName(), value);
      return this;
    }

    public DataContext build() {
      java.util.Map<String, Object> values = new java.util.HashMap<>(myValues);
      return values::get;
    }
  }

  public static DataContext getProjectContext(Project project) {
    return dataId -> CommonDataKeys.PROJECT.getName().equals(dataId) ? project : null;
  }
}
