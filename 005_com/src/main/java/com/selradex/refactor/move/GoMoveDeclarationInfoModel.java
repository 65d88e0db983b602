package com.selradex.refactor.move;

import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVarDefinition;
import com.selradex.refactor.GoRefactoringInfoModel;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.usageView.UsageInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** What move is given: the top-level declarations (or specs, or single names of them) to move, and the target file. */
public class GoMoveDeclarationInfoModel extends GoRefactoringInfoModel {
  private final @NotNull List<GoCompositeElement> myDeclarations;

  public GoMoveDeclarationInfoModel(@NotNull List<GoCompositeElement> declarations, @NotNull PsiDirectory targetDirectory,
                                    @NotNull String targetFileName, @NotNull String targetPackageName) {
    super(targetDirectory, targetFileName, targetPackageName);
    myDeclarations = declarations;
  }

  public PsiElement @NotNull [] getDeclarationsToRefactor() {
    return myDeclarations.toArray(PsiElement.EMPTY_ARRAY);
  }

  /** The declarations without those inside another of them, in the order given. */
  public @NotNull List<GoCompositeElement> getDeclarationsToMoveRefined() {
    List<GoCompositeElement> result = new ArrayList<>();
    for (GoCompositeElement declaration : myDeclarations) {
      if (myDeclarations.stream().noneMatch(other -> other != declaration && PsiTreeUtil.isAncestor(other, declaration, true))) {
        result.add(declaration);
      }
    }
    return result;
  }

  /** The names the moved declarations declare: functions, types, variables and constants. */
  public @NotNull Set<GoNamedElement> getDeclaredElements() {
    Set<GoNamedElement> result = new LinkedHashSet<>();
    for (GoCompositeElement declaration : getDeclarationsToMoveRefined()) {
      if (declaration instanceof GoNamedElement named) result.add(named);
      for (GoNamedElement named : PsiTreeUtil.findChildrenOfType(declaration, GoNamedElement.class)) {
        if ((named instanceof GoTypeSpec || named instanceof GoVarDefinition || named instanceof GoConstDefinition) &&
            PsiTreeUtil.getParentOfType(named, GoFunctionOrMethodDeclaration.class) == null) {
          result.add(named);
        }
      }
    }
    return result;
  }

  /** In another package the moved names that code left behind uses must be exported. */
  @Override
  public @NotNull List<GoNamedElement> getDeclarationsToChangeVisibility() {
    if (myDeclarations.isEmpty() || !isTargetInOtherPackage(myDeclarations.get(0).getContainingFile())) return List.of();
    return unexported(getDeclaredElements());
  }

  @Override
  public UsageInfo @NotNull [] findUsages() {
    if (myDeclarations.isEmpty()) return UsageInfo.EMPTY_ARRAY;
    return findReferences(myDeclarations.get(0).getProject(), getDeclaredElements(), getDeclarationsToMoveRefined(), GoMoveUsageInfo::new);
  }
}
