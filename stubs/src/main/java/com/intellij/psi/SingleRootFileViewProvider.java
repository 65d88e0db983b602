package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the one parsed view of a file in one language, over the file's document. */
public class SingleRootFileViewProvider implements FileViewProvider {
  private final PsiManager myManager;
  private final VirtualFile myFile;
  private final Language myLanguage;
  private final boolean myPhysical;
  private PsiFile myPsi;

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile file, boolean physical, Language language) {
    myManager = manager;
    myFile = file;
    myPhysical = physical;
    myLanguage = language;
  }

  public SingleRootFileViewProvider(PsiManager manager, VirtualFile file, boolean physical) {
    this(manager, file, physical, languageOf(file));
  }

  private static Language languageOf(VirtualFile file) {
    FileType type = com.intellij.openapi.fileTypes.FileTypeRegistry.getInstance().getFileTypeByFile(file);
    return type instanceof LanguageFileType languageType ? languageType.getLanguage() : null;
  }

  /** True when the file is larger than the limit, in bytes. */
  public static boolean fileSizeIsGreaterThan(VirtualFile file, long maxBytes) {
    return file.getLength() > maxBytes;
  }

  @Override
  public PsiManager getManager() {
    return myManager;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  @Override
  public CharSequence getContents() {
    Document document = FileDocumentManager.getInstance().getDocument(myFile);
    return document == null ? "" : document.getCharsSequence();
  }

  @Override
  public Language getBaseLanguage() {
    return myLanguage;
  }

  @Override
  public synchronized PsiFile getPsi(Language language) {
    if (myPsi == null && myLanguage != null && language == myLanguage) {
      ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
      if (definition != null) myPsi = definition.createFile(this);
    }
    return language == myLanguage ? myPsi : null;
  }

  @Override
  public boolean isPhysical() {
    return myPhysical;
  }
}
