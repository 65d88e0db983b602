package com.selradex.refactor.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import com.selradex.codeInsight.imports.GoImport;
import com.selradex.psi.GoFile;
import com.intellij.openapi.editor.Document;
import com.intellij.psi.PsiDocumentManager;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers that Go refactorings share. */
public final class GoRefactoringUtil {
  private GoRefactoringUtil() {
  }

  /** Opens the file in an editor (or selects its editor) so that a refactoring can edit it there; null without one. */
  public static @Nullable Editor openEditorForRefactoring(@NotNull PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null) return null;
    for (FileEditor editor : FileEditorManager.getInstance(file.getProject()).openFile(virtualFile, true)) {
      if (editor instanceof TextEditor textEditor) return textEditor.getEditor();
    }
    return null;
  }

  private static final Pattern PACKAGE_CLAUSE = Pattern.compile("(?m)^\\s*package\\s+\\w+[^\\n]*");

  /**
   * Adds import declarations for the imports the file does not import yet, each on its own line after the package
   * clause, and commits the file's document. Must run in a write action.
   */
  public static void addImports(@NotNull GoFile file, @NotNull Collection<GoImport> imports) {
    Document document = file.getFileDocument();
    String text = document.getText();
    Matcher matcher = PACKAGE_CLAUSE.matcher(text);
    if (!matcher.find()) return;
    StringBuilder added = new StringBuilder();
    for (GoImport goImport : imports) {
      String path = '"' + goImport.getPath() + '"';
      if (file.getImportedPackagesMap().containsKey(goImport.getPath()) || text.contains(path)) continue;
      added.append("\nimport ").append(goImport).append('\n');
    }
    if (added.length() == 0) return;
    document.insertString(matcher.end(), "\n" + added.toString().stripTrailing());
    PsiDocumentManager.getInstance(file.getProject()).commitDocument(document);
  }

  /**
   * The qualifier under which the file uses the package of the import path: its alias if the file imports it so,
   * else the path's last element; the import is added if the file lacks it.
   */
  public static @NotNull String importPackageIfNeeded(@NotNull GoFile file, @NotNull String importPath) {
    com.selradex.psi.GoImportSpec spec = file.getImportedPackagesMap().get(importPath);
    String alias = spec != null ? spec.getAlias() : null;
    if (alias != null && !alias.isEmpty() && !".".equals(alias) && !"_".equals(alias)) return alias;
    if (spec == null) addImports(file, java.util.List.of(new GoImport(importPath)));
    return importPath.substring(importPath.lastIndexOf('/') + 1);
  }

  /** Removes the unused imports of the files. */
  public static void optimizeImports(@NotNull Collection<GoFile> files) {
    for (GoFile file : files) {
      new com.selradex.codeInsight.imports.GoImportOptimizer().processFile(file).run();
    }
  }
}
