package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: the code templates of a project. A template's default text is the resource
 * {@code fileTemplates/code/NAME.ft} (empty when there is none); the user's template starts as the default.
 */
public final class FileTemplateManager {
  private static final Map<Project, FileTemplateManager> managers = new ConcurrentHashMap<>();

  private final Map<String, FileTemplate> codeTemplates = new ConcurrentHashMap<>();

  public static FileTemplateManager getInstance(Project project) {
    return managers.computeIfAbsent(project, p -> new FileTemplateManager());
  }

  /** The user's template of that name (the default until changed). */
  public FileTemplate getCodeTemplate(String name) {
    return codeTemplates.computeIfAbsent(name, n -> getDefaultTemplate(n));
  }

  public FileTemplate getDefaultTemplate(String name) {
    try (var stream = FileTemplateManager.class.getClassLoader().getResourceAsStream("fileTemplates/code/" + name + ".ft")) {
      return new FileTemplate(name, stream == null ? "" : new String(stream.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
    }
    catch (java.io.IOException e) {
      throw new RuntimeException(e);
    }
  }
}
