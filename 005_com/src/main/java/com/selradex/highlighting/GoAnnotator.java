/*
 * Reports Go-specific errors and warnings while the IDE highlights a file, by handing each PSI
 * element it receives to a set of GoVisitor checkers that write annotations through a holder.
 * annotate drops invalid elements and elements whose original file is not a GoFile accepted by
 * GoInspectionBase.shouldProcessFile. It then builds fresh spec checkers (wrapping the holder in
 * GoAnnotationHolder) and legacy inspections (wrapping it in GoAnnotationHolderAdapter), joins the
 * two lists, and lets the element accept every visitor that no suppressor claims.
 * BasicErrorsChecker carries the built-in checks: jump statements, references, types used as
 * values, builtin calls, if-statement syntax, unterminated comments and array bounds. Three
 * TestModeFlags keys, read only in unit-test mode, decide which visitors are built, and the public
 * test helpers set them.
 */
package com.selradex.highlighting;

import com.selradex.GoParserDefinition;
import com.selradex.GoTypes;
import com.selradex.highlighting.errors.GoAddressOperatorsSpecChecker;
import com.selradex.highlighting.errors.GoAssignmentStatementSpecChecker;
import com.selradex.highlighting.errors.GoBuildDirectiveSpecChecker;
import com.selradex.highlighting.errors.GoCallExpressionSpecChecker;
import com.selradex.highlighting.errors.GoConstDeclarationSpecChecker;
import com.selradex.highlighting.errors.GoConstraintTermSpecChecker;
import com.selradex.highlighting.errors.GoDeferGoStatementSpecChecker;
import com.selradex.highlighting.errors.GoEmbedDirectiveSpecChecker;
import com.selradex.highlighting.errors.GoErrorsChecker;
import com.selradex.highlighting.errors.GoExpressionStatementSpecChecker;
import com.selradex.highlighting.errors.GoExpressionSwitchStatementSpecChecker;
import com.selradex.highlighting.errors.GoForStatementSpecChecker;
import com.selradex.highlighting.errors.GoFunctionDeclarationSpecChecker;
import com.selradex.highlighting.errors.GoFunctionTypeSpecChecker;
import com.selradex.highlighting.errors.GoIncDecStatementSpecChecker;
import com.selradex.highlighting.errors.GoInstantiationSpecChecker;
import com.selradex.highlighting.errors.GoInterfaceTypeSpecChecker;
import com.selradex.highlighting.errors.GoLabelScopesSpecChecker;
import com.selradex.highlighting.errors.GoMethodExpressionSpecChecker;
import com.selradex.highlighting.errors.GoNumericLiteralSpecChecker;
import com.selradex.highlighting.errors.GoRuneLiteralSpecChecker;
import com.selradex.highlighting.errors.GoSelectStatementSpecChecker;
import com.selradex.highlighting.errors.GoShortVariableDeclarationSpecChecker;
import com.selradex.highlighting.errors.GoStringLiteralSpecChecker;
import com.selradex.highlighting.errors.GoStructTypeSpecChecker;
import com.selradex.highlighting.errors.GoTypeAliasesSpecChecker;
import com.selradex.highlighting.errors.GoTypeDeclarationsSpecChecker;
import com.selradex.highlighting.errors.GoTypeInferenceSpecChecker;
import com.selradex.highlighting.errors.GoTypeParametersSpecChecker;
import com.selradex.highlighting.errors.GoTypeSwitchStatementSpecChecker;
import com.selradex.highlighting.errors.GoVariableDeclarationSpecChecker;
import com.selradex.highlighting.legacyErrorInspections.GoAssignmentNilWithoutExplicitTypeInspection;
import com.selradex.highlighting.legacyErrorInspections.GoBinaryAndUnaryExpressionTypesCompatibilityInspection;
import com.selradex.highlighting.legacyErrorInspections.GoCgoInTestInspection;
import com.selradex.highlighting.legacyErrorInspections.GoDuplicateCaseInspection;
import com.selradex.highlighting.legacyErrorInspections.GoDuplicateInspection;
import com.selradex.highlighting.legacyErrorInspections.GoExplicitDereferenceRequiredInspection;
import com.selradex.highlighting.legacyErrorInspections.GoExtendedMethodExprSyntaxInspection;
import com.selradex.highlighting.legacyErrorInspections.GoFunctionCallInspection;
import com.selradex.highlighting.legacyErrorInspections.GoImpossibleTypeAssertionInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidCompositeLiteralInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidExpressionConversionInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidIndexOrSliceExpressionInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidPackageImportInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidReceiverTypeInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidTildeInspection;
import com.selradex.highlighting.legacyErrorInspections.GoInvalidVarAssignInVarOrConstSpecInspection;
import com.selradex.highlighting.legacyErrorInspections.GoJumpOverDeclarationInspection;
import com.selradex.highlighting.legacyErrorInspections.GoMultiplePackagesInspection;
import com.selradex.highlighting.legacyErrorInspections.GoNonFunctionCallInspection;
import com.selradex.highlighting.legacyErrorInspections.GoRecursiveTypeInspection;
import com.selradex.highlighting.legacyErrorInspections.GoSelfImportInspection;
import com.selradex.highlighting.legacyErrorInspections.GoStringAndByteTypeMismatchInspection;
import com.selradex.highlighting.legacyErrorInspections.GoTestSignaturesInspection;
import com.selradex.highlighting.legacyErrorInspections.GoTypesCompatibilityInspection;
import com.selradex.highlighting.legacyErrorInspections.GoUnderscoreUsedAsValueInspection;
import com.selradex.highlighting.legacyErrorInspections.GoUnresolvedReferenceInspection;
import com.selradex.highlighting.legacyErrorInspections.GoUnusedImportInspection;
import com.selradex.highlighting.legacyErrorInspections.GoUnusedVariableInspection;
import com.selradex.highlighting.legacyErrorInspections.GoUsedAsValueInCondition;
import com.selradex.i18n.GoBundle;
import com.selradex.inspections.GoInspectionUtil;
import com.selradex.inspections.core.GoInspectionBase;
import com.selradex.inspections.core.GoInspectionMessage;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.inspections.unresolved.GoExportQuickFix;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoAssignmentStatement;
import com.selradex.psi.GoBreakStatement;
import com.selradex.psi.GoBuiltinArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCaseClause;
import com.selradex.psi.GoChannelType;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoContinueStatement;
import com.selradex.psi.GoDeferStatement;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoElseStatement;
import com.selradex.psi.GoExprCaseClause;
import com.selradex.psi.GoExprSwitchStatement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFallthroughStatement;
import com.selradex.psi.GoFieldName;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoFunctionOrMethodDeclaration;
import com.selradex.psi.GoGoStatement;
import com.selradex.psi.GoIfStatement;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoLabeledStatement;
import com.selradex.psi.GoLeftHandExprList;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.GoParType;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoReferenceExpressionBase;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSimpleStatement;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoStatementsHolder;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeArguments;
import com.selradex.psi.GoTypeAssertionExpr;
import com.selradex.psi.GoTypeCaseClause;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeList;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeSwitchGuard;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoCType;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoLightType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.quickfix.GoDeleteRangeQuickFix;
import com.selradex.quickfix.GoEmptySignatureQuickFix;
import com.selradex.quickfix.GoRenameQuickFix;
import com.selradex.quickfix.GoReplaceWithReturnStatementQuickFix;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.sdk.GoTargetSdkVersionProvider;
import com.selradex.util.GoUtil;
import com.selradex.util.Value;
import com.selradex.vgo.mod.quickfix.VgoAddOrUpdateGoVersionFix;
import com.intellij.codeInsight.daemon.impl.HighlightRangeExtension;
import com.intellij.lang.ASTNode;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.usageView.UsageViewUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

/**
 * Besides annotating, it implements HighlightRangeExtension so that for Go files the platform also
 * highlights parent elements, which matters because several checks report on an element's children
 * or ancestors.
 */
public final class GoAnnotator implements Annotator, HighlightRangeExtension {

  /**
   * Extra suppressors given at construction; annotate consults them together with the
   * extension-point suppressors, and a match from either list skips that visitor class.
   */
  @SuppressWarnings("MissingRecentApi")
  private final List<GoErrorAnnotatorSuppressor> mySuppressors;

  /**
   * Read only in unit-test mode; when set, buildErrorCheckers returns an empty list, so only the
   * legacy visitors run.
   */
  private static final Key<Boolean> DISABLE_BASIC_CHECKS = Key.create("GoAnnotatorDisableBasicChecks");

