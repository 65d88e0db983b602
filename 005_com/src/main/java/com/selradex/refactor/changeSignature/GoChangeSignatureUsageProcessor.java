package com.selradex.refactor.changeSignature;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoReferencesSearch;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoTypeParameters;
import com.selradex.stubs.index.GoFunctionIndex;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.RangeMarker;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.refactoring.changeSignature.ChangeInfo;
import com.intellij.refactoring.changeSignature.ChangeSignatureUsageProcessor;
import com.intellij.usageView.UsageInfo;
import com.intellij.util.containers.MultiMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Go's part of the change-signature refactoring: finds the references to the function, rewrites the arguments of its
 * calls (kept arguments in their new order, the default value, or else the name, for a new parameter) and the names of
 * its references, then the function's own signature and name, in the documents' text.
 */
public class GoChangeSignatureUsageProcessor implements ChangeSignatureUsageProcessor {
  @Override
  public UsageInfo @NotNull [] findUsages(@NotNull ChangeInfo info) {
    if (!(info instanceof GoMethodChangeInfo)) return UsageInfo.EMPTY_ARRAY;
    GoNamedSignatureOwner method = ((GoMethodChangeInfo)info).getMethod();
    List<UsageInfo> usages = new ArrayList<>();
    for (PsiReference reference : GoReferencesSearch.search(method).findAll()) {
      PsiElement element = reference.getElement();
      Document document = PsiDocumentManager.getInstance(method.getProject()).getDocument(element.getContainingFile());
      if (document == null) continue;
      TextRange name = reference.getAbsoluteRange();
      GoCallExpr call = element.getParent() instanceof GoCallExpr parent && parent.getExpression() == element ? parent : null;
      GoArgumentList arguments = call == null ? null : call.getArgumentList();
      List<String> texts = new ArrayList<>();
      if (arguments != null) {
        for (GoExpression argument : arguments.getExpressionList()) texts.add(argument.getText());
      }
      usages.add(new GoReferenceUsageInfo(element, document.createRangeMarker(name.getStartOffset(), name.getEndOffset()),
                                          arguments == null ? null : document.createRangeMarker(arguments.getTextRange().getStartOffset(),
                                                                                               arguments.getTextRange().getEndOffset()),
                                          texts, arguments != null && arguments.isVariadic()));
    }
    return usages.toArray(UsageInfo.EMPTY_ARRAY);
  }

  /** A new name of a top-level function that the package already declares. */
  @Override
  public @NotNull MultiMap<PsiElement, String> findConflicts(@NotNull ChangeInfo info, @NotNull Ref<UsageInfo[]> refUsages) {
    MultiMap<PsiElement, String> conflicts = MultiMap.create();
    if (!(info instanceof GoMethodChangeInfo) || !info.isNameChanged() || !(info.getMethod() instanceof GoFunctionDeclaration function)) {
      return conflicts;
    }
    VirtualFile file = function.getContainingFile().getVirtualFile();
    VirtualFile directory = file == null ? null : file.getParent();
    GlobalSearchScope scope = GlobalSearchScope.of(f -> directory != null && directory.equals(f.getParent()), "package");
    for (GoFunctionDeclaration other : GoFunctionIndex.find(info.getNewName(), function.getProject(), scope, null)) {
      conflicts.putValue(other, GoBundle.message("go.refactoring.change.signature.name.conflict", info.getNewName()));
    }
    return conflicts;
  }

  @Override
  public boolean processUsage(@NotNull ChangeInfo changeInfo, @NotNull UsageInfo usageInfo, boolean beforeMethodChange,
                              UsageInfo @NotNull [] usages) {
    if (!(changeInfo instanceof GoMethodChangeInfo info) || !(usageInfo instanceof GoReferenceUsageInfo usage)) return false;
    if (beforeMethodChange) return true;
    // The arguments follow the name: rewritten first, the name's marker stays where it is.
    if (usage.myArguments != null && usage.myArguments.isValid() && info.isParameterSetOrOrderChanged()) {
      replace(usage.myArguments, "(" + String.join(", ", newArguments(info.getNewParameters(), usage.myArgumentTexts, usage.mySpread)) + ")");
    }
    if (usage.myName.isValid() && info.isNameChanged()) replace(usage.myName, info.getNewName());
    return true;
  }

