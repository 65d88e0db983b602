/*
 * A quick fix on a type spec that generates method stubs for an interface the type should
 * implement. When invoked, the stored interface type is resolved in the current file and must lead
 * to a type spec that is an interface. Only then, and only with an editor, is the work passed to
 * GoImplementMethodsHandler.generateTemplate together with the target's top-level declaration. The
 * fix is hidden in code fragments, builds no preview copy, and asks for the target's own file to
 * be made writable.
 */
package com.selradex.quickfix;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.refactor.GoImplementMethodsHandler;
import com.intellij.codeInsight.intention.FileModifier;
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoImplementMissingMethodsQuickfix extends LocalQuickFixAndIntentionActionOnPsiElement {

  /**
   * Smart pointer to the interface type, so it survives edits made between creating the fix and
   * invoking it.
   */
  private final SmartPsiElementPointer<GoType> myInterfaceType;

  public static @Nls @NotNull String getQuickFixName() {
    return GoBundle.message("go.fix.implement.missing.methods.name");
  }

  public GoImplementMissingMethodsQuickfix(@NotNull GoType interfaceType, @NotNull GoTypeSpec targetType) {
    super(targetType);
    myInterfaceType = SmartPointerManager.getInstance(interfaceType.getProject()).createSmartPsiElementPointer(interfaceType);
  }

  @Override
  public @Nullable FileModifier getFileModifierForPreview(@NotNull PsiFile target) {
    // Null here means the fix offers no preview.
    return null;
  }

  @Override
  public @NotNull String getText() {
    return getQuickFixName();
  }

  @Override
  public @Nls @NotNull String getFamilyName() {
    return getQuickFixName();
  }

  @Override
  public boolean isAvailable(@NotNull Project project, @NotNull PsiFile psiFile, @NotNull PsiElement startElement, @NotNull PsiElement endElement) {
    // Availability only excludes code fragments; whether the interface still resolves is checked
    // later, in invoke.
    return !(psiFile instanceof GoCodeFragment);
  }

  @Override
  public void invoke(@NotNull Project project,
                     @NotNull PsiFile psiFile,
                     @Nullable Editor editor,
                     @NotNull PsiElement startElement,
                     @NotNull PsiElement endElement) {
    GoFile file = ObjectUtils.tryCast(psiFile, GoFile.class);
    if (file == null) {
      return;
    }
    GoTypeSpec typeSpec = ObjectUtils.tryCast(startElement, GoTypeSpec.class);
    if (typeSpec == null) {
      return;
    }
    GoType interfaceType = myInterfaceType.getElement();
    // Each step passes null through: a lost pointer, an unresolved type, or a resolve result that
    // is not a type spec all end in the silent return below.
    PsiElement interfaceTypeResolve = interfaceType != null ? interfaceType.resolve(psiFile) : null;
    GoTypeSpec interfaceTypeSpec = interfaceTypeResolve != null ? ObjectUtils.tryCast(interfaceTypeResolve, GoTypeSpec.class) : null;
    if (interfaceTypeSpec == null || !GoTypeUtil.isInterface(interfaceTypeSpec)) {
      return;
    }
    // Without an editor the checks above still run, but nothing is generated, because the template
    // needs an editor.
    if (editor != null) {
      GoImplementMethodsHandler.generateTemplate(file, editor, typeSpec, interfaceTypeSpec, GoPsiImplUtil.getTopLevelDeclaration(typeSpec));
    }
  }

  @Override
  public @Nullable PsiElement getElementToMakeWritable(@NotNull PsiFile currentFile) {
    PsiElement targetType = getStartElement();
    // Writes land in the target type's file, which can differ from currentFile; if the start
    // element is gone, it falls back to currentFile.
    return targetType != null ? targetType.getContainingFile() : currentFile;
  }
}
