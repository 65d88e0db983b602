package com.selradex.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.GoFileType;
import com.selradex.GoLanguage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Go front end stand-in: a Go file. The stand-in does not parse Go: the file's tree is its text as one token,
 * so visitors find no Go elements in it.
 */
public class GoFile extends PsiFileBase {
  public GoFile(FileViewProvider viewProvider) {
    super(viewProvider, GoLanguage.INSTANCE);
  }

  @Override
  public FileType getFileType() {
    return GoFileType.INSTANCE;
  }

  /** The package clause's name at the start of a file's text, after comments. */
  private static final java.util.regex.Pattern PACKAGE_CLAUSE =
    java.util.regex.Pattern.compile("\\A(?:\\s+|//[^\\n]*|/\\*(?s:.*?)\\*/)*package\\s+(\\w+)");

  /** The name in the file's package clause; the stand-in reads it from the text when the tree holds no clause. */
  public String getPackageName() {
    GoPackageClause clause = PsiTreeUtil.getChildOfType(this, GoPackageClause.class);
    PsiElement identifier = clause == null ? null : clause.getIdentifier();
    if (identifier != null) return identifier.getText();
    java.util.regex.Matcher matcher = PACKAGE_CLAUSE.matcher(getText());
    return matcher.find() ? matcher.group(1) : null;
  }

  /** The import path of the file's package (from its module's go.mod, see GoPackage.getImportPath). */
  public String getImportPath(boolean withVendoring) {
    return com.selradex.psi.impl.GoPackage.of((GoFile)getOriginalFile()).getImportPath(withVendoring);
  }

  public GoImportList getImportList() {
    return PsiTreeUtil.getChildOfType(this, GoImportList.class);
  }

  /** Whether the file's tree is built; the stand-in builds it on request, so it always is. */
  public boolean isContentsLoaded() {
    return true;
  }

  /** The top-level functions of the file. */
  public List<GoFunctionDeclaration> getFunctions() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, GoFunctionDeclaration.class);
  }

  /** The top-level type specs of the file. */
  public List<GoTypeSpec> getTypes() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, GoTypeDeclaration.class).stream()
      .flatMap(declaration -> declaration.getTypeSpecList().stream()).toList();
  }

  public List<GoMethodDeclaration> getMethods() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, GoMethodDeclaration.class);
  }

  public List<GoImportSpec> getImports() {
    return PsiTreeUtil.findChildrenOfType(this, GoImportSpec.class).stream().toList();
  }

  /** The file's imports by import path. */
  public Map<String, GoImportSpec> getImportedPackagesMap() {
    Map<String, GoImportSpec> result = new LinkedHashMap<>();
    for (GoImportSpec spec : getImports()) if (spec.getPath() != null) result.putIfAbsent(spec.getPath(), spec);
    return result;
  }
}