  private static List<String> newArguments(GoParameterInfo[] parameters, List<String> old, boolean spread) {
    List<String> result = new ArrayList<>();
    for (GoParameterInfo parameter : parameters) {
      int index = parameter.getOldIndex();
      if (index < 0) {
        result.add(StringUtil.isNotEmpty(parameter.getDefaultValue()) ? parameter.getDefaultValue() : parameter.getName());
      }
      else if (parameter.isVariadic()) {
        for (int i = index; i < old.size(); i++) result.add(old.get(i) + (spread && i == old.size() - 1 ? "..." : ""));
      }
      else if (index < old.size()) {
        result.add(old.get(index));
      }
    }
    return result;
  }

  @Override
  public boolean processPrimaryMethod(@NotNull ChangeInfo changeInfo) {
    if (!(changeInfo instanceof GoMethodChangeInfo info)) return false;
    RangeMarker signature = info.getSignatureMarker();
    if (signature != null && signature.isValid()) {
      GoSignature old = info.getMethod().getSignature();
      GoTypeParameters typeParameters = old == null ? null : old.getTypeParameters();
      replace(signature, (typeParameters == null ? "" : typeParameters.getText()) + getSignatureText(info));
    }
    RangeMarker name = info.getNameMarker();
    if (name != null && name.isValid() && info.isNameChanged()) replace(name, info.getNewName());
    return true;
  }

  private static void replace(RangeMarker marker, String text) {
    Document document = marker.getDocument();
    document.replaceString(marker.getStartOffset(), marker.getEndOffset(), text);
  }

  /** The parameters and results of the new signature: `(a, b int) (int, error)`. */
  static @NotNull String getSignatureText(@NotNull GoMethodChangeInfo info) {
    GoMethodDescriptor descriptor = info.getDescriptor();
    StringBuilder builder = new StringBuilder("(");
    appendParameters(builder, info.getNewParameters(), GoParameterInfo::getName, GoParameterInfo::getTypeText,
                     descriptor.hasParameterTrailingComma(), info.isReuseTypes());
    builder.append(')');
    GoParameterInfo[] results = info.getNewResultParameters();
    if (results.length > 0) {
      builder.append(' ');
      boolean addParens = results.length > 1 || !StringUtil.isEmpty(results[0].getName());
      if (addParens) builder.append('(');
      appendParameters(builder, results, GoParameterInfo::getName, GoParameterInfo::getTypeText,
                       descriptor.hasResultParameterTrailingComma(), info.isReuseTypes());
      if (addParens) builder.append(')');
    }
    return builder.toString();
  }

  /**
   * Writes the parameters separated by commas, each as `name type` or `type`. With reuseTypes, named parameters of the
   * same type that follow each other share it: `a, b int`.
   */
  static void appendParameters(@NotNull StringBuilder builder, GoParameterInfo @NotNull [] parameters,
                               @NotNull Function<? super GoParameterInfo, String> nameFunction,
                               @NotNull Function<? super GoParameterInfo, String> typeFunction,
                               boolean preserveTrailingComma, boolean reuseTypes) {
    for (int i = 0; i < parameters.length; i++) {
      String name = nameFunction.apply(parameters[i]);
      String type = typeFunction.apply(parameters[i]);
      GoParameterInfo next = i + 1 < parameters.length ? parameters[i + 1] : null;
      boolean shareType = reuseTypes && next != null && StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(nameFunction.apply(next)) &&
                          !type.startsWith("...") && Objects.equals(type, typeFunction.apply(next));
      builder.append(StringUtil.isEmpty(name) ? type : shareType ? name : name + " " + type);
      if (next != null) builder.append(", ");
    }
    if (preserveTrailingComma && parameters.length > 0) builder.append(',');
  }

  /** A reference to the changed function: where its name stands and, for a call, its arguments. */
  static final class GoReferenceUsageInfo extends UsageInfo {
    private final RangeMarker myName;
    private final @Nullable RangeMarker myArguments;
    private final List<String> myArgumentTexts;
    private final boolean mySpread;

    GoReferenceUsageInfo(@NotNull PsiElement element, @NotNull RangeMarker name, @Nullable RangeMarker arguments,
                         @NotNull List<String> argumentTexts, boolean spread) {
      super(element);
      myName = name;
      myArguments = arguments;
      myArgumentTexts = argumentTexts;
      mySpread = spread;
    }
  }
}
