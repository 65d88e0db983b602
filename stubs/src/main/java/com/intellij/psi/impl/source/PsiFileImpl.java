package com.intellij.psi.impl.source;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.LeafElement;
import com.intellij.psi.tree.IElementType;

/**
 * Host stand-in: a parsed file. Its tree is the language's parse of the text when the parser definition
 * builds one, else one token holding the whole text.
 */
public abstract class PsiFileImpl extends PsiElementBase implements PsiFile {
  private final FileViewProvider myViewProvider;
  private final IElementType myElementType;
  private CompositeElement myRoot;
  private PsiFile myOriginalFile;

  protected PsiFileImpl(IElementType elementType, FileViewProvider viewProvider) {
    myElementType = elementType;
    myViewProvider = viewProvider;
  }

  @Override
  public synchronized ASTNode getNode() {
    if (myRoot == null) {
      myRoot = new CompositeElement(myElementType);
      myRoot.setPsi(this);
      CharSequence text = myViewProvider.getContents();
      if (text.length() > 0) myRoot.addChild(new LeafElement(TEXT, text));
    }
    return myRoot;
  }

  /** The token type of a file's text that no parser split. */
  public static final IElementType TEXT = new IElementType("TEXT", null);

  @Override
  public Project getProject() {
    return myViewProvider.getManager().getProject();
  }

  @Override
  public PsiManager getManager() {
    return myViewProvider.getManager();
  }

  @Override
  public Language getLanguage() {
    return myElementType.getLanguage();
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public PsiDirectory getParent() {
    return getContainingDirectory();
  }

  @Override
  public PsiDirectory getContainingDirectory() {
    VirtualFile file = getVirtualFile();
    VirtualFile parent = file == null ? null : file.getParent();
    return parent == null ? null : getManager().findDirectory(parent);
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myViewProvider.getVirtualFile();
  }

  @Override
  public boolean isDirectory() {
    return false;
  }

  @Override
  public String getName() {
    VirtualFile file = getVirtualFile();
    return file == null ? "" : file.getName();
  }

  @Override
  public PsiElement setName(String name) {
    throw new UnsupportedOperationException("renaming files is not supported by the host stand-in");
  }

  @Override
  public long getModificationStamp() {
    VirtualFile file = getVirtualFile();
    return file == null ? 0 : file.getModificationStamp();
  }

  @Override
  public PsiFile getOriginalFile() {
    return myOriginalFile == null ? this : myOriginalFile;
  }

  public void setOriginalFile(PsiFile original) {
    myOriginalFile = original.getOriginalFile();
  }

  @Override
  public FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  @Override
  public boolean isValid() {
    VirtualFile file = getVirtualFile();
    return file == null || file.isValid();
  }

  @Override
  public boolean isPhysical() {
    return myViewProvider.isPhysical();
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  protected ParserDefinition getParserDefinition() {
    return LanguageParserDefinitions.INSTANCE.forLanguage(getLanguage());
  }

  @Override
  public abstract FileType getFileType();

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + getName();
  }

  /** The file's first child element of the class, or null. */
  public <T> T findChildByClass(Class<T> aClass) {
    for (com.intellij.psi.PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }
}
