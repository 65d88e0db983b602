package com.intellij.ui;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the recent entries of a project's history fields, newest first, kept while the host runs. */
public final class RecentsManager {
  private static final Map<Project, RecentsManager> INSTANCES = new WeakHashMap<>();
  private static final int MAX = 20;
  private final Map<String, List<String>> myEntries = new ConcurrentHashMap<>();

  public static synchronized RecentsManager getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new RecentsManager());
  }

  public List<String> getRecentEntries(String key) {
    List<String> entries = myEntries.get(key);
    return entries == null ? null : new ArrayList<>(entries);
  }

  public void registerRecentEntry(String key, String entry) {
    List<String> entries = myEntries.computeIfAbsent(key, k -> new ArrayList<>());
    synchronized (entries) {
      entries.remove(entry);
      entries.add(0, entry);
      if (entries.size() > MAX) entries.remove(MAX);
    }
  }
}
