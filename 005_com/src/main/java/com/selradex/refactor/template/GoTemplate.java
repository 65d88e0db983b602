package com.selradex.refactor.template;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoTypeSpec;
import com.intellij.codeInsight.lookup.LookupFocusDegree;
import com.intellij.codeInsight.template.Expression;
import com.intellij.codeInsight.template.Template;
import com.intellij.codeInsight.template.TemplateEditingListener;
import com.intellij.codeInsight.template.TemplateManager;
import com.intellij.codeInsight.template.impl.ConstantNode;
import com.intellij.codeInsight.template.impl.TemplateState;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A live template of Go code that refactorings and intentions build piece by piece (text, variables, a method's
 * receiver and signature) and then start in an editor.
 */
public class GoTemplate {
  private final @NotNull GoFile myFile;
  private final @NotNull Template myTemplate;
  private final Set<String> myVariables = new HashSet<>();
  private final List<TemplateEditingListener> myListeners = new ArrayList<>();
  private int myParameterCount;

  public GoTemplate(@NotNull GoFile file) {
    myFile = file;
    myTemplate = TemplateManager.getInstance(file.getProject()).createTemplate("", "Go");
    myTemplate.setToReformat(true);
  }

  public void addTextSegment(@NotNull String text) {
    myTemplate.addTextSegment(text);
  }

  public void addWhiteSpace() {
    addTextSegment(" ");
  }

  /** A variable the user fills in, starting empty. */
  public void addPrimaryVariable(@NotNull String name) {
    addPrimaryVariable(name, new ConstantNode(""));
  }

  public void addPrimaryVariable(@NotNull String name, @NotNull Expression expression) {
    addVariable(name, expression, true);
  }

  /** A variable with its proposal; its later uses repeat its value. */
  public void addVariable(@NotNull String name, @NotNull Expression expression, boolean alwaysStopAt) {
    if (myVariables.add(name)) {
      myTemplate.addVariable(name, expression, expression, alwaysStopAt);
    }
    else {
      myTemplate.addVariableSegment(name);
    }
  }

  public void addEndVariable() {
    myTemplate.addEndVariable();
  }

  public void addListener(@NotNull TemplateEditingListener listener) {
    myListeners.add(listener);
  }

  /**
   * Writes a method receiver "(name Type) " for the type: the name proposed from the type's other methods (or its
   * initial), the type from the receivers it already has.
   */
  public void setupMethodReceiver(@Nullable GoTypeSpec typeSpec, @NotNull String receiverNameVariable,
                                  @NotNull String receiverTypeVariable, boolean pointerOnly) {
    addTextSegment("(");
    Set<String> names = new LinkedHashSet<>();
    if (typeSpec != null) {
      for (GoNamedSignatureOwner method : typeSpec.getAllMethods()) {
        String name = method instanceof GoMethodDeclaration declaration && declaration.getReceiver() != null
                      ? declaration.getReceiver().getName() : null;
        if (StringUtil.isNotEmpty(name) && !"_".equals(name)) names.add(name);
      }
    }
    names.add(receiverNameFor(typeSpec != null ? typeSpec.getName() : null));
    addVariable(receiverNameVariable, new GoLookupExpression(names, LookupFocusDegree.FOCUSED), true);
    addWhiteSpace();
    addVariable(receiverTypeVariable, new GoReceiverTypeExpression(typeSpec, pointerOnly), true);
    addTextSegment(") ");
  }

  /** Writes a receiver "(name *Type) " of a type that another variable of the template names. */
  public void setupSecondaryMethodReceiver(@NotNull String receiverNameVariable, @NotNull String receiverTypeVariable) {
    addTextSegment("(");
    addVariable(receiverNameVariable, new ConstantNode(receiverNameFor(null)), true);
    addTextSegment(" *");
    addVariable(receiverTypeVariable, new ConstantNode(""), true);
    addTextSegment(") ");
  }

  /**
   * Writes the parameters and result of a signature. With onlyTypes the parameters keep only their types; with
   * editableNames each parameter name is a variable that proposes the name without clashes.
   */
  public void setupSignature(@NotNull GoSignature signature, boolean onlyTypes, boolean editableNames) {
    addTextSegment("(");
    boolean first = true;
    for (GoParameterDeclaration declaration : signature.getParameters().getParameterDeclarationList()) {
      if (!first) addTextSegment(", ");
      first = false;
      List<GoParamDefinition> definitions = declaration.getParamDefinitionList();
      if (definitions.isEmpty()) {
        addTextSegment(declaration.getText());
        continue;
      }
      GoParamDefinition last = definitions.get(definitions.size() - 1);
      String typeText = declaration.getText().substring(last.getStartOffsetInParent() + last.getTextLength()).trim();
      if (!onlyTypes) {
        for (int i = 0; i < definitions.size(); i++) {
          if (i > 0) addTextSegment(", ");
          String name = StringUtil.notNullize(definitions.get(i).getName(), "_");
          if (editableNames) {
            Set<String> names = new LinkedHashSet<>();
            names.add(name);
            addVariable("PARAM" + myParameterCount++, new GoParameterNameExpression(names), true);
          }
          else {
            addTextSegment(name);
          }
        }
        addWhiteSpace();
      }
      addTextSegment(typeText);
    }
    addTextSegment(")");
    GoResult result = signature.getResult();
    if (result != null && !result.getText().isEmpty()) {
      addWhiteSpace();
      addTextSegment(result.getText());
    }
  }

  /** Starts the template at the offset, as one command, and tells the listener (if any) and those added how it goes. */
  public void startTemplate(@NotNull Editor editor, int offset, @NotNull String commandName, @Nullable TemplateEditingListener listener) {
    Project project = myFile.getProject();
    List<TemplateEditingListener> listeners = new ArrayList<>(myListeners);
    if (listener != null) listeners.add(listener);
    WriteCommandAction.runWriteCommandAction(project, commandName, null, () -> {
      editor.getCaretModel().moveToOffset(offset);
      TemplateManager.getInstance(project).startTemplate(editor, myTemplate, new TemplateEditingListener() {
        @Override
        public void beforeTemplateFinished(TemplateState state, Template template) {
          for (TemplateEditingListener each : listeners) each.beforeTemplateFinished(state, template);
        }

        @Override
        public void templateFinished(Template template, boolean brokenOff) {
          for (TemplateEditingListener each : listeners) each.templateFinished(template, brokenOff);
        }

        @Override
        public void templateCancelled(Template template) {
          for (TemplateEditingListener each : listeners) each.templateCancelled(template);
        }
      });
    });
  }

  private static @NotNull String receiverNameFor(@Nullable String typeName) {
    return StringUtil.isEmpty(typeName) ? "r" : typeName.substring(0, 1).toLowerCase(Locale.ROOT);
  }
}
