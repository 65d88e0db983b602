/*
 * Static helpers shared by Go inspections. They count the values an expression yields, resolve
 * calls and named elements to their declarations, and decide whether a definition can be deleted
 * or a function is unused. They also find the struct type behind a composite literal value and
 * shape problem messages and highlight ranges. Most helpers read PSI and type data and return null
 * or a sentinel instead of throwing when something fails to resolve. escapeAllExceptCodeTags
 * escapes through xmlCode, and getProblemRangeInElement picks its child through
 * narrowProblemElement; beyond constants, no state is kept.
 */
package com.selradex.inspections;

import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoBuiltinCallExpr;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoCallLikeExpr;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoConversionExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionLit;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoLiteralValue;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoRangeClause;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoReferencesSearch;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeList;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoTypeSwitchGuard;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.impl.GoLightType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoResolveResult;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.impl.generics.GoSubstitution;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.vendor.GoVendoringUtil;
import com.intellij.codeInspection.ProblemDescriptorUtil;
import com.intellij.diagnostic.CoreAttachmentFactory;
import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveState;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PsiSearchHelper;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.xml.util.XmlStringUtil;

import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoInspectionUtil {
  /**
   * Sentinel for a count that cannot be determined; areAllArgumentsSpecified also compares
   * argument counts against it.
   */
  public static final int UNKNOWN_COUNT = -1;
  private static final String CODE_OPEN_TAG = "<code>";
  private static final String CODE_CLOSED_TAG = "</code>";

  /**
   * Yields unknown for a null expression, a missing type or a C type, and zero for a void type. A
   * type list gives its size, so a call returning (int, error) gives 2; every other type gives 1.
   */
  public static int getExpressionResultCount(@Nullable GoExpression expression) {
    GoType type = expression != null ? expression.getGoType(null) : null;
    if (type == null || GoTypeUtil.isCType(type, expression)) return UNKNOWN_COUNT;
    if (type instanceof GoLightType.LightVoidType) return 0;
    return type instanceof GoTypeList ? ((GoTypeList)type).getTypeList().size() : 1;
  }

  /**
   * With `a, b := f()` where a was declared earlier, a's reference resolves to that earlier
   * declaration, so a is not primary here.
   */
  public static boolean isPrimaryDefinition(@Nullable GoNamedElement namedElement) {
    return getPrimaryDefinition(namedElement) == namedElement;
  }

  @Contract("null -> null")
  @Nullable
  public static GoNamedElement getPrimaryDefinition(@Nullable GoNamedElement namedElement) {
    // An element that resolves nowhere or to a type spec counts as its own primary definition;
    // otherwise the resolved element is returned, or null when that is not a named element.
    PsiReference ref = namedElement != null ? namedElement.getReference() : null;
    PsiElement resolve = ref != null ? ref.resolve() : null;
    return resolve == null || resolve instanceof GoTypeSpec ? namedElement : ObjectUtils.tryCast(resolve, GoNamedElement.class);
  }

  // Unused when every reference lies inside the declaration itself (recursive calls only).
  public static boolean isUnused(@NotNull GoFunctionDeclaration o) {
    // forEach stops and returns false at the first usage that is not strictly inside the
    // declaration, so true means no outside usage was found.
    return GoReferencesSearch.search(o, o.getUseScope()).forEach(usage -> PsiTreeUtil.isAncestor(o, usage.getElement(), true));
  }

  @Contract("null -> false")
  public static boolean isCheapEnoughToSearch(@Nullable GoNamedElement o) {
    String name = o == null ? null : o.getName();
    if (name == null) return false;
    // A use scope that is not global, such as a local one, is treated as cheap without asking;
    // only TOO_MANY_OCCURRENCES makes the answer false.
    SearchScope useScope = PsiSearchHelper.getInstance(o.getProject()).getUseScope(o);
    if (!(useScope instanceof GlobalSearchScope)) return true;

    Project project = o.getProject();
    PsiSearchHelper.SearchCostResult cheapEnough = PsiSearchHelper.getInstance(project)
      .isCheapEnoughToSearch(name, (GlobalSearchScope)useScope, o.getContainingFile());
    return cheapEnough != PsiSearchHelper.SearchCostResult.TOO_MANY_OCCURRENCES;
  }

  @Nullable
  public static GoStructType findStructTypeForLiteralValue(@Nullable GoLiteralValue o) {
    // A slice or map literal gives null here, because its underlying type is not a struct.
    return ObjectUtils.tryCast(getLiteralValueUnderlyingType(o), GoStructType.class);
  }

  @Contract("null -> null")
  @Nullable
  public static GoType getLiteralValueUnderlyingType(@Nullable GoLiteralValue o) {
    // The underlying type of a named type such as `type T struct{...}` is the struct itself, so
    // named struct types are found too.
    GoType type = o != null ? GoPsiImplUtil.getUnwrappedTypeOfLiteralValue(o) : null;
    return type != null ? type.getUnderlyingType(o) : null;
  }

  @Nullable
  public static Pair<GoLiteralValue, GoType> findValueAndStructType(@Nullable PsiElement element) {
    // Walks up from the element to the nearest enclosing literal value; the pair is built only
    // when that value's underlying type is a struct.
    GoLiteralValue value = PsiTreeUtil.getParentOfType(element, GoLiteralValue.class);
    GoType type = getLiteralValueUnderlyingType(value);
    return type instanceof GoStructType ? Pair.create(value, type) : null;
  }

  public static boolean canDeleteDefinition(@NotNull GoVarOrConstDefinition definition) {
    // Only three parents allow deletion; any other parent returns false.
    PsiElement parent = definition.getParent();
    // A type switch guard definition can go only when the guard has an assignment.
    if (parent instanceof GoTypeSwitchGuard) return ((GoTypeSwitchGuard)parent).getVarAssign() != null;
    // In `for k, v := range m` only v qualifies, since k cannot be dropped while v still follows
    // it.
    if (parent instanceof GoRangeClause) return ContainerUtil.getLastItem(((GoRangeClause)parent).getVarDefinitionList()) == definition;
    if (parent instanceof GoVarOrConstSpec) {
      GoExpression expr = definition.findExpression();
      // Needs exactly one value: a call returning two values gives 2 and an unresolvable type
      // gives -1, so both keep the definition.
      return expr != null && getExpressionResultCount(expr) == 1;
    }
    return false;
  }

  @NotNull
  public static Attachment createAttachment(@NotNull PsiElement element) {
    // Without a virtual file the attachment falls back to the PSI file's name and text; without a
    // containing file it uses placeholder strings that include the element text.
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null) {
      return new Attachment(file != null ? file.getName() : "file name is <null>",
                            file != null ? file.getText() : "psi element text is '" + element.getText() + "'");
    }
    else {
      return CoreAttachmentFactory.createAttachment(virtualFile);
    }
  }

  @Contract("null, _, _ -> false")
  public static boolean isInSdkPackage(@Nullable PsiElement element, @NotNull String importPath, @Nullable PsiElement context) {
    GoFile file = element != null ? ObjectUtils.tryCast(element.getContainingFile(), GoFile.class) : null;
    // The import path is computed with vendoring on or off as the context dictates; the result is
    // true only when it equals importPath and the file lies in the SDK.
    String actualImportPath = file == null ? null : file.getImportPath(GoVendoringUtil.isVendoringEnabled(context));
    return importPath.equals(actualImportPath) && GoSdkUtil.isInSdk(file);
  }

  public static boolean hasNoNewVariables(@NotNull List<? extends GoNamedElement> list) {
    // True for a non-empty list where every element is blank or redeclares an existing variable,
    // as in `a, _ := f()` with a already declared; an empty list gives false.
    return !list.isEmpty() && ContainerUtil.and(list, e -> e.isBlank() || !isPrimaryDefinition(e));
  }

  @NotNull
  public static String getPresentableText(@NotNull GoExpression expression) {
    if (expression instanceof GoFunctionLit) {
      GoSignature signature = ((GoFunctionLit)expression).getSignature();
      // A function literal without a signature prints as `func {...}`.
      String signatureText = signature != null ? signature.getText() : "";
      return String.format("func%s {...}", signatureText);
    }
    if (expression instanceof GoCompositeLit) {
      GoType type = ((GoCompositeLit)expression).getType();
      if (type != null) {
        GoLiteralValue value = ((GoCompositeLit)expression).getLiteralValue();
        // A composite literal with a type prints as the type text plus `{}` when it has no
        // elements, or `{...}` otherwise, including when the literal value is null.
        String valueText = value != null && value.getElementList().isEmpty() ? "{}" : "{...}";
        return type.getPresentationText() + valueText;
      }
    }
    return expression.getText();
  }

  @NotNull
  public static String xmlCode(@NotNull String text) {
    // Wraps the text in the platform's code markers, the same wrapping both escape paths below end
    // with.
    return ProblemDescriptorUtil.XML_CODE_MARKER.first + text + ProblemDescriptorUtil.XML_CODE_MARKER.second;
  }

  // Escapes the message as XML while keeping its <code> and </code> tags intact.
  @Contract(pure = true)
  @NotNull
  public static String escapeAllExceptCodeTags(@NotNull String message) {
    // Without an opening tag the whole message is escaped in one piece.
    if (!message.contains(CODE_OPEN_TAG))
      return xmlCode(XmlStringUtil.escapeString(message));

    // Splitting with the separators kept turns "a <code>x</code> b" into "a <code>" and "x</code>
    // b", and the inner loop splits the latter into "x</code>" and " b".
    List<String> initialSplit = StringUtil.split(message, CODE_OPEN_TAG, false);
    List<String> split = new SmartList<>();
    for (String string : initialSplit) {
      split.addAll(StringUtil.split(string, CODE_CLOSED_TAG, false));
    }
    StringBuilder result = new StringBuilder();
    for (String string : split) {
      // Each piece's trailing tag is cut off before escaping and appended raw afterwards, so only
      // the surrounding text gets escaped.
      if (string.endsWith(CODE_OPEN_TAG)) {
        String withoutTags = StringUtil.trimEnd(string, CODE_OPEN_TAG);
        result.append(XmlStringUtil.escapeString(withoutTags));
        result.append(CODE_OPEN_TAG);
      }
      else if (string.endsWith(CODE_CLOSED_TAG)) {
        String withoutTags = StringUtil.trimEnd(string, CODE_CLOSED_TAG);
        result.append(XmlStringUtil.escapeString(withoutTags));
        result.append(CODE_CLOSED_TAG);
      }
      else
      result.append(XmlStringUtil.escapeString(string));
    }
    return xmlCode(result.toString());
  }

  @Nullable
  public static TextRange getProblemRangeInElement(@NotNull PsiElement psiElement) {
    // Shifts the narrowed child's range to be relative to the element: an element at offset 100
    // with a child spanning 104–108 gives 4–8. Null when no narrower child exists.
    return Optional.ofNullable(narrowProblemElement(psiElement))
      .map(child -> child.getTextRange().shiftLeft(psiElement.getTextRange().getStartOffset()))
      .orElse(null);
  }

  @Nullable
  private static PsiElement narrowProblemElement(@NotNull PsiElement psiElement) {
    if (psiElement instanceof GoFunctionLit) {
      return ((GoFunctionLit)psiElement).getFunc();
    }

    if (psiElement instanceof GoCallExpr) {
      GoExpression calledExpression = ((GoCallExpr)psiElement).getExpression();
      // Parentheses are stripped only to inspect the callee; the fallback below still returns the
      // original expression with its parentheses.
      GoExpression unwrapped = calledExpression.unwrapParentheses();
      if (unwrapped instanceof GoFunctionLit) {
        return ((GoFunctionLit)unwrapped).getFunc();
      }
      if (unwrapped instanceof GoReferenceExpression) {
        return ((GoReferenceExpression)unwrapped).getIdentifier();
      }
      return calledExpression;
    }

    if (psiElement instanceof GoBuiltinCallExpr) {
      return ((GoBuiltinCallExpr)psiElement).getExpression();
    }

    if (psiElement instanceof GoConversionExpr) {
      return ((GoConversionExpr)psiElement).getType();
    }

    if (psiElement instanceof GoCompositeLit) {
      GoCompositeLit literal = (GoCompositeLit)psiElement;
      // Uses the literal's type, or its type reference expression when there is no type.
      return Optional.<PsiElement>ofNullable(literal.getType())
        .orElseGet(() -> literal.getTypeReferenceExpression());
    }

    // Import specs are excluded, so they get no identifier range here and the method returns null
    // for them.
    if (psiElement instanceof GoNamedElement && !(psiElement instanceof GoImportSpec)) {
      return ((GoNamedElement)psiElement).getIdentifier();
    }

    return null;
  }

  public static boolean canAccessField(@NotNull GoNamedElement field, boolean isStructFromCurrentPackage) {
    // Blank fields are never accessible; other fields are when the struct comes from the current
    // package or the field is public.
    return !field.isBlank() && (isStructFromCurrentPackage || field.isPublic());
  }

  @Nullable
  public static GoNamedSignatureOwner resolveCall(@NotNull GoCallLikeExpr call) {
    // Keeps the declaration and drops the type substitution, resolving with a null state.
    Pair<GoNamedSignatureOwner, GoSubstitution> resolve = resolveCallWithSubstitution(call, null);
    return resolve != null ? resolve.first : null;
  }

  @Nullable
  public static GoNamedSignatureOwner resolveCall(@NotNull GoCallLikeExpr call, @Nullable ResolveState state) {
    Pair<GoNamedSignatureOwner, GoSubstitution> resolve = resolveCallWithSubstitution(call, state);
    return resolve != null ? resolve.first : null;
  }

  @Nullable
  public static Pair<GoNamedSignatureOwner, GoSubstitution> resolveCallWithSubstitution(@NotNull GoCallLikeExpr call,
                                                                                        @Nullable ResolveState state) {
    // Resolves the call's reference expression and pairs the declaration with the resolve result's
    // type substitution; null when there is no reference or it resolves to something that is not a
    // signature owner.
    GoReferenceExpression callRef = GoPsiUtil.getCallReference(call);
    GoResolveResult resolveResult = callRef != null ? callRef.getGoResolveResult(state) : null;
    PsiElement resolveElement = resolveResult != null ? resolveResult.getElement() : null;
    GoNamedSignatureOwner declaration = ObjectUtils.tryCast(resolveElement, GoNamedSignatureOwner.class);
    return declaration != null ? Pair.create(declaration, resolveResult.getTypeSubstitution()) : null;
  }

  @Nullable
  public static GoCallExpr findCallFromArgument(@NotNull PsiElement argument) {
    // Skipping parentheses lets x in `f((x))` map to f's call; the argument's parent must be an
    // argument list whose parent is a call expression.
    argument = GoPsiUtil.skipParens(argument);
    GoArgumentList argumentList = ObjectUtils.tryCast(argument.getParent(), GoArgumentList.class);
    return argumentList != null ? ObjectUtils.tryCast(argumentList.getParent(), GoCallExpr.class) : null;
  }

  public static boolean areAllArgumentsSpecified(@NotNull GoCallExpr callExpr, @NotNull GoSignature signature, boolean strict) {
    int argumentCount = callExpr.getArgumentList().getArgumentCount();
    // An argument count that cannot be determined passes unless strict is set.
    if (argumentCount == UNKNOWN_COUNT) return !strict;
    GoParameters parameters = signature.getParameters();
    int parameterCount = parameters.getParameterCount();
    // With a variadic signature of three parameters, two or more arguments pass; otherwise the
    // argument and parameter counts must match exactly.
    return parameters.isVariadic() && parameterCount - 1 <= argumentCount ||
           argumentCount == parameterCount;
  }

}
