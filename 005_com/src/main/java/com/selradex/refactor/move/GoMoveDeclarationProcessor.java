/*
 * Moves a set of Go declarations into a target file as one refactoring. performRefactoring gets
 * the target file from prepareFile, checks that each declaration to move is one of six accepted
 * kinds, changes visibility, then moves. Each declaration is rebuilt from text made against the
 * target file and appended there with its surrounding whitespace and comments, and the first added
 * element can be opened in an editor. Once all copies exist, usages of type GoMoveUsageInfo are
 * rewritten to point at the target package, the originals are deleted, and imports are optimized
 * in every touched file.
 */
package com.selradex.refactor.move;

import com.selradex.documentation.GoDocumentationProvider;
import com.selradex.formatter.GoFormatterUtil;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.GoTopLevelDeclaration;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.GoVarSpec;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.refactor.GoRefactoringProcessorBase;
import com.selradex.refactor.util.GoRefactoringUtil;
import com.selradex.refactor.util.GoReferenceConverter;
import com.selradex.vendor.GoVendoringUtil;
import com.intellij.ide.util.EditorHelper;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.diagnostic.RuntimeExceptionWithAttachments;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.refactoring.RefactoringBundle;
import com.intellij.usageView.BaseUsageViewDescriptor;
import com.intellij.usageView.UsageInfo;
import com.intellij.usageView.UsageViewDescriptor;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Usages and the usage view both come from the model; this class only adds the steps that change
 * the code.
 */
@ApiStatus.Internal
public final class GoMoveDeclarationProcessor extends GoRefactoringProcessorBase<GoMoveDeclarationInfoModel> {
  private static final Logger LOG = Logger.getInstance(GoMoveDeclarationProcessor.class);

  /**
   * openInEditor decides whether the first moved declaration is opened after the move.
   */
  public GoMoveDeclarationProcessor(@NotNull Project project, @NotNull GoMoveDeclarationInfoModel model, boolean openInEditor) {
    super(project, model, openInEditor);
  }

  @Override
  protected UsageInfo @NotNull [] findUsages() {
    return myModel.findUsages();
  }

  @Override
  protected @NotNull UsageViewDescriptor createUsageViewDescriptor(UsageInfo @NotNull [] usages) {
    return new BaseUsageViewDescriptor(myModel.getDeclarationsToRefactor());
  }

  /**
   * A null target file from prepareFile ends the refactoring with nothing changed.
   */
  @Override
  protected void performRefactoring(UsageInfo @NotNull [] usages) {
    GoFile targetFile = prepareFile();
    if (targetFile == null) {
      return;
    }
    // All declarations are checked before anything is edited, so one unexpected kind logs an error
    // and stops the whole move, not just that declaration.
    for (GoCompositeElement declaration : myModel.getDeclarationsToMoveRefined()) {
      if (!(declaration instanceof GoTopLevelDeclaration || declaration instanceof GoTypeSpec || declaration instanceof GoVarSpec ||
            declaration instanceof GoConstSpec || declaration instanceof GoVarDefinition || declaration instanceof GoConstDefinition)) {
        LOG.error("Unexpected declaration of type " + declaration.getClass().getName());
        return;
      }
    }

    // Visibility changes run before any copy is made, so whatever they change in the declarations
    // is part of the copied text.
    changeDeclarationsVisibility(usages);
    moveDeclarationsAndOpenInEditor(targetFile, usages);
  }

  /**
   * Copies are added first, usages rewritten next and originals deleted last, because the copy
   * text and the comments are read from the originals while they still exist.
   */
  private void moveDeclarationsAndOpenInEditor(@NotNull GoFile targetFile, UsageInfo @NotNull [] usages) {
    // The target file is always in the set, so its imports are optimized even when no usage is
    // rewritten.
    Set<GoFile> filesToOptimizeImports = ContainerUtil.newHashSet(targetFile);
    List<GoCompositeElement> declarations = myModel.getDeclarationsToMoveRefined();

    boolean opened = false;
    for (GoCompositeElement declaration : declarations) {
      GoCompositeElement copy = copyDeclarationImportingReferences(declaration, targetFile);
      PsiElement addedElement = addWithComments(declaration, copy, targetFile);

      // Only the first added element that is still valid is opened; invokeLater defers the editor
      // opening until the current write work is done.
      if (myOpenInEditor && !opened && addedElement.isValid()) {
        opened = true;
        ApplicationManager.getApplication().invokeLater(() -> EditorHelper.openInEditor(addedElement, true, true));
      }
    }

    filesToOptimizeImports.addAll(updateMoveUsages(targetFile, usages));

    for (GoCompositeElement declaration : declarations) {
      // The source file is taken before the delete, since a deleted element no longer gives a
      // usable containing file.
      filesToOptimizeImports.add((GoFile)declaration.getContainingFile());
      deleteDeclarationWithComments(declaration);
    }

    GoRefactoringUtil.optimizeImports(filesToOptimizeImports);
  }

