package com.selradex.refactor.changeSignature;

import com.selradex.GoLanguage;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoNamedSignatureOwner;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiCodeFragment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;
import com.intellij.refactoring.changeSignature.ParameterInfo;
import com.intellij.refactoring.changeSignature.ParameterTableModelBase;
import com.intellij.refactoring.changeSignature.ParameterTableModelItemBase;
import com.intellij.testFramework.LightVirtualFile;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The rows of the change-signature dialog's parameters (or results): name, type and default value, the type and value
 * typed in Go code fragments of the function's file.
 */
public class GoParameterTableModel extends ParameterTableModelBase<GoParameterInfo, GoParameterTableModel.Item> {
  private static final AtomicInteger ourFragments = new AtomicInteger();
  private final Project myProject;
  private final GoNamedSignatureOwner myMethod;

  public GoParameterTableModel(@NotNull Project project, @NotNull GoNamedSignatureOwner method, @Nullable PsiElement defaultValueContext) {
    super(method, defaultValueContext, new NameColumn<Item, GoParameterInfo>(), new TypeColumn<GoParameterInfo, Item>(),
          new DefaultValueColumn<GoParameterInfo, Item>());
    myProject = project;
    myMethod = method;
  }

  @Override
  protected Item createRowItem(@Nullable GoParameterInfo parameterInfo) {
    GoParameterInfo parameter = parameterInfo != null ? parameterInfo : new GoParameterInfo(ParameterInfo.NEW_PARAMETER, "", null, "", "");
    return new Item(parameter, createFragment("type", parameter.getTypeText(), myTypeContext),
                    createFragment("value", parameter.getDefaultValue(), myDefaultValueContext));
  }

  private GoCodeFragment createFragment(String kind, String text, PsiElement context) {
    LightVirtualFile file = new LightVirtualFile(kind + ourFragments.incrementAndGet() + ".go", text);
    GoCodeFragment fragment =
      new GoCodeFragment(new SingleRootFileViewProvider(PsiManager.getInstance(myProject), file, false, GoLanguage.INSTANCE));
    fragment.setContext(context);
    fragment.setContextFile(myMethod.getContainingFile());
    return fragment;
  }

  /** The parameters as the rows now hold them. */
  public GoParameterInfo @NotNull [] getParameters() {
    GoParameterInfo[] result = new GoParameterInfo[getRowCount()];
    for (int i = 0; i < result.length; i++) {
      Item item = getItem(i);
      GoCodeFragment type = (GoCodeFragment)item.typeCodeFragment;
      item.parameter.update(type.getType(), type.getText().trim(), item.defaultValueCodeFragment.getText().trim());
      result[i] = item.parameter;
    }
    return result;
  }

  /** A row: the parameter with its type and default value fragments. */
  public static class Item extends ParameterTableModelItemBase<GoParameterInfo> {
    Item(@NotNull GoParameterInfo parameter, @NotNull PsiCodeFragment typeCodeFragment, @NotNull PsiCodeFragment defaultValueCodeFragment) {
      super(parameter, typeCodeFragment, defaultValueCodeFragment);
    }

    @Override
    public boolean isEllipsisType() {
      return typeCodeFragment.getText().trim().startsWith("...");
    }
  }
}
