package com.intellij.codeInspection.ex;

import com.intellij.codeInsight.daemon.HighlightDisplayKey;
import com.intellij.openapi.project.Project;
import host.Host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: an inspection profile: which inspection tools are on. A tool not switched in the profile is on when
 * its descriptor registration says enabledByDefault="true".
 */
public class InspectionProfileImpl {
  private final String name;
  private final Map<String, Boolean> enabled = new ConcurrentHashMap<>();

  public InspectionProfileImpl(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean isToolEnabled(HighlightDisplayKey key) {
    if (key == null) return false;
    Boolean value = enabled.get(key.getShortName());
    if (value != null) return value;
    for (String point : new String[]{"com.intellij.localInspection", "com.intellij.globalInspection"}) {
      for (var record : Host.INSTANCE.extensionRecords(point)) {
        if (key.getShortName().equals(record.getAttributes().get("shortName"))) {
          return "true".equals(record.getAttributes().get("enabledByDefault"));
        }
      }
    }
    return false;
  }

  public void setToolEnabled(String shortName, boolean enabled, Project project) {
    this.enabled.put(shortName, enabled);
  }

  private final Map<String, Object> tools = new ConcurrentHashMap<>();

  /** The profile's instance of the inspection registered under the short name, with its settings; made on first request. */
  public com.intellij.codeInspection.InspectionProfileEntry getUnwrappedTool(String shortName, com.intellij.psi.PsiElement element) {
    Project project = element == null ? null : element.getProject();
    return (com.intellij.codeInspection.InspectionProfileEntry)tools.computeIfAbsent(shortName, name -> {
      for (String point : new String[]{"com.intellij.localInspection", "com.intellij.globalInspection"}) {
        for (var record : Host.INSTANCE.extensionRecords(point)) {
          if (name.equals(record.getAttributes().get("shortName"))) return Host.INSTANCE.extensionInstance(record, project);
        }
      }
      throw new IllegalArgumentException("no inspection " + name);
    });
  }
}