  /**
   * Builds the text of a declaration as it should read in the target file and parses it back into
   * an element, skipping the declarations being moved when converting references.
   */
  @NotNull
  private GoCompositeElement copyDeclarationImportingReferences(@NotNull GoCompositeElement declaration, @NotNull GoFile context) {
    List<GoCompositeElement> declarations = myModel.getDeclarationsToMoveRefined();
    String text = GoReferenceConverter.on(declaration, context).withElementsToSkip(declarations).getText();

    // A single var or const definition holds only its name, so the spec's type and the
    // definition's expression are appended; for name x, type int and expression 1 the text becomes
    // "x int = 1".
    if (declaration instanceof GoVarOrConstDefinition) {
      GoType type = ((GoVarOrConstSpec)declaration.getParent()).getType();
      if (type != null) {
        text += " " + GoReferenceConverter.on(type, context).withElementsToSkip(declarations).getText();
      }
      GoExpression expression = ((GoVarOrConstDefinition)declaration).findExpression();
      if (expression != null) {
        text += " = " + GoReferenceConverter.on(expression, context).withElementsToSkip(declarations).getText();
      }

    }

    GoCompositeElement copy;

    // A var or const spec or definition becomes a full var or const declaration, a type spec is
    // prefixed with "type" to make a type declaration, and a top-level declaration is parsed back
    // as its own class.
    if (declaration instanceof GoVarSpec || declaration instanceof GoVarDefinition) {
      copy = GoElementFactory.createVarDeclaration(myProject, text);
    }
    else if (declaration instanceof GoConstSpec || declaration instanceof GoConstDefinition) {
      copy = GoElementFactory.createConstDeclaration(myProject, text);
    }
    else if (declaration instanceof GoTypeSpec) {
      copy = GoElementFactory.createElement(myProject, "package main\ntype " + text, GoTypeDeclaration.class);
    }
    else {
      copy = GoElementFactory.createElement(myProject, "package main\n" + text, declaration.getClass());
    }

    // Failure to parse the rebuilt text throws, with the source element and the built fragment
    // attached for diagnosis.
    if (copy == null) {
      throw new RuntimeExceptionWithAttachments(
        "Unable to re-create element of class " + declaration.getClass().getName() + " after importing references",
        GoInspectionUtil.createAttachment(declaration),
        new Attachment("fragment.go", text)
      );
    }

    return copy;
  }

  /**
   * Appends to the end of the file, in order: leading whitespace, the upper comments and a newline
   * (top-level declarations only), the reformatted copy, the after comments and trailing
   * whitespace. The returned element is the one now inside the target file.
   */
  private static PsiElement addWithComments(@NotNull GoCompositeElement commentsHolder,
                                            @NotNull GoCompositeElement toAdd,
                                            @NotNull GoFile file) {
    copyBeforeDeclarationSpaces(commentsHolder, file);

    if (commentsHolder instanceof GoTopLevelDeclaration) {
      addCommentsIfNotEmpty(GoDocumentationProvider.getUpperComments(commentsHolder), file);
      file.add(GoElementFactory.createNewLine(commentsHolder.getProject()));
    }

    PsiElement element = file.add(toAdd);
    GoFormatterUtil.reformat(element);

    addCommentsIfNotEmpty(GoDocumentationProvider.getAfterComments(commentsHolder), file);
    copyAfterDeclarationSpaces(commentsHolder, file);
    return element;
  }

  /**
   * For a spec or definition, the whitespace copied is the one before its enclosing top-level
   * declaration. For a top-level declaration with upper comments, the first comment is used, so
   * the space copied is the one before the comment block.
   */
  private static void copyBeforeDeclarationSpaces(@NotNull GoCompositeElement commentsHolder, @NotNull GoFile file) {
    PsiElement spacesHolder = PsiTreeUtil.getNonStrictParentOfType(commentsHolder, GoTopLevelDeclaration.class);

    if (commentsHolder == spacesHolder) {
      spacesHolder = ObjectUtils.notNull(ContainerUtil.getFirstItem(GoDocumentationProvider.getUpperComments(commentsHolder)), spacesHolder);
    }

    PsiElement spaces = Objects.requireNonNull(spacesHolder).getPrevSibling();
    // Only whitespace is copied; any other sibling or none adds nothing.
    if (spaces instanceof PsiWhiteSpace) {
      file.add(spaces.copy());
    }
  }

  /**
   * addRange copies everything from the first to the last comment, including the whitespace
   * between them.
   */
  private static void addCommentsIfNotEmpty(@NotNull List<PsiComment> comments, @NotNull GoFile file) {
    if (!comments.isEmpty()) {
      file.addRange(ContainerUtil.getFirstItem(comments), ContainerUtil.getLastItem(comments));
    }
  }

