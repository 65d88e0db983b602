package com.intellij.openapi.util;

import com.intellij.openapi.project.Project;

import java.awt.Point;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the places of the project's windows and popups, kept while the project is open. */
public class WindowStateService {
  private final Map<String, Point> locations = new ConcurrentHashMap<>();

  public static WindowStateService getInstance(Project project) {
    return project.getService(WindowStateService.class);
  }

  public Point getLocation(String key) {
    Point location = locations.get(key);
    return location == null ? null : new Point(location);
  }

  public void putLocation(String key, Point location) {
    if (location == null) locations.remove(key);
    else locations.put(key, new Point(location));
  }
}
