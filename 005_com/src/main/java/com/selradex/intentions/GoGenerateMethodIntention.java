/*
 * Offers an intention that inserts an empty method for the type declaration at the caret and lets
 * the user fill it in as a live template. isAvailable uses the same check as
 * GoImplementInterfaceIntention, and invoke finds the type spec with that class's lookup.
 * GoImplementMethodsHandler then supplies the insertion offset. The template is built piece by
 * piece as "func (receiver) NAME(PARAMS) RETURN { body }" and started in the editor at that
 * offset.
 */
package com.selradex.intentions;

import com.selradex.GoIcons;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoTypeSpec;
import com.selradex.refactor.GoImplementMethodsHandler;
import com.selradex.refactor.template.GoTemplate;
import com.intellij.codeInsight.template.impl.ConstantNode;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.PlatformUtils;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoGenerateMethodIntention extends GoBaseIntentionAction implements GoBulbCustomizerIntentionAction {
  /**
   * Template variable names passed to setupMethodReceiver for the receiver's name field and type
   * field.
   */
  private static final String RECEIVER_NAME_VARIABLE = "RECEIVER_NAME";
  private static final String RECEIVER_TYPE_VARIABLE = "RECEIVER_TYPE";

  @Override
  public @NotNull @Nls String getText() {
    return getFamilyName();
  }

  @Override
  public @NotNull @Nls String getFamilyName() {
    return GoBundle.message("go.intention.generate.method.name");
  }

  @Override
  public boolean isAvailable(@NotNull Project project, @NotNull Editor editor, @NotNull PsiElement element) {
    return GoImplementInterfaceIntention.isAvailable(element);
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull Editor editor, @NotNull PsiElement element) throws IncorrectOperationException {
    GoFile file = (GoFile)element.getContainingFile();
    // Stays null when no spec type is found, and is then handed to setupMethodReceiver as null.
    GoTypeSpec typeSpec = null;

    GoSpecType specType = GoImplementInterfaceIntention.findTypeSpec(element);
    if (specType != null) {
      typeSpec = specType.getTypeSpec();
    }
    int offset = GoImplementMethodsHandler.calcOffset(editor, specType, file);

    GoTemplate t = new GoTemplate(file);
    // The two leading newlines keep the new method apart from the code that ends at the insertion
    // offset.
    t.addTextSegment("\n\nfunc ");
    t.setupMethodReceiver(typeSpec, RECEIVER_NAME_VARIABLE, RECEIVER_TYPE_VARIABLE, false);
    t.addTextSegment(" ");
    // NAME starts out as the placeholder text "name"; PARAMS and RETURN below are added without a
    // default node.
    t.addPrimaryVariable("NAME", new ConstantNode("name"));
    t.addTextSegment("(");
    t.addPrimaryVariable("PARAMS");
    t.addTextSegment(") ");
    t.addPrimaryVariable("RETURN");
    t.addTextSegment(" {\n\t");
    // The end variable sits on the tab-indented line inside the braces, between the body's opening
    // and closing lines.
    t.addEndVariable();
    t.addTextSegment("\n}");

    t.startTemplate(editor, offset, GoBundle.message("go.intention.generate.method.name"), null);
  }

  @Override
  public @Nullable Icon getIcon(int flags) {
    // When isSelraDex is true the interface's default bulb icon is used; otherwise the Go method
    // icon is used.
    return PlatformUtils.isSelraDex() ? GoBulbCustomizerIntentionAction.super.getIcon(flags) : GoIcons.METHOD;
  }
}