  /**
   * Mirror of copyBeforeDeclarationSpaces, using the last after comment and the next sibling
   * instead.
   */
  private static void copyAfterDeclarationSpaces(@NotNull GoCompositeElement commentsHolder, @NotNull GoFile file) {
    PsiElement spacesHolder = PsiTreeUtil.getNonStrictParentOfType(commentsHolder, GoTopLevelDeclaration.class);

    if (commentsHolder == spacesHolder) {
      spacesHolder = ObjectUtils.notNull(ContainerUtil.getLastItem(GoDocumentationProvider.getAfterComments(commentsHolder)), spacesHolder);
    }

    PsiElement spaces = Objects.requireNonNull(spacesHolder).getNextSibling();
    if (spaces instanceof PsiWhiteSpace) {
      file.add(spaces.copy());
    }
  }

  /**
   * Returns the files whose usages were rewritten. If the target file has no import path or
   * package name, no usage is touched and the set is empty.
   */
  private static Set<GoFile> updateMoveUsages(@NotNull GoFile targetFile, UsageInfo @NotNull [] usages) {
    String targetFileImportPath = getImportPath(targetFile);
    String targetFilePackageName = targetFile.getPackageName();
    if (targetFileImportPath == null || targetFilePackageName == null) {
      return Collections.emptySet();
    }

    Set<GoFile> updatedFiles = new HashSet<>();
    for (UsageInfo usage : usages) {
      if (usage instanceof GoMoveUsageInfo) {
        // Checked once per usage, so a long rewrite can be cancelled between usages.
        ProgressManager.checkCanceled();
        GoFile file = updateExpression(usage.getElement(), targetFilePackageName, targetFileImportPath);
        ContainerUtil.addIfNotNull(updatedFiles, file);
      }
    }
    return updatedFiles;
  }

  /**
   * @return updated file containing the expression or null if expression is not updated
   */
  @Nullable("if expression is not updated")
  static GoFile updateExpression(@Nullable PsiElement element,
                                 @NotNull String targetPackageName,
                                 @NotNull String targetImportPath) {
    // Elements that are not reference expressions, or that are not in a Go file, are left as they
    // are.
    GoReferenceExpressionBase expression = ObjectUtils.tryCast(element, GoReferenceExpressionBase.class);
    if (expression == null) {
      return null;
    }
    GoFile file = ObjectUtils.tryCast(expression.getContainingFile(), GoFile.class);
    if (file == null) {
      return null;
    }

    String text = GoReferenceConverter.on(expression, file).withPackageNameAndImportPath(targetPackageName, targetImportPath).getText();

    PsiElement newExpression;
    // A type reference is parsed as a type and its inner reference taken, so the replacement is
    // the same kind of node as the one it replaces.
    if (expression instanceof GoTypeReferenceExpression) {
      GoType type = GoElementFactory.createType(expression.getProject(), text, null);
      newExpression = Objects.requireNonNull(type.getTypeReferenceExpression());
    }
    else {
      newExpression = GoElementFactory.createExpression(expression.getProject(), text);
    }

    expression.replace(newExpression);
    return file;
  }

  @Nullable
  private static String getImportPath(@NotNull GoFile file) {
    // Whether vendoring is enabled for the file is passed on, so the import path matches how the
    // file resolves imports.
    return file.getImportPath(GoVendoringUtil.isVendoringEnabled(file));
  }

  /**
   * Nested pieces are removed through their parent, a definition through its spec, and a var,
   * const or type spec through its declaration. Only a top-level declaration deletes its own
   * comments directly.
   */
  private static void deleteDeclarationWithComments(@NotNull GoCompositeElement toDelete) {
    if (toDelete instanceof GoVarOrConstDefinition) {
      GoVarOrConstSpec spec = (GoVarOrConstSpec)toDelete.getParent();
      spec.deleteDefinition((GoVarOrConstDefinition)toDelete);
    }
    else if (toDelete instanceof GoVarOrConstSpec) {
      GoVarOrConstDeclaration declaration = (GoVarOrConstDeclaration)toDelete.getParent();
      declaration.deleteSpec((GoVarOrConstSpec)toDelete);
    }
    else if (toDelete instanceof GoTypeSpec) {
      GoTypeDeclaration declaration = (GoTypeDeclaration)toDelete.getParent();
      declaration.deleteTypeSpec((GoTypeSpec)toDelete);
    }
    else {
      // Comments are filtered to physical ones before deletion, and removed before the declaration
      // itself is deleted.
      GoDocumentationProvider.getCommentsForElement(toDelete).stream().filter(PsiElement::isPhysical).forEach(PsiElement::delete);
      toDelete.delete();
    }
  }

  @Override
  protected @NotNull String getCommandName() {
    return RefactoringBundle.message("move.title");
  }

  @Override
  protected @NotNull Logger getLog() {
    return LOG;
  }
}
