/*
 * Finds Go type conversions that can be dropped without changing the program and offers a quick
 * fix that removes them. A visitor handles three syntactic forms: call expressions, builtin calls
 * and explicit conversion expressions. Each one goes to checkConversion with the target type, the
 * converted operand and a substitution context. checkConversion runs a fixed series of early
 * exits, covering C types, nil, untyped constants, shifts, numeric width or sign changes, generic
 * inference and interface targets, before it registers a problem. The attached Fix replaces the
 * whole conversion with its operand's text, adding parentheses when needed.
 */
package com.selradex.inspections;

import com.selradex.GoTypes;
import com.selradex.i18n.GoBundle;
import com.selradex.inspections.core.GoInspectionBase;
import com.selradex.inspections.core.GoInspectionMessage;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoBinaryExpr;
import com.selradex.psi.GoBuiltinArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoConstSpec;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoIndexOrSliceExpr;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeOwner;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.psi.impl.GoExpressionUtil;
import com.selradex.psi.impl.GoLightType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.psi.impl.GoSizes;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.impl.expectedTypes.GoExpectedTypes;
import com.selradex.psi.impl.generics.GoTypeInferenceKt;
import com.selradex.psi.impl.generics.GoTypeInferenceResult;
import com.selradex.psi.impl.generics.GoTypeInferenceSpecificationBuilder;
import com.selradex.util.GoStdlibUtil;
import com.selradex.util.GoTargetSystem;
import com.selradex.util.GoUtil;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoRedundantConversionInspection extends GoInspectionBase {
  /**
   * Quick fix that replaces the nearest enclosing call, builtin call or conversion expression with
   * its single operand; the constructor flag changes only the displayed name, not the edit
   * performed.
   */
  private static class Fix implements LocalQuickFix {
    /**
     * True when the problem was reported for an identical-type conversion of a float or complex
     * operand, which is worded as possibly changing semantics.
     */
    private final boolean myChangesSemantics;
    
    protected Fix(boolean changesSemantics) {
      myChangesSemantics = changesSemantics;
    }
    
    @Nls(capitalization = Nls.Capitalization.Sentence)
    @NotNull
    @Override
    public String getName() {
      // Picks between two bundle keys, while getFamilyName always returns the plain key, so both
      // variants share one family.
      return myChangesSemantics ? GoBundle.message("go.fix.delete.conversion.with.side.effects.name") : GoBundle.message("go.fix.delete.conversion.name");
    }

    @Nls(capitalization = Nls.Capitalization.Sentence)
    @NotNull
    @Override
    public String getFamilyName() {
      return GoBundle.message("go.fix.delete.conversion.name");
    }

    @Override
    public void applyFix(@NotNull Project project, @NotNull ProblemDescriptor descriptor) {
      PsiElement element = descriptor.getStartElement();
      // The reported element can have been invalidated by edits made after the problem was
      // registered, so stale PSI is left alone.
      if (!element.isValid()) return;
      // The reported element is the callee expression or the type, not the conversion itself, so
      // the fix walks up to the nearest of the three conversion forms.
      PsiElement parent = PsiTreeUtil.getParentOfType(element, GoCallExpr.class, GoBuiltinCallExpr.class, GoConversionExpr.class);
      if (parent == null || !parent.isValid()) return;
      if (parent instanceof GoCallExpr) {
        GoCallExpr call = (GoCallExpr)parent;
        // A conversion has one operand, so only the first argument is used; an empty argument list
        // makes the fix do nothing.
        GoExpression argument = ContainerUtil.getFirstItem(call.getArgumentList().getExpressionList());
        if (argument != null) {
          String text = getReplacementText(call, argument);
          call.replace(GoElementFactory.createExpression(project, text));
        }
      }
      else if (parent instanceof GoBuiltinCallExpr) {
        GoBuiltinArgumentList argumentList = ((GoBuiltinCallExpr)parent).getBuiltinArgumentList();
        // When the builtin's argument list carries a type, the visitor treated that type as the
        // operand, so the type's own text replaces the whole call.
        GoType type = argumentList.getType();
        if (type != null) {
          ((GoBuiltinCallExpr)parent).replace(GoElementFactory.createExpression(project, type.getText()));
        } else {
          GoExpression argument = ContainerUtil.getFirstItem(argumentList.getExpressionList());
          if (argument != null) {
            String text = getReplacementText(parent, argument);
            ((GoBuiltinCallExpr)parent).replace(GoElementFactory.createExpression(project, text));
          }
        }
      }
      else if (parent instanceof GoConversionExpr) {
        // A conversion expression holds its operand directly; a missing operand leaves the code
        // untouched.
        GoExpression argument = ((GoConversionExpr)parent).getExpression();
        if (argument != null) {
          String text = getReplacementText(parent, argument);
          parent.replace(GoElementFactory.createExpression(project, text));
        }
      }
    }

    /**
     * Returns the operand text, wrapped in parentheses when GoExpressionUtil.needParentheses
     * reports that the bare text cannot stand where the replaced element stood.
     */
    public String getReplacementText(PsiElement function, GoExpression argument) {
      boolean extractParens = GoExpressionUtil.needParentheses(function, argument);
      return extractParens ? "(" + argument.getText() + ")" : argument.getText();
    }
  }

  @NotNull
  @Override
  protected PsiElementVisitor buildVisitor(@NotNull final GoProblemsHolder holder, @NotNull LocalInspectionToolSession session) {
    return new GoVisitor() {
      @Override
      public void visitCallExpr(@NotNull GoCallExpr o) {
        // Every later type query is resolved against this element, so generic substitutions in
        // scope apply to both the conversion type and the operand type.
        PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
        // If getTypeIfConversion yields null, checkConversion returns at its first check, so calls
        // whose callee is not treated as a type are never reported.
        checkConversion(o, o.getExpression(), GoPsiUtil.getTypeIfConversion(o), 
                        ContainerUtil.getFirstItem(o.getArgumentList().getExpressionList()), context);
      }

      @Override
      public void visitBuiltinCallExpr(@NotNull GoBuiltinCallExpr o) {
        GoBuiltinArgumentList argumentList = o.getBuiltinArgumentList();
        GoType type = argumentList.getType();
        PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
        if (type != null) {
          GoTypeReferenceExpression typeReference = type.getTypeReferenceExpression();
          // The operand is whatever the type reference resolves to, cast to GoTypeOwner; an
          // unresolved reference or a non-owner gives null, and the check is skipped.
          PsiElement resolved = typeReference != null ? typeReference.resolve(null) : null;
          checkConversion(o, o.getExpression(), GoPsiUtil.getTypeIfConversion(o), ObjectUtils.tryCast(resolved, GoTypeOwner.class), context);
        } else {
          checkConversion(o, o.getExpression(), GoPsiUtil.getTypeIfConversion(o), 
                          ContainerUtil.getFirstItem(argumentList.getExpressionList()), context);
        }
      }

      @Override
      public void visitConversionExpr(@NotNull GoConversionExpr o) {
        PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
        // For an explicit conversion, the type node is both what gets highlighted and the target
        // type.
        checkConversion(o, o.getType(), o.getType(), o.getExpression(), context);
      }

      // The order of checks matters: identical types are reported before the shift, var-spec and
      // numeric exits run, so those exits only guard conversions between different types.
      private void checkConversion(@NotNull GoExpression conversion,
                                   @NotNull PsiElement elementToReport,
                                   @Nullable GoType conversionType,
                                   @Nullable GoTypeOwner argument,
                                   @NotNull PsiElement context) {
        if (conversionType == null || argument == null) return;

        // don't waste time for C types
        if (GoTypeUtil.isCType(conversionType, context)) return;
        // A nil operand is never reported.
        if (GoExpressionUtil.isNil(argument)) return;

        GoType argumentType = argument.getGoType(null);
        if (argumentType == null) return;
        if (GoTypeUtil.isCType(argumentType, context)) return;
        // Untyped values anywhere inside a constant declaration are skipped, because there the
        // conversion is what gives the constant its type.
        if (isUntypedValueInConstSpec(argumentType, context)) return;

        // Skips conversions whose presence decides the type of a mixed expression with an untyped
        // operand, e.g. int64(x) + 1.
        if (isInBinaryOperatorWithUntypedArgument(conversion, argument)) return;

        if (GoTypeUtil.identical(conversionType, argumentType, true, context)) {
          // Identical types with a float or complex operand are reported as only possibly
          // redundant, with the weaker highlight and the alternate fix name.
          registerProblem(elementToReport, isFloatingType(argumentType, context), context);
          return;
        }

        // In x << n the result takes the left operand's type, so a converted left operand of a
        // different type changes the result type.
        if (isLeftHandSideInLeftShift(conversion)) return;
        // In var v = T(x) without a declared type, the conversion decides v's type, so it is kept.
        if (isInVarSpecWithoutType(conversion)) return;
        // An untyped numeric constant gets its type from the conversion, so the conversion is
        // kept.
        if (argumentType instanceof GoLightType.LightUntypedNumericType) return;
        // Numeric rules compare underlying types, so a named type over int32 counts as int32 here.
        if (isNecessaryNumericTypesConversion(argumentType.getUnderlyingType(context), conversionType.getUnderlyingType(context), context)) {
          // Warning needn't to be reported because conversion isn't useless
          return;
        }
        // For generic calls the conversion is needed if dropping it changes the inferred type arguments
        GoExpression callArgument = (GoExpression)GoPsiUtil.skipParens(conversion);
        // Only a conversion sitting directly in a call's argument list, after its own parentheses
        // are skipped, is examined for generic or builtin effects.
        GoCallExpr callExpr = getCallExprByArgument(callArgument);
        if (callExpr != null) {
          GoSignature signature = GoPsiImplUtil.getSignature(callExpr);
          if (signature != null && signature.getTypeParameters() != null) {
            ResolveState state = GoPsiImplUtil.createContextOnElement(context);
            // Inference runs twice, once on the call as written and once with this argument
            // replaced by the unconverted operand; the conversion is kept if either run fails or
            // the inferred type arguments differ.
            GoTypeInferenceResult typeInferenceResultBefore = GoTypeInferenceSpecificationBuilder
                                                                .fromCall(callExpr, signature)
                                                                .build(state)
                                                                .infer();
            GoTypeInferenceResult typeInferenceResultAfter = GoTypeInferenceSpecificationBuilder
                                                               .fromCall(callExpr, signature)
                                                               .replaceArgument(callArgument, argument)
                                                               .build(state)
                                                               .infer();
            if (typeInferenceResultBefore == null || typeInferenceResultAfter == null ||
                !typeInferenceResultBefore.getOk() || !typeInferenceResultAfter.getOk()) {
              return;
            }
            if (!GoTypeInferenceKt.identical(typeInferenceResultBefore, typeInferenceResultAfter, context)) {
              return;
            }
          }
          List<GoExpression> exprList = callExpr.getArgumentList().getExpressionList();
          int index = exprList.indexOf(conversion);
          // A conversion passed directly to unsafe.Slice, unsafe.SliceData or append is always
          // kept; index is -1 when the list holds the conversion only inside parentheses.
          if (index >= 0 && (GoStdlibUtil.isUnsafeFunctionCall(callExpr, "Slice", "SliceData") || GoPsiUtil.isBuiltinFunctionCall(callExpr, "append"))) {
            return;
          }
        }

        // Expected types describe what the position of the conversion accepts, for example a
        // parameter or assignment target type.
        GoExpectedTypes expectedTypes = GoTypeUtil.getExpectedTypes(conversion, context);
        ResolveState resolveState = GoPsiImplUtil.createContextOnElement(context);
        // When an interface (or documented any) is expected, the conversion fixes the dynamic type
        // stored in it, so removing it would change behaviour.
        if (expectedTypes.containInterfaceType(resolveState) || expectedTypes.containDocOnlyAnyType(resolveState)) {
          return;
        }
        // Reported as plainly redundant only when the operand's own type is already accepted where
        // the conversion stands.
        if (expectedTypes.areCompatibleWith(argumentType, argument, true, false, resolveState)) {
          registerProblem(elementToReport, false, context);
        }
      }

      // Returns true in two cases: a shift whose converted left operand is untyped, e.g. uint(1)
      // << n; or any other binary operator whose opposite operand is untyped.
      private static boolean isInBinaryOperatorWithUntypedArgument(@NotNull GoExpression conversion,
                                                                   @Nullable GoTypeOwner conversionArgument) {
        GoBinaryExpr binaryExpression = ObjectUtils.tryCast(conversion.getParent(), GoBinaryExpr.class);
        if (binaryExpression == null) return false;

        IElementType operator = GoExpressionUtil.getOperatorType(binaryExpression);
        GoExpression leftArgument = binaryExpression.getLeft();
        if (operator == GoTypes.SHIFT_LEFT || operator == GoTypes.SHIFT_RIGHT) {
          return conversion == leftArgument &&
                 conversionArgument != null && conversionArgument.getGoType(null) instanceof GoLightType.LightUntypedType;
        }

        // Whichever side the conversion is on, the opposite side is the one checked for an untyped
        // type.
        GoExpression otherArgument = conversion == leftArgument ? binaryExpression.getRight() : leftArgument;
        return otherArgument != null && otherArgument.getGoType(null) instanceof GoLightType.LightUntypedType;
      }

      private static boolean isLeftHandSideInLeftShift(@NotNull GoExpression conversion) {
        if (conversion.getParent() instanceof GoBinaryExpr) {
          GoBinaryExpr binaryExpr = (GoBinaryExpr)conversion.getParent();
          IElementType operator = GoExpressionUtil.getOperatorType(binaryExpr);
          return operator == GoTypes.SHIFT_LEFT && conversion == binaryExpr.getLeft();
        }
        return false;
      }

      private static boolean isUntypedValueInConstSpec(@NotNull GoType expressionType, @NotNull PsiElement context) {
        // Both conditions are needed: untyped values outside constant declarations, and typed
        // values inside them, are still checked.
        return expressionType instanceof GoLightType.LightUntypedType && PsiTreeUtil.getParentOfType(context, GoConstSpec.class) != null;
      }

      private static boolean isFloatingType(@NotNull GoType type, @Nullable PsiElement context) {
        // Complex and float conversions between identical types are reported only as possibly
        // redundant.
        return GoTypeUtil.isComplexType(type, context) || GoTypeUtil.isFloatType(type, context);
      }

      private static boolean isInVarSpecWithoutType(@NotNull GoExpression expression) {
        // The search stops at a function literal, call or index expression, so var v = f(int32(y))
        // finds the call and returns false; only a conversion directly in the spec's value counts.
        GoCompositeElement parent = PsiTreeUtil.getParentOfType(expression, GoFunctionLit.class, 
                                                                GoCallExpr.class, 
                                                                GoIndexOrSliceExpr.class, 
                                                                GoVarOrConstSpec.class);
        return parent instanceof GoVarOrConstSpec && ((GoVarOrConstSpec)parent).getType() == null;
      }

      // Applies only when both types are numeric; it returns true as soon as one rule shows that
      // the conversion changes the value or its width.
      private static boolean isNecessaryNumericTypesConversion(@NotNull GoType argumentType, 
                                                               @NotNull GoType conversionType, 
                                                               @NotNull PsiElement context) {
        if (GoTypeUtil.isNumericType(argumentType, context) && GoTypeUtil.isNumericType(conversionType, context)) {
          // Conversion between signed and unsigned types isn't redundant
          if (GoTypeUtil.isUintType(argumentType, context) != GoTypeUtil.isUintType(conversionType, context)) {
            return true;
          }
          // Conversion from a float type to a non-float type isn't redundant
          if (GoTypeUtil.isFloatType(argumentType, context) && !GoTypeUtil.isFloatType(conversionType, context)) {
            return true;
          }
          // Conversions to types of smaller sizes aren't redundant
          GoTargetSystem targetSystem = GoTargetSystem.forModule(GoUtil.module(context));
          GoSizes sizes = GoSizes.forTarget(targetSystem);
          // Narrowing, e.g. int64 to int32, can drop high bits on the module's target system.
          if (sizes.sizeOf(conversionType, context) < sizes.sizeOf(argumentType, context)) {
            return true;
          }
          // Conversion between platform-sized and fixed-size types is necessary for 32/64 bit platforms
          if (sizes.isBasicTypeWithFixedSize(conversionType, context) != sizes.isBasicTypeWithFixedSize(argumentType, context)) {
            return true;
          }
        }
        return false;
      }

      private void registerProblem(@NotNull PsiElement e, boolean changesSemantics, @NotNull PsiElement context) {
        // The changesSemantics flag selects both the message and the highlight: weak warning
        // (subject to nonDefaultHighlightingType) for possibly redundant, unused-symbol greying
        // for redundant.
        GoInspectionMessage message = changesSemantics ? GoInspectionMessageWithI18n.message("go.inspection.problem.possibly.redundant.type.conversion")
                                                       : GoInspectionMessageWithI18n.message("go.inspection.problem.redundant.type.conversion");
        ProblemHighlightType highlightType = changesSemantics ? GoRedundantConversionInspection.this.nonDefaultHighlightingType(ProblemHighlightType.WEAK_WARNING, context)
                                                              : ProblemHighlightType.LIKE_UNUSED_SYMBOL;
        holder.registerProblem(e, message, highlightType, new Fix(changesSemantics));
      }

      @Nullable
      private static GoCallExpr getCallExprByArgument(@NotNull GoExpression expr) {
        PsiElement parent = expr.getParent();
        if (parent instanceof GoArgumentList) {
          PsiElement grandParent = parent.getParent();
          if (grandParent instanceof GoCallExpr) {
            return (GoCallExpr) grandParent;
          }
        }
        return null;
      }
    };
  }
}
