package com.intellij.refactoring.changeSignature;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiCodeFragment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.ui.RefactoringDialog;
import com.intellij.refactoring.ui.VisibilityPanelBase;
import com.intellij.ui.AnActionButton;
import com.intellij.ui.EditorTextField;
import com.intellij.ui.TabbedPaneWrapper;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.TableView;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.util.Consumer;
import com.intellij.util.ui.table.JBListTable;
import com.intellij.util.ui.table.JBTableRowEditor;
import host.Host;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Host stand-in: the change-signature dialog: the method's name, a table of its parameters (and the tabs the language
 * adds), the language's options and a preview of the new signature. Shown through the launcher, it asks for the new
 * name and the parameters, one row each, separated by ';' ("name type", "type" for an unnamed one, "= value" after a
 * new parameter's type for its default value; a row whose name is an old parameter's keeps that parameter), then OK
 * runs the language's processor.
 */
public abstract class ChangeSignatureDialogBase<ParamInfo extends ParameterInfo, Method extends PsiElement, Visibility,
  Descriptor extends MethodDescriptor<ParamInfo, Visibility>, ParameterTableModelItem extends ParameterTableModelItemBase<ParamInfo>,
  ParameterTableModel extends ParameterTableModelBase<ParamInfo, ParameterTableModelItem>> extends RefactoringDialog {
  protected final Project myProject;
  protected final Descriptor myMethod;
  protected final boolean myAllowDelegation;
  protected final PsiElement myDefaultValueContext;
  protected EditorTextField myNameField;
  protected ParameterTableModel myParametersTableModel;
  protected TableView<ParameterTableModelItem> myParametersTable;
  protected ParametersListTable myParametersList;
  protected AnActionButton myPropagateParamChangesButton;
  protected PsiCodeFragment myReturnTypeCodeFragment;
  protected EditorTextField mySignatureArea;
  protected final UpdateSignatureListener mySignatureUpdater = new UpdateSignatureListener();

  protected ChangeSignatureDialogBase(Project project, Descriptor method, boolean allowDelegation, PsiElement defaultValueContext) {
    super(project, true);
    myProject = project;
    myMethod = method;
    myAllowDelegation = allowDelegation;
    myDefaultValueContext = defaultValueContext;
    setTitle("Change Signature");
    init();
  }

  protected abstract ParameterTableModel createParametersInfoModel(Descriptor method);

  protected abstract com.intellij.refactoring.BaseRefactoringProcessor createRefactoringProcessor();

  protected abstract PsiCodeFragment createReturnTypeCodeFragment();

  protected abstract CallerChooserBase<Method> createCallerChooser(String title, Tree treeToReuse, Consumer<? super Set<Method>> callback);

  /** The problem that keeps the refactoring from running, or null. */
  protected abstract String validateAndCommitData();

  protected abstract String calculateSignature();

  protected abstract LanguageFileType getFileType();

  protected abstract VisibilityPanelBase<Visibility> createVisibilityControl();

  protected JPanel createVisibilityPanel() {
    return null;
  }

  /** The options under the parameters. */
  protected JComponent createOptionsPanel() {
    return new JPanel();
  }

  /** Whether the parameters are shown as a list of whole rows. */
  protected boolean isListTableViewSupported() {
    return false;
  }

  protected ParametersListTable createParametersListTable() {
    return null;
  }

  /** Tabs after the parameters' tab. */
  protected List<Pair<String, JPanel>> createAdditionalPanels() {
    return List.of();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel top = new JPanel(new BorderLayout());
    myNameField = new EditorTextField(myMethod.getName(), myProject, getFileType());
    myNameField.setEnabled(myMethod.canChangeName());
    myNameField.addDocumentListener(mySignatureUpdater);
    JPanel visibility = createVisibilityPanel();
    if (visibility != null) top.add(visibility, BorderLayout.WEST);
    JPanel name = new JPanel(new BorderLayout());
    name.add(new JLabel("Name:"), BorderLayout.NORTH);
    name.add(myNameField, BorderLayout.CENTER);
    top.add(name, BorderLayout.CENTER);
    if (myMethod.canChangeReturnType() == MethodDescriptor.ReadWriteOption.ReadWrite) {
      myReturnTypeCodeFragment = createReturnTypeCodeFragment();
      Document document = PsiDocumentManager.getInstance(myProject).getDocument(myReturnTypeCodeFragment);
      EditorTextField returnType = new EditorTextField(document, myProject, getFileType());
      returnType.addDocumentListener(mySignatureUpdater);
      top.add(returnType, BorderLayout.EAST);
    }
    panel.add(top, BorderLayout.NORTH);

    myParametersTableModel = createParametersInfoModel(myMethod);
    myParametersTableModel.setParameterInfos(myMethod.getParameters());
    myParametersTable = new TableView<>(myParametersTableModel);
    myPropagateParamChangesButton = new AnActionButton("Propagate Parameters");
    JPanel parameters;
    if (isListTableViewSupported()) {
      myParametersList = createParametersListTable();
      myParametersList.getTable().getModel().addTableModelListener(mySignatureUpdater);
      parameters = ToolbarDecorator.createDecorator(myParametersList.getTable()).createPanel();
    }
    else {
      myParametersTableModel.addTableModelListener(mySignatureUpdater);
      parameters = ToolbarDecorator.createDecorator(myParametersTable).createPanel();
    }
    TabbedPaneWrapper tabs = new TabbedPaneWrapper(getDisposable());
    tabs.addTab("Parameters", parameters);
    for (Pair<String, JPanel> tab : createAdditionalPanels()) tabs.addTab(tab.first, tab.second);
    JPanel middle = new JPanel(new BorderLayout());
    middle.add(tabs.getComponent(), BorderLayout.CENTER);
    middle.add(createOptionsPanel(), BorderLayout.SOUTH);
    panel.add(middle, BorderLayout.CENTER);

    JPanel preview = new JPanel(new BorderLayout());
    preview.add(new JLabel("Signature Preview"), BorderLayout.NORTH);
    mySignatureArea = new EditorTextField("", myProject, getFileType());
    preview.add(mySignatureArea, BorderLayout.CENTER);
    panel.add(preview, BorderLayout.SOUTH);
    updateSignature();
    return panel;
  }

  /** The new name as typed. */
  protected String getMethodName() {
    return myNameField != null ? myNameField.getText().trim() : myMethod.getName();
  }

  /** Shows the signature the dialog now makes; nothing until the preview exists. */
  protected void updateSignature() {
    if (mySignatureArea != null) mySignatureArea.setText(calculateSignature());
  }

  /** Asks for the name and the parameters, then shows the dialog (OK runs the refactoring). */
  @Override
  public void show() {
    if (myMethod.canChangeName()) {
      String name = Host.ask("Change Signature: name", getMethodName());
      if (name != null) myNameField.setText(name);
    }
    if (myMethod.canChangeParameters()) {
      String current = rowsText();
      String rows = Host.ask("Change Signature: parameters", current);
      if (rows != null && !rows.equals(current)) setRows(rows);
    }
    super.show();
  }

  private String rowsText() {
    List<String> rows = new ArrayList<>();
    for (ParameterTableModelItem item : myParametersTableModel.getItems()) {
      String type = item.typeCodeFragment == null ? "" : item.typeCodeFragment.getText();
      String value = item.defaultValueCodeFragment == null ? "" : item.defaultValueCodeFragment.getText();
      rows.add((item.parameter.getName() + " " + type).trim() + (value.isEmpty() ? "" : " = " + value));
    }
    return String.join("; ", rows);
  }

  private void setRows(String text) {
    List<ParameterTableModelItem> old = new ArrayList<>(myParametersTableModel.getItems());
    List<ParameterTableModelItem> rows = new ArrayList<>();
    for (String row : text.split(";")) {
      row = row.trim();
      if (row.isEmpty()) continue;
      int equals = row.indexOf('=');
      String value = equals < 0 ? "" : row.substring(equals + 1).trim();
      String declaration = (equals < 0 ? row : row.substring(0, equals)).trim();
      int space = declaration.indexOf(' ');
      String name = space < 0 ? "" : declaration.substring(0, space);
      String type = space < 0 ? declaration : declaration.substring(space + 1).trim();
      ParameterTableModelItem item = null;
      for (ParameterTableModelItem candidate : old) {
        if (!name.isEmpty() && name.equals(candidate.parameter.getName())) {
          item = candidate;
          break;
        }
      }
      if (item != null) old.remove(item);
      else {
        myParametersTableModel.addRow();
        item = myParametersTableModel.getItem(myParametersTableModel.getRowCount() - 1);
      }
      item.parameter.setName(name);
      setText(item.typeCodeFragment, type);
      setText(item.defaultValueCodeFragment, value);
      rows.add(item);
    }
    myParametersTableModel.setItems(rows);
  }

  private void setText(PsiCodeFragment fragment, String text) {
    Document document = fragment == null ? null : PsiDocumentManager.getInstance(myProject).getDocument(fragment);
    if (document != null && !document.getText().equals(text)) document.setText(text);
  }

  /** What the OK button does: the refactoring. */
  @Override
  protected void doOKAction() {
    doAction();
  }

  /** Runs the refactoring unless the dialog's data is wrong. */
  protected void doAction() {
    String message = validateAndCommitData();
    if (message != null) {
      Host.show("dialog " + getTitle() + ": " + message);
      return;
    }
    invokeRefactoring(createRefactoringProcessor());
  }

  /** Host stand-in: refreshes the signature preview on every change of a field, a check box or a table. */
  protected final class UpdateSignatureListener implements ChangeListener, DocumentListener, TableModelListener {
    @Override
    public void stateChanged(ChangeEvent e) {
      updateSignature();
    }

    @Override
    public void documentChanged(DocumentEvent event) {
      updateSignature();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
      updateSignature();
    }
  }

  /** Host stand-in: the parameters shown as a list of whole rows over the parameters' table. */
  protected abstract class ParametersListTable extends JBListTable {
    protected ParametersListTable() {
      super(myParametersTable, getDisposable());
    }

    protected abstract JBTableRowEditor getRowEditor(ParameterTableModelItemBase<ParamInfo> item);

    @Override
    protected JBTableRowEditor getRowEditor(int row) {
      return getRowEditor(getRowItem(row));
    }

    protected ParameterTableModelItem getRowItem(int row) {
      return myParametersTable.getItems().get(row);
    }
  }
}