  /**
   * In unit-test mode, leaving this flag unset makes buildVisitors return only the visitors listed
   * under ENABLED_CHECKS; setting it restores the full production list.
   */
  @TestOnly
  private static final Key<Boolean> USE_ALL_AVAILABLE_CHECKS = Key.create("GoAnnotatorUseAllAvailableChecks");

  /**
   * Constructors used by buildTestVisitors in unit-test mode; when the key is unset the test run
   * gets no legacy visitors at all.
   */
  @TestOnly
  private static final Key<List<InspectionVisitorConstructor>> ENABLED_CHECKS = Key.create("GoAnnotatorEnabledChecks");

  /**
   * Uses no extra suppressors; the extension-point suppressors still apply on every annotate call.
   */
  public GoAnnotator() {
    this(Collections.emptyList());
  }

  /**
   * The list is kept as given and read on every annotate call; an empty list leaves only the
   * extension-point suppressors in effect.
   */
  @ApiStatus.Experimental
  public GoAnnotator(@SuppressWarnings("MissingRecentApi") List<GoErrorAnnotatorSuppressor> suppressors) {
    mySuppressors = suppressors;
    PluginVerifier.verifyUltimatePlugin();
  }

  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    // An invalid element can no longer be resolved or typed, so none of the visitors could judge
    // it.
    if (!element.isValid()) return;
    // getOriginalFile maps an element in a non-physical copy back to the file it was copied from,
    // so the GoFile and code-fragment tests below see the real file.
    GoFile file = ObjectUtils.tryCast(element.getContainingFile().getOriginalFile(), GoFile.class);
    if (file == null || !GoInspectionBase.shouldProcessFile(file)) return;

    // Visitors are built again on every call, so no checker state carries over from one element to
    // the next; only the wrapped holder is shared within the call.
    List<GoVisitor> errorCheckers = buildErrorCheckers(new GoAnnotationHolder(holder));
    // The file is passed so that buildVisitors can leave out the import and duplicate visitors for
    // code fragments.
    List<GoVisitor> legacyVisitors = buildVisitors(new GoAnnotationHolderAdapter(holder), file);
    // Spec checkers come first, so their annotations are created before those of the legacy
    // inspections for the same element.
    List<GoVisitor> visitors = ContainerUtil.concat(errorCheckers, legacyVisitors);

    // Extension-point suppressors are fetched on each call, so suppressors added or removed at run
    // time take effect on the next element.
    List<GoErrorAnnotatorSuppressor> suppressors = GoErrorAnnotatorSuppressor.EP_NAME.getExtensionList();

