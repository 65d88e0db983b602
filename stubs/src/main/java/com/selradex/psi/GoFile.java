package com.selradex.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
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
