/*
 * Carries out the Go extract-interface refactoring: it builds a new interface type from the chosen
 * methods' names and signatures, appends that type to a target file and, when the source type is
 * itself an interface, embeds the new type in it and deletes the moved method specs.
 * performRefactoring fixes the order: get the target file, pass the usages to the visibility step,
 * create the interface, then embed it. The model supplies the source type spec, the new name, the
 * methods to move and the declarations whose visibility changes.
 */
package com.selradex.refactor.extractInterface;

import com.selradex.formatter.GoFormatterUtil;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.refactor.GoRefactoringProcessorBase;
import com.selradex.refactor.util.GoRefactoringUtil;
import com.selradex.refactor.util.GoReferenceConverter;
import com.selradex.util.GoUtil;
import com.selradex.vendor.GoVendoringUtil;
import com.intellij.ide.util.EditorHelper;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.refactoring.RefactoringBundle;
import com.intellij.usageView.BaseUsageViewDescriptor;
import com.intellij.usageView.UsageInfo;
import com.intellij.usageView.UsageViewDescriptor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;
import java.util.Objects;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.VisibleForTesting;

@VisibleForTesting
public class GoExtractInterfaceProcessor extends GoRefactoringProcessorBase<GoExtractInterfaceInfoModel> {
  private static final Logger LOG = Logger.getInstance(GoExtractInterfaceProcessor.class);

  @VisibleForTesting
  public GoExtractInterfaceProcessor(@NotNull Project project, @NotNull GoExtractInterfaceInfoModel model, boolean openInEditor) {
    super(project, model, openInEditor);
  }

  @NotNull
  @Override
  protected UsageViewDescriptor createUsageViewDescriptor(UsageInfo @NotNull [] usages) {
    // The type spec is listed only when it is renamed or is an interface, since only then does
    // this refactoring edit it.
    List<GoNamedElement> declarations = new SmartList<>();
    GoTypeSpec typeSpec = myModel.getTypeSpec();
    if (myModel.isRenameTypeSpec() || GoTypeUtil.isInterface(typeSpec)) {
      declarations.add(typeSpec);
    }
    ContainerUtil.addAll(declarations, myModel.getDeclarationsToChangeVisibility());
    return new BaseUsageViewDescriptor(declarations.toArray(PsiElement.EMPTY_ARRAY));
  }

  @Override
  protected UsageInfo @NotNull [] findUsages() {
    return myModel.findUsages();
  }

  @Override
  protected void performRefactoring(UsageInfo @NotNull [] usages) {
    // A null file stops the refactoring before any edit. The interface is created before embedding
    // because embedding refers to the new type by name and deletes the methods whose signatures it
    // copies.
    GoFile file = prepareFile();
    if (file == null) return;
    changeDeclarationsVisibility(usages);
    createInterfaceAndOpenInEditor(file);
    embedInterfaceIfNecessary(file);
  }

  private void createInterfaceAndOpenInEditor(@NotNull GoFile file) {
    StringBuilder builder = new StringBuilder();
    for (GoNamedElement method : myModel.getDeclarationsToRefactor()) {
      // Each declaration to refactor must have a name and be a GoNamedSignatureOwner; otherwise
      // the cast or requireNonNull throws.
      String name = Objects.requireNonNull(method.getName());
      GoSignature signature = Objects.requireNonNull(((GoNamedSignatureOwner)method).getSignature());
      String signatureText = GoReferenceConverter.on(signature, file).getText();
      // For example, a method Read with signature (p []byte) (int, error) adds the line "Read(p
      // []byte) (int, error)".
      builder.append(name).append(signatureText).append('\n');
    }
    String newTypeName = myModel.getNewTypeName();
    GoTypeDeclaration declaration = GoElementFactory.createTypeDeclaration(myProject, newTypeName, "interface", builder.toString());
    // file.add returns the inserted element, so reformatting and opening act on that element, not
    // on the template from the factory.
    PsiElement addedDeclaration = file.add(declaration);
    GoFormatterUtil.reformat(addedDeclaration);
    file.add(GoElementFactory.createNewLine(myProject));
    if (myOpenInEditor && addedDeclaration.isValid()) {
      // invokeLater opens the editor after the current write has finished; isValid guards against
      // a declaration that was removed.
      ApplicationManager.getApplication().invokeLater(() -> EditorHelper.openInEditor(addedDeclaration, true, true));
    }
  }

  private void embedInterfaceIfNecessary(@NotNull GoFile file) {
    GoTypeSpec typeSpec = myModel.getTypeSpec();
    if (GoTypeUtil.isInterface(typeSpec)) {
      GoFile specFile = typeSpec.getContainingFile();
      boolean samePackage = GoUtil.isDirectlyAccessible(specFile, file);
      String newTypeName = myModel.getNewTypeName();
      // Embedding needs the new type to be reachable from the spec's file: same package, or a
      // capitalized name. A lowercase name in another package skips this whole step, and the
      // methods stay.
      if (samePackage || StringUtil.isCapitalized(newTypeName)) {
        String qualifier = "";
        if (!samePackage) {
          String importPath = file.getImportPath(GoVendoringUtil.isVendoringEnabled(file));
          // The returned qualifier is used as the package prefix; an empty one means no prefix.
          qualifier = GoRefactoringUtil.importPackageIfNeeded(specFile, StringUtil.notNullize(importPath));
        }
        // For example, qualifier io and name Reader give io.Reader.
        String methodSpecText = qualifier.isEmpty() ? newTypeName : qualifier + '.' + newTypeName;
        GoMethodSpec embeddedInterface = GoElementFactory.createMethodSpec(myProject, methodSpecText);
        GoInterfaceType interfaceType = (GoInterfaceType)typeSpec.getSpecType().getContextlessUnderlyingType();
        // The embedded type goes right after the opening brace, before the first element that is
        // not whitespace.
        interfaceType.addBefore(embeddedInterface, PsiTreeUtil.skipWhitespacesForward(interfaceType.getLbrace()));
        // The original specs are deleted only here, so a non-interface source type keeps its
        // methods.
        StreamEx.of(myModel.getDeclarationsToRefactor()).forEach(PsiElement::delete);
      }
    }
  }

  @Override
  protected @NotNull String getCommandName() {
    return RefactoringBundle.message("extract.interface.title");
  }

  @Override
  protected @NotNull Logger getLog() {
    return LOG;
  }
}
