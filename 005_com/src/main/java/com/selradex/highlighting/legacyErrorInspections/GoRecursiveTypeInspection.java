/*
 * Detects Go type declarations whose definition leads back to the declared type, and reports them
 * on the type's name. The visitor passes each non-interface type spec to
 * checkHasRecursiveReference. That method starts a depth-first walk in hasRecursiveReference from
 * the spec type, threading through it a trail of type names, a visited set shared by every branch,
 * and a Ref to a struct field. When a cycle is found, the trail becomes the message detail. The
 * Ref, if set, feeds a quick fix that turns that field's type into a pointer.
 */
package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.i18n.GoBundle;
import com.selradex.inspections.core.GoInspectionProblemUtil;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoAnonymousFieldDefinition;
import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoConstraintElem;
import com.selradex.psi.GoConstraintTerm;
import com.selradex.psi.GoFieldDeclaration;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoParType;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParameterDeclaration;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoReferenceBase;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.GoSdkVersion;
import com.intellij.codeInspection.LocalQuickFixOnPsiElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.usageView.UsageViewUtil;
import com.intellij.util.containers.Stack;
import com.intellij.util.ui.UIUtil;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoRecursiveTypeInspection extends GoVisitor {
  /**
   * Receives every problem found by visitTypeSpec; the static check below reports to whichever
   * holder it is given instead.
   */
  @NotNull private final GoProblemsHolder myHolder;

  public GoRecursiveTypeInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitTypeSpec(@NotNull GoTypeSpec o) {
    // Only the visitor skips specs whose type is an interface; checkHasRecursiveReference itself
    // still walks them when called directly.
    if (o.getSpecType().getType() instanceof GoInterfaceType) return;
    // The substitution context is turned into the ResolveState used for every type-reference
    // resolution during the walk.
    PsiElement context = GoReferenceBase.getSubstitutionContextOrSelf(o);
    checkHasRecursiveReference(o, myHolder, context);
  }

  public static void checkHasRecursiveReference(@NotNull GoTypeSpec o, @NotNull GoProblemsHolder holder, @NotNull PsiElement context) {
    // Builtin specs, specs with an empty name and specs with no name identifier are left
    // unreported, since there is no name to put in the message or to attach the problem to.
    if (GoPsiImplUtil.builtin(o)) return;
    GoSpecType specType = o.getSpecType();
    String typeName = o.getName();
    if (StringUtil.isEmpty(typeName)) return;
    PsiElement nameIdentifier = o.getNameIdentifier();
    if (nameIdentifier == null) return;
    Stack<String> trail = new Stack<>();
    // Ends up holding the struct field nearest the start of the cycle, or stays null when the path
    // crosses no struct field.
    Ref<GoFieldDeclaration> firstFieldInTheCycle = new Ref<>();
    ResolveState state = GoPsiImplUtil.createContextOnElement(context);
    // Current and target are the same spec here; the fresh empty visited set marks this as the
    // first step, so the equality test does not fire at once.
    if (hasRecursiveReference(specType, specType, trail, firstFieldInTheCycle, new HashSet<>(), state, true)) {
      String description = UsageViewUtil.getType(o);
      // For type A struct{ b B } and type B struct{ a A }, the trail is A, B, A (three names),
      // giving the detail "A → B → A". A direct self-reference, A struct{ a A }, leaves only A, A,
      // so no detail is added.
      String details = trail.size() > 2 ? "\n" + StringUtil.join(trail, " " + UIUtil.rightArrow() + " ") : "";
      // A fix is offered only when the cycle passed through a struct field; a cycle through
      // interface embedding alone has none.
      holder.registerProblem(nameIdentifier,
                             GoInspectionProblemUtil.message("go.inspection.problem.invalid.recursive.type", description,
                                                             GoInspectionProblemUtil.code(typeName), details),
                             firstFieldInTheCycle.isNull() ? null : GoInspectionProblemUtil.fixes(new GoReplaceFieldTypeWithPointerQuickFix(firstFieldInTheCycle.get())));
    }
  }

  /**
   * Returns true when currentType leads back to targetType, leaving the names on the path in
   * trail. allowReference is passed down unchanged, except that spec types set it to false for
   * aliases, and false makes the walk also search child types below.
   */
  public static boolean hasRecursiveReference(@Nullable GoType currentType,
                                              @NotNull GoType targetType,
                                              @NotNull Stack<String> trail,
                                              @NotNull Ref<GoFieldDeclaration> firstFieldInTheCycle,
                                              @NotNull Set<GoType> visited,
                                              @NotNull ResolveState context,
                                              boolean allowReference) {
    boolean firstStep = visited.isEmpty();
    // The target check must come before the visited check, because the target was added to visited
    // on the first step and would otherwise be rejected when reached again.
    if (!firstStep && currentType == targetType) {
      pushTypeName(trail, currentType);
      return true;
    }
    // The shared visited set stops the walk on cycles that do not involve the target, and keeps
    // types already explored on another branch from being walked again.
    if (currentType == null || !visited.add(currentType)) {
      return false;
    }
    if (currentType instanceof GoSpecType) {
      GoSpecType specType = (GoSpecType)currentType;
      boolean typeNamePushed = pushTypeName(trail, currentType);
      boolean isAlias = isAlias(specType);
      GoTypeParameters typeParameters = specType.getTypeParameters();
      // Type parameter constraints are walked only when the SDK is not known to support recursive
      // constraints; any answer other than YES counts as unsupported.
      boolean supportsRecursiveConstraints = GoSdkUtil.featureSupported(currentType, false, GoSdkVersion::supportsRecursiveTypeConstraints) == GoSdkUtil.FeatureSupported.YES;
      if (typeParameters != null && !supportsRecursiveConstraints) {
        List<GoTypeParameterDeclaration> parameterDeclarations = typeParameters.getTypeParameterDeclarationList();
        for (GoTypeParameterDeclaration parameterDeclaration : parameterDeclarations) {
          // Aliases get allowReference false, so references inside an aliased type are searched
          // through their child types too.
          if (hasRecursiveReference(parameterDeclaration.getType(), targetType, trail, firstFieldInTheCycle, visited, context, !isAlias)) {
            return true;
          }
        }
      }
      if (hasRecursiveReference(specType.getType(), targetType, trail, firstFieldInTheCycle, visited, context, !isAlias)) {
        return true;
      }
      // The name is popped only on failure, so a successful return leaves the whole path on the
      // trail.
      if (typeNamePushed) {
        trail.pop();
      }
    }
    else if (currentType instanceof GoStructType) {
      for (GoFieldDeclaration declaration : ((GoStructType)currentType).getFieldDeclarationList()) {
        GoAnonymousFieldDefinition anonymousFieldDefinition = declaration.getAnonymousFieldDefinition();
        if (anonymousFieldDefinition != null) {
          if (hasRecursiveReference(anonymousFieldDefinition.getType(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference)) {
            // Set while unwinding, so a deeper field is overwritten by the shallower one. In A
            // struct{ b B }, B struct{ a A }, field b of A remains.
            firstFieldInTheCycle.set(declaration);
            return true;
          }
        }
        else if (hasRecursiveReference(declaration.getType(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference)) {
          firstFieldInTheCycle.set(declaration);
          return true;
        }
      }
    }
    else if (currentType instanceof GoInterfaceType) {
      GoInterfaceType interfaceType = (GoInterfaceType)currentType;
      // Embedded interfaces are resolved through their references; constraint terms in the loop
      // below are walked as types.
      for (GoTypeReferenceExpression typeReferenceExpression : interfaceType.getBaseTypesReferences()) {
        if (hasRecursiveReference(typeReferenceExpression, targetType, trail, firstFieldInTheCycle, visited, context, allowReference)) {
          return true;
        }
      }
      for (GoConstraintElem constraintElem : interfaceType.getConstraintElemList()) {
        for (GoConstraintTerm constraintTerm : constraintElem.getConstraintTermList()) {
          if (hasRecursiveReference(constraintTerm.getType(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference)) {
            return true;
          }
        }
      }
    }
    else if (currentType instanceof GoParType) {
      // Parentheses add nothing, so the inner type is walked with the same flags.
      return hasRecursiveReference(((GoParType)currentType).getType(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference);
    }
    else {
      // Computed with the resolve context; used only for arrays, whose element type is read from
      // it.
      GoType underlyingType = currentType.getUnderlyingType(context);
      // Arrays hold their elements inline, so the element type is followed directly
      if (currentType instanceof GoArrayOrSliceType && ((GoArrayOrSliceType)currentType).isArray()) {
        return hasRecursiveReference(((GoArrayOrSliceType)underlyingType).getType(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference);
      }
      // Only within an alias: any type nested below this one may still lead to the target.
      if (!allowReference && hasRecursiveChildren(currentType, targetType, trail, firstFieldInTheCycle, visited, context)) {
        return true;
      }
      // Falls back to following the type's own reference expression; the helper returns false when
      // that is null or does not resolve.
      return hasRecursiveReference(currentType.getTypeReferenceExpression(), targetType, trail, firstFieldInTheCycle, visited, context, allowReference);
    }
    return false;
  }

  /**
   * Uses the owning type spec when there is one, otherwise treats the presence of an assign token
   * as marking an alias.
   */
  private static boolean isAlias(@NotNull GoSpecType specType) {
    GoTypeSpec typeSpec = specType.getTypeSpec();
    return typeSpec != null ? typeSpec.isTypeAlias() : specType.getAssign() != null;
  }

  /**
   * Breadth-first search over stub children: every nested GoType is walked with allowReference
   * false, and the search stops at the first hit.
   */
  private static boolean hasRecursiveChildren(@NotNull GoType currentType,
                                              @NotNull final GoType targetType,
                                              @NotNull final Stack<String> trail,
                                              @NotNull final Ref<GoFieldDeclaration> firstFieldInTheCycle,
                                              @NotNull final Set<GoType> visited,
                                              @NotNull final ResolveState context) {
    Queue<PsiElement> queue = new ArrayDeque<>(PsiTreeUtil.getStubChildrenOfTypeAsList(currentType, PsiElement.class));
    while (!queue.isEmpty()) {
      PsiElement element = queue.poll();
      if (element instanceof GoType && hasRecursiveReference((GoType)element, targetType, trail, firstFieldInTheCycle, visited, context, false)) {
        return true;
      }
      // Children are queued even under types that failed, so deeper types are still reached; the
      // visited set keeps repeated types from being re-walked.
      queue.addAll(PsiTreeUtil.getStubChildrenOfTypeAsList(element, PsiElement.class));
    }
    return false;
  }

  /**
   * Only spec types with a named type spec add a name; the return value tells the caller whether
   * it must pop.
   */
  private static boolean pushTypeName(@NotNull Stack<String> stack, @NotNull GoType type) {
    GoTypeSpec typeSpec = type instanceof GoSpecType ? ((GoSpecType)type).getTypeSpec() : null;
    String typeName = typeSpec != null ? typeSpec.getName() : null;
    if (typeName != null) {
      stack.push(typeName);
      return true;
    }
    return false;
  }

  /**
   * Resolves the reference in the given context and walks the resolved type; a null or unresolved
   * reference yields false.
   */
  private static boolean hasRecursiveReference(@Nullable GoTypeReferenceExpression typeReferenceExpression,
                                               @NotNull GoType targetType,
                                               @NotNull Stack<String> trail,
                                               @NotNull Ref<GoFieldDeclaration> firstFieldInTheCycle,
                                               @NotNull Set<GoType> visited,
                                               @NotNull ResolveState context,
                                               boolean allowPointer) {
    GoType type = typeReferenceExpression != null ? typeReferenceExpression.resolveType(context) : null;
    return type != null && hasRecursiveReference(type, targetType, trail, firstFieldInTheCycle, visited, context, allowPointer);
  }

  /**
   * Prefixes the type of the chosen field declaration with a pointer star, so the field no longer
   * holds the cycle by value.
   */
  private static class GoReplaceFieldTypeWithPointerQuickFix extends LocalQuickFixOnPsiElement {
    private GoReplaceFieldTypeWithPointerQuickFix(@NotNull GoFieldDeclaration fieldDeclaration) {
      super(fieldDeclaration);
    }

    @NotNull
    @Override
    public String getFamilyName() {
      return GoBundle.message("go.replace.field.type.with.pointer.family.name");
    }

    @NotNull
    @Override
    public String getText() {
      PsiElement startElement = getStartElement();
      if (startElement instanceof GoFieldDeclaration) {
        GoFieldDeclaration fieldDeclaration = (GoFieldDeclaration)startElement;
        List<GoFieldDefinition> fieldDefList = fieldDeclaration.getFieldDefinitionList();
        GoAnonymousFieldDefinition anonFieldDef = fieldDeclaration.getAnonymousFieldDefinition();
        // An embedded field counts as one. For "a, b B" the count is 2 and the names read "a, b";
        // missing names become empty strings.
        int fieldCount = anonFieldDef != null ? 1 : fieldDefList.size();
        String name = anonFieldDef != null ? StringUtil.notNullize(anonFieldDef.getName())
                                           : StringUtil.join(fieldDefList, o -> StringUtil.notNullize(o.getName()), ", ");
        return GoBundle.message("go.fix.replace.field.type.with.pointer", fieldCount, name);
      }
      // Falls back to the family name when the start element is no longer a field declaration.
      return getFamilyName();
    }

    @Override
    public void invoke(@NotNull Project project,
                       @NotNull PsiFile psiFile,
                       @NotNull PsiElement startElement,
                       @NotNull PsiElement endElement) {
      if (startElement instanceof GoFieldDeclaration) {
        GoFieldDeclaration fieldDeclaration= (GoFieldDeclaration)startElement;
        GoAnonymousFieldDefinition anonFieldDef = fieldDeclaration.getAnonymousFieldDefinition();
        // Picks the embedded type for anonymous fields and the declared type otherwise. For "next
        // Node" the text becomes "*Node"; a field with no type is left unchanged.
        GoType type = anonFieldDef != null ? anonFieldDef.getType() : fieldDeclaration.getType();
        if (type == null) {
          return;
        }
        type.replace(GoElementFactory.createType(project, "*" + type.getText(), null));
      }
    }
  }
}
