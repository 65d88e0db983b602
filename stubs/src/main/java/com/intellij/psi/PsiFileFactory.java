package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.tree.IElementType;

/**
 * Host stand-in: makes files of a text that are no files on disk, in a language. The stand-in has no parsers, so such
 * a file holds its text as one token.
 */
public final class PsiFileFactory {
  /** The file a copy was made of. */
  public static final Key<PsiFile> ORIGINAL_FILE = Key.create("ORIGINAL_FILE");

  private final Project project;

  private PsiFileFactory(Project project) {
    this.project = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return new PsiFileFactory(project);
  }

  public PsiFile createFileFromText(String name, Language language, CharSequence text, boolean eventSystemEnabled,
                                    boolean markAsCopy, boolean noSizeLimit, VirtualFile original) {
    FileType type = FileTypeManager.getInstance().getFileTypeByFileName(name);
    FileViewProvider provider = new FileViewProvider() {
      @Override
      public PsiManager getManager() {
        return PsiManager.getInstance(project);
      }

      @Override
      public VirtualFile getVirtualFile() {
        return null;
      }

      @Override
      public CharSequence getContents() {
        return text;
      }

      @Override
      public Language getBaseLanguage() {
        return language;
      }

      @Override
      public PsiFile getPsi(Language target) {
        return null;
      }

      @Override
      public boolean isPhysical() {
        return eventSystemEnabled;
      }
    };
    return new PsiFileImpl(new IElementType("FILE", language), provider) {
      @Override
      public FileType getFileType() {
        return type;
      }

      @Override
      public String getName() {
        return name;
      }
    };
  }
}