    for (GoVisitor visitor : visitors) {
      // Suppression is decided by the visitor's class alone; when both lists are empty, every
      // visitor runs.
      if (ContainerUtil.exists(ContainerUtil.concat(suppressors, mySuppressors), data -> data.isSuppressed(visitor.getClass()))) {
        continue;
      }
      // accept dispatches only to the visit method for this element's own type; child elements
      // reach the visitors through their own annotate calls.
      element.accept(visitor);
    }
  }

  @Override
  public boolean isForceHighlightParents(@NotNull PsiFile psiFile) {
    // Forcing parent highlighting is limited to Go files so that other languages keep the default
    // behaviour.
    return psiFile instanceof GoFile;
  }

  /**
   * True only when refExpression is a qualified reference whose qualifier contains element,
   * counting element itself since strict is false; for example, in T[int].M the instantiation
   * T[int] sits in the qualifier of the reference.
   */
  private static boolean isInQualifierOfRefExpression(@NotNull PsiElement element, @Nullable PsiElement refExpression) {
    return refExpression instanceof GoReferenceExpression
           && PsiTreeUtil.isAncestor(((GoReferenceExpression)refExpression).getQualifier(), element, false);
  }

  @NotNull
  private static GoInspectionMessage useOfPackageNameWithoutSelectorMessage(@NotNull PsiElement ref) {
    // Falls back to the word "name" when the reference has empty text, so the message never has a
    // blank where the name belongs.
    return GoInspectionMessageWithI18n.message("go.error.annotator.use.of.package.without.selector",
                                               StringUtil.defaultIfEmpty(ref.getText(), "name"));
  }

  /**
   * Holds the built-in checks; each visit method inspects one node type and reports through
   * myHolder, inherited from GoErrorsChecker, and most checks stop after the first problem they
   * report for a node.
   */
  private static final class BasicErrorsChecker extends GoErrorsChecker {
    private BasicErrorsChecker(@NotNull GoAnnotationHolder holder) {
      super(holder);
    }

    @Override
    public void visitPackageClause(@NotNull GoPackageClause element) {
      PsiElement identifier = element.getIdentifier();
      // The blank identifier is not a valid package name, so package _ is reported on the
      // identifier only.
      if (identifier != null && identifier.textMatches("_")) {
        myHolder.newErrorAnnotation(identifier,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.invalid.package.name"))
          .create();
      }
    }

    @Override
    public void visitContinueStatement(@NotNull GoContinueStatement o) {
      // A null owner means no enclosing construct that a continue could target; the quick fix
      // replaces the statement with a return.
      PsiElement owner = GoPsiUtil.getContinueStatementOwner(o);
      if (owner == null) {
        GoInspectionMessage message =
          GoInspectionMessageWithI18n.message("go.error.annotator.continue.statement.not.inside.a.for.loop");
        myHolder.newErrorAnnotation(o, message)
          .withFix(new GoReplaceWithReturnStatementQuickFix(o))
          .create();
      }
    }

    @Override
    public void visitBreakStatement(@NotNull GoBreakStatement o) {
      // Same rule as continue, but the owner may also be a select or switch; the message key is
      // split across two string literals that join into one key.
      if (GoPsiUtil.getBreakStatementOwner(o) == null) {
        GoInspectionMessage message = GoInspectionMessageWithI18n.message("go.error.annotator.break.statement.not.inside.a.for.loop" +
                                                                          ".select.or.switch");
        myHolder.newErrorAnnotation(o, message)
          .withFix(new GoReplaceWithReturnStatementQuickFix(o))
          .create();
      }
    }

    @Override
    public void visitFieldName(@NotNull GoFieldName field) {
      // Resolved once and shared by the three checks, which run in order and stop at the first
      // that reports.
      PsiElement resolve = field.resolve();
      if (!checkUnexportedReferenceUsage(field, resolve)) return;
      if (!checkInvalidPackageReferenceUsage(field, resolve)) return;
      // Last in the chain, so its result is not needed here.
      checkIllegalTypeReference(field, resolve);
    }

    @Override
    public void visitReferenceExpression(@NotNull GoReferenceExpression ref) {
      // The chain stops at the first check that reports, so a reference gets at most one of these
      // three errors before the cycle test.
      PsiElement resolve = ref.resolve();
      if (!checkUnexportedReferenceUsage(ref, resolve)) return;
      if (!checkInvalidPackageReferenceUsage(ref, resolve)) return;
      if (!checkIllegalTypeReference(ref, resolve)) return;

      // Detects a constant or variable whose initializer uses itself, for example const a = a + 1:
      // the reference a has the binary expression a + 1 as its topmost enclosing expression, and
      // that is the definition's own value.
      if (resolve instanceof GoVarOrConstDefinition varOrConstDefinition) {
        // All three must hold: the definition is in the same file, it sits directly in a var or
        // const spec, and the reference is inside some var or const declaration.
        if (resolve.getContainingFile() == ref.getContainingFile()
            && resolve.getParent() instanceof GoVarOrConstSpec
            && PsiTreeUtil.getParentOfType(ref, GoVarOrConstDeclaration.class) != null) {
          GoExpression value = varOrConstDefinition.findExpression();
          // The topmost-parent lookup is non-strict, so var a = a, where the reference is the
          // whole initializer, is caught too.
          if (value != null && value.equals(GoPsiImplUtil.getNonStrictTopmostParentOfType(ref, GoExpression.class))) {
            myHolder.newErrorAnnotation(ref, GoInspectionMessageWithI18n.message("go.error.annotator.cyclic.definition.detected")).create();
          }
        }
      }
    }

    @Contract(value = "_, null -> true")
    private boolean checkUnexportedReferenceUsage(@NotNull GoReferenceExpressionBase ref, @Nullable PsiElement resolve) {
      if (resolve instanceof GoNamedElement namedElement) {
        // Passes when the target is exported or in the same package, or when isUnexportedAllowed
        // lets a code fragment reach it.
        if (!GoPsiUtil.isUnexportedAndFromOtherPackage(resolve, ref) || isUnexportedAllowed(ref, resolve)) return true;
        createUnexportedReferenceUsageError(ref, namedElement);
        return false;
      }
      return true;
    }

    private void createUnexportedReferenceUsageError(@NotNull GoReferenceExpressionBase ref, @NotNull GoNamedElement namedElement) {
      // The annotation is placed on the identifier, not the whole reference, so a qualified
      // pkg.name highlights only name.
      PsiElement id = ref.getIdentifier();
      // UsageViewUtil supplies the element's kind text, which fills the first placeholder of the
      // message.
      String refType = UsageViewUtil.getType(namedElement);
      GoInspectionMessage message = GoInspectionMessageWithI18n.message("go.error.annotator.unexported.reference.usage",
                                                                        refType, id.getText());
      AnnotationBuilder annotation = myHolder.newErrorAnnotation(id, message);
      // A fix is offered only when the element can be exported in this project; otherwise the
      // error has no fix.
      if (GoPsiUtil.isExportable(ref.getProject(), namedElement)) {
        // If the first letter can be upper-cased the export fix renames it directly; a name like
        // _x cannot be capitalized, so a rename fix is offered instead.
        if (StringUtil.canBeCapitalized(namedElement.getName())) {
          annotation = annotation.withFix(new GoExportQuickFix(ref, refType));
        }
        else {
          // The rename fix is registered as a local quick fix with a descriptor built from the
          // same reference and message.
          annotation = annotation.newLocalQuickFix(new GoRenameQuickFix(namedElement),
                                                   GoAnnotationHolderBase.createDescriptor(ref, message)).registerFix();
        }
      }
      annotation.create();
    }

    private static boolean isUnexportedAllowed(@NotNull PsiElement usage, @NotNull PsiElement resolve) {
      // Only a code fragment that ignores visibility rules relaxes the check, and then only for
      // fields, variables and constants; unexported functions and types are still reported.
      GoCodeFragment fragment = ObjectUtils.tryCast(usage.getContainingFile(), GoCodeFragment.class);
      return fragment != null && fragment.isIgnoreVisibilityRules()
             && (GoPsiImplUtil.isFieldDefinition(resolve) || resolve instanceof GoVarOrConstDefinition);
    }

    private boolean checkInvalidPackageReferenceUsage(@NotNull GoReferenceExpressionBase ref, @Nullable PsiElement resolve) {
      // A package or import name is valid only as the qualifier of another reference or inside the
      // package clause; in fmt.Println the fmt part has the reference fmt.Println as parent, so
      // only a bare fmt is reported.
      if (GoPsiUtil.isImportSpecOrPackage(resolve) &&
          !(ref.getParent() instanceof GoReferenceExpression) &&
          PsiTreeUtil.getParentOfType(ref, GoPackageClause.class) == null) {
        myHolder.newErrorAnnotation(ref, useOfPackageNameWithoutSelectorMessage(ref)).create();
        return false;
      }
      return true;
    }

    private boolean checkIllegalTypeReference(@NotNull GoReferenceExpressionBase ref, @Nullable PsiElement resolve) {
      // Applies only to references that resolve to a type spec or a type parameter; anything else,
      // including an unresolved reference, passes.
      if (!(resolve instanceof GoTypeSpec || resolve instanceof GoTypeParamDefinition) || !isIllegalUseOfTypeAsExpression(ref)) {
        return true;
      }
      // For example, x := T, where T names a type, reports T.
      myHolder.newErrorAnnotation(ref, GoInspectionMessageWithI18n.message("go.error.annotator.type.is.not.an.expression", ref.getText()))
        .create();
      return false;
    }

    @Override
    public void visitTypeReferenceExpression(@NotNull GoTypeReferenceExpression ref) {
      // The superclass visit runs first so inherited handling still happens for type references.
      super.visitTypeReferenceExpression(ref);
      PsiElement type = ref.resolve();
      // Unlike the expression chain, this report does not stop the remaining checks on the same
      // reference.
      if (type instanceof GoNamedElement namedElement && GoPsiUtil.isUnexportedAndFromOtherPackage(type, ref)) {
        createUnexportedReferenceUsageError(ref, namedElement);
      }

      PsiElement parent = ref.getParent();
      // Type arguments of builtin calls get special handling: a call that is not truly builtin is
      // skipped when the module SDK is valid, and new with an expression argument is always
      // skipped.
      if (parent instanceof GoType typeParent) {
        GoBuiltinCallExpr builtinCallExpr = GoPsiImplUtil.findContainingBuiltinCall(typeParent);
        if (builtinCallExpr != null) {
          if (!builtinCallExpr.isTrulyBuiltin() && GoSdkService.getInstance(ref.getProject()).getSdk(GoUtil.module(ref)).isValid()) {
            return;
          }
          if (GoPsiImplUtil.isNewWithExpression(builtinCallExpr)) {
            return;
          }
        }
      }

      // When the parent is another type reference, this element is the qualifier part of pkg.T,
      // where a package name is expected.
      boolean qualifier = parent instanceof GoTypeReferenceExpression;
      // An unresolved type is left to other checks, and qualifiers are not reported here.
      if (type == null || qualifier) return;

      // A bare package name used as a type, such as var x fmt, gets the same message as in
      // expressions.
      if (GoPsiUtil.isImportSpecOrPackage(type)) {
        myHolder.newErrorAnnotation(ref, useOfPackageNameWithoutSelectorMessage(ref)).create();
      }
      else if (!(type instanceof GoTypeSpec || type instanceof GoTypeReferenceExpression || type instanceof GoTypeParamDefinition)
               && !isNilCaseOfTypeSwitch(ref, type)) {
        // Anything that resolves to something other than a type spec, type reference or type
        // parameter is not a type, except nil in a type-switch case.
        myHolder.newErrorAnnotation(ref, GoInspectionMessageWithI18n.message("go.error.annotator.reference.is.not.a.type",
                                                                             ref.getIdentifier().getText()))
          .create();
      }
    }

    private static boolean isNilCaseOfTypeSwitch(@NotNull GoTypeReferenceExpression ref, @NotNull PsiElement resolve) {
      PsiElement parent = ref.getParent();
      // Climbs through parenthesized types and type lists to reach the case clause, so case nil:
      // and case int, nil: are both accepted, while nil elsewhere in a type position is reported.
      return parent instanceof GoType &&
             PsiTreeUtil.skipParentsOfType(parent, GoParType.class, GoTypeList.class) instanceof GoTypeCaseClause &&
             GoExpressionUtil.isNil(resolve);
    }

    @Override
    public void visitCompositeLit(@NotNull GoCompositeLit o) {
      // Only map literals need keys; struct, array and slice literals may omit them.
      if (!(o.getType() instanceof GoMapType)) return;
      GoLiteralValue literalValue = o.getLiteralValue();
      if (literalValue == null) return;
      // Each keyless element is reported on its own, so map[string]int{1, 2} gets two errors.
      for (GoElement literalElement : literalValue.getElementList()) {
        if (literalElement.getKey() != null) continue;
        myHolder.newErrorAnnotation(literalElement,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.missing.key.in.map.literal"))
          .create();
      }
    }

    @Override
    public void visitTypeAssertionExpr(@NotNull GoTypeAssertionExpr o) {
      // Can't do advanced checks, when type assertion is only partially complete.
      if (o.getRparen() == null) return;
      // A non-null getType_ marks the x.(type) form, which is legal only directly under a
      // type-switch guard; any other parent is an error and no further check runs.
      if (o.getType_() != null) {
        PsiElement parent = o.getParent();
        if (!(parent instanceof GoTypeSwitchGuard)) {
          myHolder.newErrorAnnotation(o,
                                      GoInspectionMessageWithI18n.message("go.error.annotator.use.of.type.outside.type.switch")).create();
          return;
        }
        // Passing the guard as the third argument selects the type-switch wording of the messages.
        checkTypeAssertionExpression(o.getExpression(), o, parent);
      }
      else {
        // Ordinary x.(T) assertions pass the assertion itself, which selects the type-assertion
        // wording.
        checkTypeAssertionExpression(o.getExpression(), o, o);
      }
    }

    private void checkTypeAssertionExpression(@NotNull GoExpression expression,
                                              @NotNull GoTypeAssertionExpr typeAssertionExpr,
                                              @NotNull PsiElement typeAssertionOrGuard) {
      // An operand whose type cannot be computed is left alone rather than reported.
      GoType type = expression.getGoType(null);
      if (type == null) return;
      // Type checks run in the substitution context, so type parameters are judged where the
      // generic code is instantiated, if such a context exists.
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(expression);
      // A type parameter operand cannot be asserted or switched on even when its constraint is an
      // interface.
      if (GoTypeUtil.isTypeParameter(type, context)) {
        GoInspectionMessage message =
          typeAssertionOrGuard instanceof GoTypeAssertionExpr ?
          GoInspectionMessageWithI18n.message("go.error.annotator.cannot.use.type.assertion.on.type.parameter", expression.getText()) :
          GoInspectionMessageWithI18n.message("go.error.annotator.cannot.use.type.switch.on.type.parameter", expression.getText());
        // The range runs from the opening parenthesis to the end of the expression, so in v.(T)
        // only .(T) minus the dot, that is (T), is marked.
        TextRange range =
          TextRange.create(typeAssertionExpr.getLparen().getTextRange().getStartOffset(), typeAssertionExpr.getTextRange().getEndOffset());
        myHolder.newErrorAnnotation(range, message)
          .create();
        return;
      }
      GoType underlyingType = type.getUnderlyingType(context);
      // Interface operands are the valid case; C types are skipped because their underlying type
      // is not modelled here.
      if (underlyingType instanceof GoInterfaceType || underlyingType instanceof GoCType) return;
      // For example, with x of type int, x.(string) reports the whole assertion text together with
      // int as the operand type.
      GoInspectionMessage message = typeAssertionOrGuard instanceof GoTypeAssertionExpr ?
                                    GoInspectionMessageWithI18n.message("go.error.annotator.invalid.type.assertion",
                                                                        typeAssertionOrGuard.getText(), type.getPresentationText()) :
                                    GoInspectionMessageWithI18n.message("go.error.annotator.invalid.type.switch.guard",
                                                                        typeAssertionOrGuard.getText(), type.getPresentationText());
      myHolder.newErrorAnnotation(expression, message)
        .create();
    }

    @Override
    public void visitMapType(@NotNull GoMapType o) {
      // The superclass visit runs first, then the key rule is applied.
      super.visitMapType(o);
      GoType keyType = o.getKeyType();
      // A missing key type is left to the parser; for example map[[]int]string marks []int, since
      // slices are not comparable.
      if (keyType == null || GoTypeUtil.isComparable(keyType, null, false)) return;
      myHolder.newErrorAnnotation(keyType,
                                  GoInspectionMessageWithI18n.message("go.error.annotator.map.key.type.is.not.comparable"))
        .create();
    }

    @Override
    public void visitBuiltinCallExpr(@NotNull GoBuiltinCallExpr o) {
      // Only truly builtin calls are checked, and the builtin is chosen by the callee's text, so
      // other builtins pass through unchanged.
      if (o.isTrulyBuiltin()) {
        if (o.getExpression().textMatches("make")) {
          checkMakeCall(o);
        }
        else if (o.getExpression().textMatches("new")) {
          checkNewCall(o);
        }
      }
    }

    @Override
    public void visitCallExpr(@NotNull GoCallExpr o) {
      // The result count drives two independent rules: zero results used as a value, and several
      // results in a single-value position.
      int resultCount = GoInspectionUtil.getExpressionResultCount(o);
      if (resultCount == 0) {
        // Parentheses are skipped first, so (f()) used as a statement is treated like f().
        PsiElement parent = GoPsiUtil.skipParens(o).getParent();
        // A call that is the whole expression of a simple statement, or the operand of defer or
        // go, may return nothing; x := f() with no results is reported.
        boolean simpleStatement = parent instanceof GoLeftHandExprList && parent.getParent() instanceof GoSimpleStatement;
        boolean inDeferOrGo = parent instanceof GoDeferStatement || parent instanceof GoGoStatement;
        if (!simpleStatement && !inDeferOrGo) {
          myHolder.newErrorAnnotation(
            o, GoInspectionMessageWithI18n.message("go.error.annotator.call.used.as.value.but.it.returns.nothing",
                                                   o.getText()))
            .create();
        }
      }

      // For example, with pair() returning two values, switch pair() {} or g(pair(), 1) is
      // reported, while g(pair()) is not.
      if (resultCount > 1 && isMultipleValueInSingleValueContext(o)) {
        myHolder.newErrorAnnotation(o, multipleValueInSingleValueContextMessage(o)).create();
      }

      // The builtin checks below compute types in the call's substitution context.
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
      if (GoPsiUtil.isBuiltinFunctionCall(o, "cap", "len")) {
        checkCapOrLenCall(o, context);
      }
      else if (GoPsiUtil.isBuiltinFunctionCall(o, "min", "max", "clear")) {
        checkMinMaxClearCall(o);
      }
    }

    private static boolean isMultipleValueInSingleValueContext(@NotNull GoCallExpr callExpression) {
      // The lookup stops at the nearest statements holder or function literal, so a call inside a
      // case body is not mistaken for the switch tag.
      PsiElement parent =
        PsiTreeUtil.getParentOfType(callExpression, GoExprSwitchStatement.class, GoStatementsHolder.class, GoFunctionLit.class);
      GoExprSwitchStatement switchStatement = ObjectUtils.tryCast(parent, GoExprSwitchStatement.class);
      if (switchStatement != null) {
        GoExpression condition = switchStatement.getCondition();
        // Inside a switch header the call is wrong only as the tag itself, after parentheses are
        // removed.
        return condition != null && condition.unwrapParentheses() == callExpression;
      }
      GoCallExpr parentCall = GoInspectionUtil.findCallFromArgument(callExpression);
      // Outside a switch the call is wrong only as an argument of a call whose argument list does
      // not hold exactly one expression; a call that is not an argument passes.
      return parentCall != null && parentCall.getArgumentList().getExpressionList().size() != 1;
    }

    @NotNull
    public static GoInspectionMessage multipleValueInSingleValueContextMessage(@NotNull GoCallExpr call) {
      String callExpressionText = call.getExpression().getText();
      // The arguments are abbreviated: pair() stays pair() and pair(a, b) becomes pair(...),
      // followed by the call's type text when that text is not empty.
      String callText = call.getArgumentList().getExpressionList().isEmpty() ?
                        callExpressionText + "()" : callExpressionText + "(...)";
      GoType type = call.getGoType(null);
      String typeText = type != null ? type.getPresentationText() : "";
      String text = typeText.isEmpty() ? callText : callText + " " + typeText;
      return GoInspectionMessageWithI18n.message("go.error.annotator.multiple.value.in.single.value.context", text);
    }

    @Override
    public void visitTypeDeclaration(@NotNull GoTypeDeclaration o) {
      // Top-level type declarations are always allowed; only declarations inside function bodies
      // are checked.
      if (o.getParent() instanceof GoFile) return;
      GoSdk sdk = GoSdkService.getInstance(o.getProject()).getSdk(GoUtil.module(o));
      // If the module SDK supports type declarations inside generic code, nothing needs checking.
      if (sdk.supportsTypeDeclarationInGenerics()) return;
      // The topmost function or method is used, so a type declared inside a function literal
      // nested in a generic function is also caught.
      GoFunctionOrMethodDeclaration funcOrMethod = PsiTreeUtil.getTopmostParentOfType(o, GoFunctionOrMethodDeclaration.class);
      // A method counts as generic when its receiver type carries type arguments, as in func (l
      // *List[T]) m().
      if (funcOrMethod instanceof GoMethodDeclaration method) {
        GoReceiver receiver = method.getReceiver();
        GoType receiverType = receiver != null ? receiver.getType() : null;
        GoTypeArguments typeArgs = receiverType != null ? receiverType.getTypeArguments() : null;
        if (typeArgs != null) {
          myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.type.cannot.be.declared.in.generic.method",
                                                                             sdk.getMajorVersion()))
            .create();
        }
      }
      else if (funcOrMethod instanceof GoFunctionDeclaration) {
        // A function counts as generic when its signature declares type parameters, as in func f[T
        // any]().
        GoSignature signature = funcOrMethod.getSignature();
        GoTypeParameters typeParams = signature != null ? signature.getTypeParameters() : null;
        if (typeParams != null) {
          myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.type.cannot.be.declared.in.generic.function",
                                                                             sdk.getMajorVersion()))
            .create();
        }
      }
    }

    @Override
    public void visitVarOrConstDeclaration(@NotNull GoVarOrConstDeclaration o) {
      // Only package-level declarations are checked; a local var init is not reported here.
      if (!(o.getParent() instanceof GoFile)) return;
      // Each definition is checked, and returning true keeps the walk going, so var a, init = 1, 2
      // still reports init.
      GoPsiUtil.processDefinitions(o, definition -> {
        checkInitTextMatches(definition.getParent(), definition);
        return true;
      });
    }

    @Override
    public void visitFunctionDeclaration(@NotNull GoFunctionDeclaration o) {
      // The superclass visit runs before the main/init rule.
      super.visitFunctionDeclaration(o);
      // The signature rule applies only to top-level main or init functions.
      if (!(o.getParent() instanceof GoFile) || !GoPsiUtil.isMainOrInitFunction(o)) return;
      GoSignature signature = o.getSignature();
      if (signature == null) return;

      GoInspectionMessage message =
        GoInspectionMessageWithI18n.message("go.error.annotator.main.or.init.has.invalid.signature", o.getName());
      GoEmptySignatureQuickFix action = new GoEmptySignatureQuickFix(o);
      GoResult result = signature.getResult();
      // The result and the parameter list are reported separately with the same quick fix, so func
      // main(x int) int gets two errors.
      if (result != null && !result.isVoid()) {
        myHolder.newErrorAnnotation(result, message).withFix(action).create();
      }
      GoParameters parameters = signature.getParameters();
      if (!parameters.getParameterDeclarationList().isEmpty()) {
        myHolder.newErrorAnnotation(parameters, message).withFix(action).create();
      }
    }

    @Override
    public void visitIndexOrSliceExpr(@NotNull GoIndexOrSliceExpr o) {
      GoExpression expr = o.getExpression();
      // Only the three-index form can be wrong here; a string with s[a:b] passes.
      GoExpression thirdIndex = o.getIndices().third;
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
      // Three-index slicing is rejected only when the indexed expression is a string.
      if (expr == null || thirdIndex == null || !GoTypeUtil.isString(expr.getGoType(null), context)) return;
      ASTNode[] colons = o.getNode().getChildren(TokenSet.create(GoTypes.COLON));

      // can't do advanced checks, when slice expression is only partially complete
      if (colons.length != 2) return;

      // The range runs from the second colon to the end of the third index, so s[1:2:3] marks :3
      // and the fix deletes exactly that text.
      PsiElement secondColon = colons[1].getPsi();
      TextRange range = TextRange.create(secondColon.getTextRange().getStartOffset(), thirdIndex.getTextRange().getEndOffset());
      myHolder.newErrorAnnotation(range,
                                  GoInspectionMessageWithI18n.message("go.error.annotator.invalid.index.or.slice.operation", o.getText()))
        .withFix(new GoDeleteRangeQuickFix(secondColon, thirdIndex, GoBundle.message("go.fix.delete.third.index.name")))
        .create();
    }

    @Override
    public void visitLeftHandExprList(@NotNull GoLeftHandExprList leftHandExprList) {
      PsiElement parent = leftHandExprList.getParent();
      // Assignment statements have their own checker, so only expression-statement lists are
      // handled here.
      if (parent instanceof GoAssignmentStatement) return;

      PsiElement grand = parent.getParent();
      // The list stands in for a missing tag or condition when it is the header statement of a
      // switch with no tag and no semicolon, or of an if with no condition.
      boolean checkSyntaxOnly =
        grand instanceof GoExprSwitchStatement switchStatement
        && switchStatement.getExpression() == null
        && switchStatement.getSemicolon() == null
        ||
        grand instanceof GoIfStatement ifStatement && ifStatement.getExpression() == null;

      List<GoExpression> list = leftHandExprList.getExpressionList();
      GoExpression last = ContainerUtil.getLastItem(list);
      if (last == null) return;
      // A statement list with several expressions, such as a, b on a line by itself, is reported
      // once at the last expression.
      if (list.size() > 1) {
        GoInspectionMessage message = GoInspectionMessageWithI18n.message("go.error.annotator.unexpected.end.of.statement");
        myHolder.newErrorAnnotation(last.getTextRange(), message).create();
        return;
      }
      // In header positions only that count check runs, so the expression-statement rules do not
      // add errors to a half-written header.
      if (checkSyntaxOnly) return;
      // A new spec checker writes into the same holder, so its reports join this checker's
      // reports.
      new GoExpressionStatementSpecChecker(myHolder).visitExpression(last);
    }

    @Override
    public void visitIfStatement(@NotNull GoIfStatement o) {
      GoExpression expression = o.getExpression();
      GoStatement statement = o.getStatement();
      PsiElement semicolon = o.getSemicolon();
      // A separator is either an explicit semicolon or a line break after the header statement.
      boolean hasNewLineAfterStatement = GoPsiUtil.hasNewLineAfter(statement);
      boolean hasSeparator = semicolon != null || hasNewLineAfterStatement;
      // Covers a header statement with a separator but no condition, a header with no statement,
      // and an else statement in the header position.
      if ((expression == null && statement != null && hasSeparator) ||
          statement == null ||
          statement instanceof GoElseStatement) {
        // A line break after the header statement is reported as an unexpected newline; otherwise,
        // as in if x := f(); {, the if keyword gets a missing-condition error.
        if (hasNewLineAfterStatement && !(statement instanceof GoElseStatement)) {
          // The if keyword is the anchor when there is no header statement.
          PsiElement anchor = ObjectUtils.notNull(statement, o.getIf());
          PsiElement leafAfterAnchor = PsiTreeUtil.nextLeaf(anchor, true);
          // The report goes on the leaf after the anchor when that leaf is still inside the if
          // statement; otherwise on the anchor itself.
          PsiElement elementToReport = leafAfterAnchor != null && PsiTreeUtil.isAncestor(o, leafAfterAnchor, true)
                                       ? leafAfterAnchor : anchor;
          GoInspectionMessage message = GoInspectionMessageWithI18n.message("go.error.annotator.unexpected.newline.after.if");
          // A newline leaf has no visible width, so afterEndOfLine draws the marker past the end
          // of that line instead.
          if (elementToReport.textMatches("\n")) {
            myHolder.newErrorAnnotation(elementToReport, message).afterEndOfLine().create();
          }
          else {
            myHolder.newErrorAnnotation(elementToReport, message).create();
          }
        }
        else {
          myHolder.newErrorAnnotation(o.getIf(),
                                      GoInspectionMessageWithI18n.message("go.error.annotator.missing.condition.in.if.statement")).create();
        }
      }
      // A header statement and condition with no separator, as in if x := f() x > 0 {, get a
      // missing-semicolon error on the gap between them.
      if ((statement != null && expression != null) && !hasSeparator) {
        TextRange range =
          TextRange.create(statement.getTextRange().getEndOffset(), expression.getTextRange().getStartOffset());
        myHolder.newErrorAnnotation(range,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.semicolon.is.missing")).create();
      }
    }

    @Override
    public void visitFallthroughStatement(@NotNull GoFallthroughStatement o) {
      super.visitFallthroughStatement(o);
      PsiElement parent = o.getParent();
      // A labeled fallthrough is judged by the clause around the label.
      if (parent instanceof GoLabeledStatement) parent = parent.getParent();
      GoCaseClause caseClause = ObjectUtils.tryCast(parent, GoCaseClause.class);
      // In an expression switch the fallthrough must be the clause's last statement, after
      // unwrapping a label; case 1: fallthrough; x++ is out of place.
      if (caseClause instanceof GoExprCaseClause) {
        GoStatement lastStatement = ContainerUtil.getLastItem(caseClause.getStatementList());
        if (lastStatement instanceof GoLabeledStatement) lastStatement = ((GoLabeledStatement)lastStatement).getStatement();
        if (lastStatement != null && !lastStatement.equals(o)) {
          myHolder.newErrorAnnotation(o,
                                      GoInspectionMessageWithI18n.message("go.error.annotator.fallthrough.statement.out.of.place")).create();
          return;
        }
        // Even as the last statement, it cannot appear in the final case, since there is no next
        // case to fall into.
        GoExprSwitchStatement switchStatement = PsiTreeUtil.getParentOfType(caseClause, GoExprSwitchStatement.class);
        if (switchStatement != null) {
          GoExprCaseClause lastCase = ContainerUtil.getLastItem(switchStatement.getExprCaseClauseList());
          if (caseClause.equals(lastCase)) {
            myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.fallthrough.final.case" +
                                                                               ".in.switch")).create();
          }
        }
      }
      else if (caseClause instanceof GoTypeCaseClause) {
        // Type-switch clauses never allow fallthrough.
        myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.cannot.fallthrough.in.type.switch")).create();
      }
      else {
        // Any other parent, including a plain block or a select clause, puts the statement out of
        // place.
        myHolder.newErrorAnnotation(o, GoInspectionMessageWithI18n.message("go.error.annotator.fallthrough.statement.out.of.place")).create();
      }
    }

    @Override
    public void visitComment(@NotNull PsiComment comment) {
      super.visitComment(comment);
      // Only block comments can be unterminated; line comments end at the line break.
      if (comment.getTokenType() != GoParserDefinition.Lazy.MULTILINE_COMMENT) return;
      if (!comment.getText().endsWith("*/")) {
        int errorStart = StringUtil.trimTrailing(comment.getText(), '\n').length() - 1;
        TextRange errorRange = TextRange.from(errorStart + comment.getTextRange().getStartOffset(), 1);
        myHolder.newErrorAnnotation(errorRange, GoInspectionMessageWithI18n.message("go.error.annotator.end.of.file.in.comment")).create();
      }
    }

    @Override
    public void visitArrayOrSliceType(@NotNull GoArrayOrSliceType arrayOrSliceType) {
      super.visitArrayOrSliceType(arrayOrSliceType);
      // Slices have no bound, and an array type without a length expression is left alone.
      if (!arrayOrSliceType.isArray()) return;
      GoExpression arrayLengthExpression = arrayOrSliceType.getExpression();
      if (arrayLengthExpression == null) return;
      // The checks stop at the first failure: non-constant bound, then negative bound, then a
      // bound not representable as int.
      if (!arrayLengthExpression.isConstant()) {
        GoInspectionMessage message =
          GoInspectionMessageWithI18n.message("go.error.annotator.array.bound.must.be.a.constant.expression",
                                             arrayLengthExpression.getText());
        myHolder.newErrorAnnotation(arrayLengthExpression, message).create();
        return;
      }
      Value<?> value = arrayLengthExpression.getValue();
      // A constant whose value cannot be computed is not reported.
      if (value == null) {
        return;
      }
      Long integerValue = value.getInteger();
      // For example, [-1]int is reported as a negative bound.
      if (integerValue != null && integerValue < 0) {
        GoInspectionMessage message =
          GoInspectionMessageWithI18n.message("go.error.annotator.array.bound.must.be.non.negative", arrayLengthExpression.getText());
        myHolder.newErrorAnnotation(arrayLengthExpression, message).create();
        return;
      }
      GoType type = arrayLengthExpression.getGoType(null);
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(arrayLengthExpression);
      // Representability is tested against the int type and reported only on a definite NO; an
      // unknown answer passes.
      if (type != null && ThreeState.NO == GoInvalidExpressionConversionInspection.isRepresentable(value, type,
                                                                                                    GoLightType.getIntType(arrayOrSliceType),
                                                                                                    false, context)) {
        GoInspectionMessage message =
          GoInspectionMessageWithI18n.message("go.error.annotator.array.bound.must.be.representable.by.int.type",
                                             arrayLengthExpression.getText());
        myHolder.newErrorAnnotation(arrayLengthExpression, message).create();
      }
    }

    private void checkCapOrLenCall(@NotNull GoCallExpr call, @Nullable PsiElement context) {
      List<GoExpression> exprs = call.getArgumentList().getExpressionList();
      // Only calls with exactly one argument are checked here; other argument counts return
      // without a report.
      if (exprs.size() != 1) {
        return;
      }
      // Non-null because the list holds exactly one element.
      @NotNull GoExpression first = ContainerUtil.getFirstItem(exprs);
      GoType exprType = first.getGoType(null);
      if (exprType == null) {
        return;
      }
      // The callee text selects the len or cap message, since the set of allowed types can differ
      // between the two.
      boolean isLen = call.getExpression().textMatches("len");
      GoType baseType = exprType.getUnderlyingType(context);
      // C types are skipped because their underlying type is not modelled.
      if (baseType instanceof GoCType) {
        return;
      }
      // The underlying type decides, so a named slice type is accepted like a plain slice.
      if (GoTypeUtil.isLenCapAvailableTo(baseType, isLen, context)) {
        return;
      }
      GoInspectionMessage message =
        isLen
        ? GoInspectionMessageWithI18n.message("go.error.annotator.invalid.argument.for.len")
        : GoInspectionMessageWithI18n.message("go.error.annotator.invalid.argument.for.cap");
      myHolder.newErrorAnnotation(first, message).create();
    }

    private void checkMinMaxClearCall(@NotNull GoCallExpr call) {
      GoSdkVersion sdkVersion = GoTargetSdkVersionProvider.getTargetGoSdkVersion(call);
      // An unknown target version gives no report; only a known version without support for these
      // builtins is flagged.
      if (sdkVersion == null || sdkVersion.supportsMinMaxClearBuiltinFunctions()) {
        return;
      }
      GoReferenceExpression refExpr = ObjectUtils.tryCast(call.getExpression(), GoReferenceExpression.class);
      // The callee must be a plain reference so that its identifier can name the builtin in the
      // message.
      String funcName = refExpr != null ? refExpr.getIdentifier().getText() : null;
      if (funcName == null) {
        return;
      }
      // The fix raises the module's Go version to 1.21, the version the message key names.
      myHolder.newErrorAnnotation(call, GoInspectionMessageWithI18n.message(
          "go.error.annotator.min.max.clear.call.requires.go.1.21", funcName
        ))
        .withFix(new VgoAddOrUpdateGoVersionFix(GoSdkVersion.GO_1_21))
        .create();
    }

    private void checkInitTextMatches(@NotNull PsiElement spec, @NotNull GoNamedElement definition) {
      // The report covers the whole spec, not just the init identifier.
      if ("init".equals(definition.getName())) {
        myHolder.newErrorAnnotation(spec,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.cannot.declare.init.must.be.a" +
                                                                        ".function")).create();
      }
    }

    private void checkNewCall(@NotNull GoBuiltinCallExpr call) {
      GoBuiltinArgumentList args = call.getBuiltinArgumentList();
      GoType type = args.getType();
      List<GoExpression> expressions = args.getExpressionList();
      // With a type argument, nil is rejected first; otherwise any additional expression makes too
      // many arguments, as in new(int, 1).
      if (type != null) {
        if ("nil".equals(type.getText())) {
          myHolder.newErrorAnnotation(type,
                                      GoInspectionMessageWithI18n.message("go.error.annotator.cannot.use.nil.in.new"))
            .create();
        }
        else if (!expressions.isEmpty()) {
          myHolder.newErrorAnnotation(args,
                                      GoInspectionMessageWithI18n.message("go.error.annotator.too.many.arguments.to.new")).create();
        }
      }
      else if (expressions.isEmpty()) {
        reportMissingBuiltinCallType(call);
      }
      else if (GoSdkUtil.featureSupported(call, true, GoSdkVersion::supportsNewWithExpression) != GoSdkUtil.FeatureSupported.YES) {
        GoExpression first = ContainerUtil.getFirstItem(expressions);
        if (first != null) {
          myHolder.newErrorAnnotation(first,
                                      GoInspectionMessageWithI18n.message("go.error.annotator.argument.is.not.a.type",
                                                                          first.getText())).create();
        }
      }
      else if (expressions.size() > 1) {
        myHolder.newErrorAnnotation(args, GoInspectionMessageWithI18n.message("go.error.annotator.too.many.arguments.to.new")).create();
      }
    }

    private void checkMakeCall(@NotNull GoBuiltinCallExpr call) {
      GoBuiltinArgumentList args = call.getBuiltinArgumentList();
      GoType type = args.getType();
      // Without a type argument the size checks cannot run, so only the missing type is reported.
      if (type == null) {
        reportMissingBuiltinCallType(call);
        return;
      }
      PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(call);
      // The core type, taken in the substitution context, lets make accept a type parameter whose
      // type set shares one underlying type.
      GoType coreType = GoTypeUtil.getCoreType(type, context);
      // Arguments are checked only when the type itself can be made, so make(int, 1) gets one
      // error, on int.
      GoInspectionMessageWithI18n error = getCannotMakeTypeError(type, coreType);
      if (error != null) {
        myHolder.newErrorAnnotation(type, error).create();
      }
      else {
        checkMakeArguments(call, args.getExpressionList(), coreType, context);
      }
    }

    private void reportMissingBuiltinCallType(@NotNull GoBuiltinCallExpr call) {
      GoBuiltinArgumentList args = call.getBuiltinArgumentList();
      // If there is an expression where the type should be, that expression is marked as not a
      // type; otherwise the whole empty argument list is marked.
      GoExpression first = ContainerUtil.getFirstItem(args.getExpressionList());
      if (first != null) {
        myHolder.newErrorAnnotation(first,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.argument.is.not.a.type", first.getText()))
          .create();
      }
      else {
        myHolder.newErrorAnnotation(args,
                                    GoInspectionMessageWithI18n.message("go.error.annotator.missing.argument.to.make")).create();
      }
    }

    private @Nullable static GoInspectionMessageWithI18n getCannotMakeTypeError(@NotNull GoType type, @Nullable GoType coreType) {
      // A null core type means the type has no single underlying type, as with a type parameter
      // whose constraint mixes slice and map types.
      if (coreType == null) {
        return GoInspectionMessageWithI18n.message("go.error.annotator.cannot.make.type.no.single.underlying.type",
                                                   type.getPresentationText());
      }
      if (coreType instanceof GoArrayOrSliceType) {
        // arrays (with a length) cannot be made; slices are checked further
        return ((GoArrayOrSliceType)coreType).getExpression() != null
               ? GoInspectionMessageWithI18n.message("go.error.annotator.cannot.make.type", type.getPresentationText())
               : null;
      }
      // Apart from slices, only channels and maps can be made; make(int) reports cannot make type.
      if (!(coreType instanceof GoChannelType) && !(coreType instanceof GoMapType)) {
        return GoInspectionMessageWithI18n.message("go.error.annotator.cannot.make.type", type.getPresentationText());
      }
      return null;
    }

    private void checkMakeArguments(@NotNull GoBuiltinCallExpr call,
                                    @NotNull List<GoExpression> argumentList, @Nullable GoType coreType, @NotNull PsiElement context) {
      // Size and capacity are checked only when the count is acceptable and at least one argument
      // exists; the first argument is the size and the optional second is the capacity.
      if (processMakeArgumentsCount(call, argumentList, coreType) && !argumentList.isEmpty()) {
        GoExpression sizeExpression = argumentList.get(0);
        GoExpression capacityExpression = ContainerUtil.getOrElse(argumentList, 1, null);
        // Type is checked before sign, and the && short-circuit keeps an ill-typed argument from
        // also being checked for sign.
        boolean sizeIsValid =
          checkMakeArgumentType(sizeExpression, true, context) && checkMakeArgumentIsNotNegative(sizeExpression, true);
        boolean capacityIsValid =
          capacityExpression != null &&
          checkMakeArgumentType(capacityExpression, false, context) &&
          checkMakeArgumentIsNotNegative(capacityExpression, false);

        // With a single valid argument only the redundant-size rule applies, which matters for
        // maps and channels.
        if (capacityExpression == null && sizeIsValid) {
          checkMakeRedundantSize(sizeExpression, coreType);
        }
        // Size and capacity are compared only when both are valid.
        if (capacityExpression != null && sizeIsValid && capacityIsValid) {
          checkMakeCapacityLessOrEqualSize(sizeExpression, capacityExpression, context);
        }
      }
    }

    private void checkMakeCapacityLessOrEqualSize(@NotNull GoExpression sizeExpression,
                                                  @NotNull GoExpression capacityExpression,
                                                  @Nullable PsiElement context) {
      // Both values are null unless a constant integer value can be computed for the expression.
      Long size = ObjectUtils.doIfNotNull(sizeExpression.getValue(), Value::getInteger);
      Long capacity = ObjectUtils.doIfNotNull(capacityExpression.getValue(), Value::getInteger);

      // Equal computed values, or identical expressions where the size has no side effects, make
      // the capacity redundant; make([]int, n, n) qualifies when n has no side effects.
      if (size != null && size.equals(capacity) ||
          GoExpressionUtil.identical(sizeExpression, capacityExpression, context) && !GoExpressionUtil.hasSideEffects(sizeExpression)) {
        PsiElement previousComma = PsiTreeUtil.skipWhitespacesAndCommentsBackward(capacityExpression);
        // Only a capacity preceded by a comma is reported, since the fix deletes from that comma
        // to the capacity.
        if (GoTypes.COMMA != PsiUtilCore.getElementType(previousComma)) return;
        myHolder.newWeakWarningAnnotation(capacityExpression,
                                          GoInspectionMessageWithI18n.message("go.error.annotator.problem.redundant.capacity.hint" +
                                                                              ".to.make"))
          .withFix(
            new GoDeleteRangeQuickFix(previousComma, capacityExpression, GoBundle.message("go.fix.delete.redundant.capacity.hint.to.make")))
          .create();
      }
      else if (size != null && capacity != null && size > capacity) {
        HighlightSeverity severity =
          sizeExpression.isConstant() && capacityExpression.isConstant() ? HighlightSeverity.ERROR
                                                                         : HighlightSeverity.WARNING;
        myHolder.newAnnotation(severity, capacityExpression,
                               GoInspectionMessageWithI18n.message("go.error.annotator.problem.capacity.less.than.size.to.make"))
          .create();
      }
    }

    private void checkMakeRedundantSize(@NotNull GoExpression sizeExpression, @Nullable GoType coreType) {
      // for slices the size argument is the length and is never redundant
      if (coreType instanceof GoArrayOrSliceType) return;
      Long size = ObjectUtils.doIfNotNull(sizeExpression.getValue(), Value::getInteger);
      // Objects.equals treats an unknown size as not zero; make(chan int, 0) gets a weak warning
      // whose fix deletes , 0.
      if (Objects.equals(size, 0L)) {
        PsiElement previousComma = PsiTreeUtil.skipWhitespacesAndCommentsBackward(sizeExpression);
        if (GoTypes.COMMA != PsiUtilCore.getElementType(previousComma)) return;
        myHolder.newWeakWarningAnnotation(sizeExpression,
                                          GoInspectionMessageWithI18n.message("go.error.annotator.problem.redundant.size.hint.to.make"))
          .withFix(new GoDeleteRangeQuickFix(previousComma, sizeExpression,
                                             GoBundle.message("go.fix.delete.redundant.size.hint.to.make")))
          .create();
      }
    }

    private boolean checkMakeArgumentType(@NotNull GoExpression expression, boolean isSizeArgument, @NotNull PsiElement context) {
      // Typing runs in a resolve state built from the substitution context so that type parameters
      // resolve as they are instantiated.
      ResolveState state = GoPsiImplUtil.createContextOnElement(context);
      GoType type = expression.getGoUnderlyingType(state);
      //noinspection ConstantConditions
      GoType int64 = GoPsiImplUtil.getBuiltinType("int64", context);
      // If int64 cannot be found or the argument type is missing or unresolved, the argument is
      // treated as invalid without a report, which suppresses the later size checks.
      if (int64 == null || type == null || GoTypeUtil.isUnresolvedType(type, state)) return false;
      // Integer and C types pass; untyped numeric constants pass unless isRepresentable answers NO
      // for int64; anything else, such as a float64 variable, is reported.
      if (!GoTypeUtil.isIntegerType(type, context) && !GoTypeUtil.isCType(type, context)
          && (!GoTypeUtil.isUntypedNumericType(type) ||
              ThreeState.NO == GoInvalidExpressionConversionInspection.isRepresentable(expression, type, int64, false, context))) {
        GoInspectionMessage message =
          isSizeArgument
          ? GoInspectionMessageWithI18n.message("go.error.annotator.non.integer.size.argument.to.make")
          : GoInspectionMessageWithI18n.message("go.error.annotator.non.integer.capacity.argument.to.make");
        myHolder.newErrorAnnotation(expression, message).create();
        return false;
      }
      return true;
    }

    private boolean checkMakeArgumentIsNotNegative(@NotNull GoExpression expression, boolean isSizeArgument) {
      // Only arguments with a computed integer value can be found negative; others pass.
      Long value = ObjectUtils.doIfNotNull(expression.getValue(), Value::getInteger);
      if (value != null && value < 0) {
        GoInspectionMessage message =
          isSizeArgument
          ? GoInspectionMessageWithI18n.message("go.error.annotator.problem.negative.size.to.make")
          : GoInspectionMessageWithI18n.message("go.error.annotator.problem.negative.capacity.to.make");
        // A negative constant such as make([]int, -1) is an error, while a negative value computed
        // from a non-constant expression is only a warning.
        HighlightSeverity severity = expression.isConstant() ? HighlightSeverity.ERROR : HighlightSeverity.WARNING;
        myHolder.newAnnotation(severity, expression, message).create();
        return false;
      }
      return true;
    }

    @Contract("_, _, null -> true")
    private boolean processMakeArgumentsCount(@NotNull GoBuiltinCallExpr call, @NotNull List<GoExpression> list, @Nullable GoType coreType) {
      // Slices need a length and accept at most a capacity too, so make([]int) and make([]int, 1,
      // 2, 3) are both reported on the whole call.
      if (coreType instanceof GoArrayOrSliceType) {
        if (list.isEmpty()) {
          myHolder.newErrorAnnotation(call, GoInspectionMessageWithI18n.message("go.error.annotator.missing.len.argument.to.make")).create();
          return false;
        }
        if (list.size() > 2) {
          myHolder.newErrorAnnotation(call, GoInspectionMessageWithI18n.message("go.error.annotator.too.many.arguments.to.make")).create();
          return false;
        }
      }
      // Maps and channels accept at most one size argument, so make(map[string]int, 1, 2) reports
      // too many arguments.
      if ((coreType instanceof GoChannelType || coreType instanceof GoMapType) && list.size() > 1) {
        myHolder.newErrorAnnotation(call, GoInspectionMessageWithI18n.message("go.error.annotator.too.many.arguments.to.make")).create();
        return false;
      }
      return true;
    }

    private static boolean isIllegalUseOfTypeAsExpression(@NotNull PsiElement e) {
      // Parentheses and unary operators around the reference are skipped, so (T) and &T are judged
      // by what contains them.
      PsiElement parent = PsiTreeUtil.skipParentsOfType(e, GoParenthesesExpr.class, GoUnaryExpr.class);
      // A type that qualifies a reference, as in the method expression T.M, is a valid use.
      if (parent instanceof GoReferenceExpression) return false;

      // For an index expression the type is being instantiated, as in List[int]; if that
      // declaration does not resolve, the use is always illegal.
      if (parent instanceof GoIndexOrSliceExpr) {
        GoNamedElement decl = GoPsiUtil.resolveInstantiatedDeclaration((GoIndexOrSliceExpr)parent);
        PsiElement grandParent = PsiTreeUtil.skipParentsOfType(parent, GoParenthesesExpr.class, GoUnaryExpr.class);
        // An instantiated type is illegal when the reference lies in the indexed part and the
        // result is not called, indexed again, or used as a qualifier; f := List[int] is reported,
        // List[int](x) is not.
        return decl == null || (decl instanceof GoTypeSpec
                                && PsiTreeUtil.isAncestor(((GoIndexOrSliceExpr)parent).getExpression(), e, false)
                                && !(grandParent instanceof GoCallExpr)
                                && !(grandParent instanceof GoIndexOrSliceExpr)
                                && !isInQualifierOfRefExpression(parent, grandParent));
      }
      // Otherwise the type is legal only directly as the callee of a call or builtin call, as in
      // the conversion T(x).
      return !(parent instanceof GoCallExpr) && !(parent instanceof GoBuiltinCallExpr);
    }
  }

  @NotNull
  private static List<GoVisitor> buildErrorCheckers(@NotNull GoAnnotationHolder holder) {
    // The basic-checks flag is honoured only in unit-test mode, so production runs always get
    // these checkers.
    if (ApplicationManager.getApplication().isUnitTestMode() && TestModeFlags.is(DISABLE_BASIC_CHECKS)) {
      return Collections.emptyList();
    }

    // BasicErrorsChecker comes first, and each checker shares the same holder.
    return Arrays.asList(
      new BasicErrorsChecker(holder),
      new GoAddressOperatorsSpecChecker(holder),
      new GoAssignmentStatementSpecChecker(holder),
      new GoCallExpressionSpecChecker(holder),
      new GoConstDeclarationSpecChecker(holder),
      new GoDeferGoStatementSpecChecker(holder),
      new GoExpressionSwitchStatementSpecChecker(holder),
      new GoForStatementSpecChecker(holder),
      new GoFunctionDeclarationSpecChecker(holder),
      new GoFunctionTypeSpecChecker(holder),
      new GoIncDecStatementSpecChecker(holder),
      new GoInterfaceTypeSpecChecker(holder),
      new GoLabelScopesSpecChecker(holder),
      new GoNumericLiteralSpecChecker(holder),
      new GoRuneLiteralSpecChecker(holder),
      new GoSelectStatementSpecChecker(holder),
      new GoShortVariableDeclarationSpecChecker(holder),
      new GoStringLiteralSpecChecker(holder),
      new GoStructTypeSpecChecker(holder),
      new GoTypeSwitchStatementSpecChecker(holder),
      new GoVariableDeclarationSpecChecker(holder),
      new GoEmbedDirectiveSpecChecker(holder),
      new GoBuildDirectiveSpecChecker(holder),
      new GoTypeParametersSpecChecker(holder),
      new GoConstraintTermSpecChecker(holder),
      new GoInstantiationSpecChecker(holder),
      new GoTypeDeclarationsSpecChecker(holder),
      new GoTypeInferenceSpecChecker(holder),
      new GoMethodExpressionSpecChecker(holder),
      new GoTypeAliasesSpecChecker(holder)
    );
  }

  @NotNull
  private static List<GoVisitor> buildVisitors(@NotNull GoProblemsHolder holder, @NotNull GoFile file) {
    // In unit-test mode the production list is replaced by the test-configured list unless all
    // checks were enabled.
    if (ApplicationManager.getApplication().isUnitTestMode() && !TestModeFlags.is(USE_ALL_AVAILABLE_CHECKS)) {
      return buildTestVisitors(holder);
    }
    List<GoVisitor> visitors = buildCommonVisitors(holder);
    // Code fragments do not get the three visitors from buildNonCodeFragmentVisitors.
    if (!(file instanceof GoCodeFragment)) {
      visitors = ContainerUtil.concat(visitors, buildNonCodeFragmentVisitors(holder));
    }
    return visitors;
  }

  @NotNull
  private static List<GoVisitor> buildCommonVisitors(@NotNull GoProblemsHolder holder) {
    // Every processed file gets these visitors outside unit-test mode, code fragments included.
    return Arrays.asList(
      new GoUsedAsValueInCondition(holder),
      new GoAssignmentNilWithoutExplicitTypeInspection(holder),
      new GoFunctionCallInspection(holder),
      new GoMultiplePackagesInspection(holder),
      new GoCgoInTestInspection(holder),
      new GoTestSignaturesInspection(holder),
      new GoSelfImportInspection(holder),
      new GoUnderscoreUsedAsValueInspection(holder),
      new GoRecursiveTypeInspection(holder),
      new GoStringAndByteTypeMismatchInspection(holder),
      new GoInvalidVarAssignInVarOrConstSpecInspection(holder),
      new GoInvalidTildeInspection(holder),
      new GoInvalidReceiverTypeInspection(holder),
      new GoImpossibleTypeAssertionInspection(holder),
      new GoJumpOverDeclarationInspection(holder),
      new GoNonFunctionCallInspection(holder),
      new GoExtendedMethodExprSyntaxInspection(holder),
      new GoExplicitDereferenceRequiredInspection(holder),
      new GoUnresolvedReferenceInspection(holder),
      new GoTypesCompatibilityInspection(holder),
      new GoBinaryAndUnaryExpressionTypesCompatibilityInspection(holder),
      new GoInvalidCompositeLiteralInspection(holder),
      new GoInvalidExpressionConversionInspection(holder),
      new GoInvalidIndexOrSliceExpressionInspection(holder),
      new GoDuplicateCaseInspection(holder),
      new GoUnusedVariableInspection(holder)
    );
  }

  @NotNull
  private static List<GoVisitor> buildNonCodeFragmentVisitors(@NotNull GoProblemsHolder holder) {
    // Kept apart so that buildVisitors can leave them out for code fragments.
    return Arrays.asList(
      new GoInvalidPackageImportInspection(holder),
      new GoUnusedImportInspection(holder),
      new GoDuplicateInspection(holder)
    );
  }

  @NotNull
  @TestOnly
  private static List<GoVisitor> buildTestVisitors(@NotNull GoProblemsHolder holder) {
    // Each configured constructor is applied to this call's holder, so test visitors are also new
    // on every annotate call.
    var enabledChecks = TestModeFlags.get(ENABLED_CHECKS);
    return enabledChecks != null
           ? ContainerUtil.map(enabledChecks, constructor -> constructor.apply(holder))
           : Collections.emptyList();
  }

  @TestOnly
  @SuppressWarnings("SameParameterValue")
  public static void disableBasicChecks(@NotNull Disposable disposable) {
    // Lasts until the disposable is disposed, after which TestModeFlags restores the previous
    // value.
    TestModeFlags.set(DISABLE_BASIC_CHECKS, true, disposable);
  }

  @TestOnly
  public static void enableAllChecks(@NotNull Disposable disposable, @SuppressWarnings("SameParameterValue") boolean enable) {
    // Passing false keeps the test-configured visitor list even if a surrounding setup had enabled
    // all checks.
    TestModeFlags.set(USE_ALL_AVAILABLE_CHECKS, enable, disposable);
  }

  @TestOnly
  public static void enableChecks(@NotNull Disposable disposable, InspectionVisitorConstructor @NotNull ... constructors) {
    // The constructors are stored in the given order and produce the legacy visitors in that
    // order.
    TestModeFlags.set(ENABLED_CHECKS, Arrays.asList(constructors), disposable);
  }

  /**
   * Builds one visitor from the problems holder; tests pass these to enableChecks.
   */
  @TestOnly
  public interface InspectionVisitorConstructor extends Function<GoProblemsHolder, GoVisitor> {
  }
}
