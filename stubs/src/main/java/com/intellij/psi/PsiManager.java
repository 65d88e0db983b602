package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: the syntax trees of a project's files, one per file. */
public class PsiManager {
  private static final Map<Project, PsiManager> instances = new WeakHashMap<>();
  private final Project project;
  private final Map<String, PsiFile> files = new ConcurrentHashMap<>();

  private PsiManager(Project project) {
    this.project = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    return instances.computeIfAbsent(project, PsiManager::new);
  }

  public Project getProject() {
    return project;
  }

  public PsiFile findFile(VirtualFile file) {
    if (file.isDirectory()) return null;
    return files.computeIfAbsent(file.getPath(), path -> {
      Document document = FileDocumentManager.getInstance().getDocument(file);
      if (document == null) return null;
      FileType type = FileTypeManager.getInstance().getFileTypeByFile(file);
      Language language = type instanceof LanguageFileType l ? l.getLanguage() : PlainTextLanguage.INSTANCE;
      PsiFile psi = new PsiPlainTextFileImpl(project, file, file.getName(), document, language, type);
      PsiDocumentManager.getInstance(project).associate(document, psi);
      return psi;
    });
  }
}
