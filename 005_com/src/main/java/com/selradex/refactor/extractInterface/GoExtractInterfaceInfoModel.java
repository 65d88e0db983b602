package com.selradex.refactor.extractInterface;

import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoTypeSpec;
import com.selradex.refactor.GoRefactoringInfoModel;
import com.intellij.psi.PsiDirectory;
import com.intellij.usageView.UsageInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * What extract interface is given: the type, its methods to put in the new interface, the interface's name, the
 * target file, and whether the type is renamed.
 */
public class GoExtractInterfaceInfoModel extends GoRefactoringInfoModel {
  private final @NotNull GoTypeSpec myTypeSpec;
  private final @NotNull List<GoNamedElement> myDeclarations;
  private final @NotNull String myNewTypeName;
  private final boolean myRenameTypeSpec;

  public GoExtractInterfaceInfoModel(@NotNull GoTypeSpec typeSpec, @NotNull List<GoNamedElement> declarations, @NotNull String newTypeName,
                                     boolean renameTypeSpec, @NotNull PsiDirectory targetDirectory, @NotNull String targetFileName,
                                     @NotNull String targetPackageName) {
    super(targetDirectory, targetFileName, targetPackageName);
    myTypeSpec = typeSpec;
    myDeclarations = declarations;
    myNewTypeName = newTypeName;
    myRenameTypeSpec = renameTypeSpec;
  }

  public @NotNull GoTypeSpec getTypeSpec() {
    return myTypeSpec;
  }

  public boolean isRenameTypeSpec() {
    return myRenameTypeSpec;
  }

  public @NotNull List<GoNamedElement> getDeclarationsToRefactor() {
    return myDeclarations;
  }

  public @NotNull String getNewTypeName() {
    return myNewTypeName;
  }

  /** In another package the interface's methods must be exported: the unexported ones are capitalized. */
  @Override
  public @NotNull List<GoNamedElement> getDeclarationsToChangeVisibility() {
    return isTargetInOtherPackage(myTypeSpec.getContainingFile()) ? unexported(myDeclarations) : List.of();
  }

  @Override
  public UsageInfo @NotNull [] findUsages() {
    return findReferences(myTypeSpec.getProject(), getDeclarationsToChangeVisibility(), List.of(), UsageInfo::new);
  }
}
