/*
 * Provides the Go change-signature dialog: parameters are edited in the main table and result
 * parameters in an extra tab, each backed by its own GoParameterTableModel and shown as a
 * JBListTable with custom row renderers and row editors. Edits in either table write through to
 * the model, commit all PSI documents and call updateSignature, and calculateSignature renders the
 * new signature text from both models plus the reuse-types checkbox. On OK, doAction stops any
 * cell editing, runs doValidateAll and proceeds only when no problems are found.
 * createRefactoringProcessor then builds a GoChangeSignatureProcessor, which gathers conflicts
 * from extensions before the change runs.
 */
package com.selradex.refactor.changeSignature;

import com.selradex.GoFileType;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoCodeFragment;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.fake.GoFakeTypeOwner;
import com.selradex.refactor.GoNameSuggestionProvider;
import com.selradex.refactor.GoNamesValidator;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.colors.EditorFontType;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.refactoring.ConflictsDialogBase;
import com.intellij.refactoring.RefactoringBundle;
import com.intellij.refactoring.changeSignature.CallerChooserBase;
import com.intellij.refactoring.changeSignature.ChangeSignatureDialogBase;
import com.intellij.refactoring.changeSignature.ChangeSignatureProcessorBase;
import com.intellij.refactoring.changeSignature.ParameterTableModelItemBase;
import com.intellij.refactoring.ui.CodeFragmentTableCellEditorBase;
import com.intellij.refactoring.ui.StringTableCellEditor;
import com.intellij.refactoring.ui.VisibilityPanelBase;
import com.intellij.ui.EditorTextField;
import com.intellij.ui.TabbedPaneWrapper;
import com.intellij.ui.TableUtil;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.JBTable;
import com.intellij.ui.table.TableView;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.usageView.BaseUsageViewDescriptor;
import com.intellij.usageView.UsageInfo;
import com.intellij.usageView.UsageViewDescriptor;
import com.intellij.util.Consumer;
import com.intellij.util.ObjectUtils;
import com.intellij.util.TextFieldCompletionProvider;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.table.EditorTextFieldJBTableRowRenderer;
import com.intellij.util.ui.table.JBListTable;
import com.intellij.util.ui.table.JBTableRow;
import com.intellij.util.ui.table.JBTableRowEditor;
import com.intellij.util.ui.table.JBTableRowRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

/**
 * The Void type argument is the visibility type: this dialog has no visibility panel, and
 * createVisibilityControl throws.
 */
public class GoChangeSignatureDialog extends ChangeSignatureDialogBase<GoParameterInfo, GoNamedSignatureOwner, Void, GoMethodDescriptor,
  GoParameterTableModel.Item, GoParameterTableModel> {
  /**
   * Second table, holding result parameters; it has its own model, separate from the inherited
   * parameters table.
   */
  private TableView<GoParameterTableModel.Item> myResultParametersTable;
  private GoParameterTableModel myResultParametersTableModel;
  /**
   * List view over myResultParametersTable; it is built because isListTableViewSupported always
   * returns true.
   */
  private JBListTable myResultParametersList;
  /**
   * When selected, appendParameters is asked to reuse types in the preview, and the descriptor
   * receives the same flag when the processor is created.
   */
  private JCheckBox myReuseTypesCheckBox;

  GoChangeSignatureDialog(@NotNull GoMethodDescriptor method) {
    // The method element also becomes the default-value context, which createParametersInfoModel
    // hands to every table model it builds.
    super(method.getMethod().getProject(), method, false, method.getMethod());
  }

  void setNewMethodName(@NotNull String newMethodName) {
    // myNameField is created by the base class while it builds the UI, so a call made before that
    // is silently ignored.
    if (myNameField != null) myNameField.setText(newMethodName);
  }

  @Override
  @NotNull
  protected GoParameterTableModel createParametersInfoModel(@NotNull GoMethodDescriptor method) {
    // Used for both the parameters table and the result table, so both models share the project,
    // method and default-value context.
    return new GoParameterTableModel(myProject, method.getMethod(), myDefaultValueContext);
  }

  @Override
  protected JComponent createOptionsPanel() {
    // The base panel is built but then discarded; the grid returned below holds only the
    // reuse-types checkbox.
    super.createOptionsPanel();

    myReuseTypesCheckBox = new JCheckBox(GoBundle.message("go.refactoring.change.signature.reuse.types.checkbox"),
                                         myMethod.isReuseTypes());
    // Toggling the checkbox changes how types are grouped in the preview, so it triggers the same
    // signature updater as the tables.
    myReuseTypesCheckBox.addChangeListener(mySignatureUpdater);

    return UI.PanelFactory.grid()
      .add(UI.PanelFactory.panel(myReuseTypesCheckBox))
      .createPanel();
  }

  @Override
  protected boolean isListTableViewSupported() {
    return true;
  }

  @Override
  protected ChangeSignatureDialogBase.ParametersListTable createParametersListTable() {
    // Propagation is turned off together with createCallerChooser returning null, so callers can
    // never be chosen.
    myPropagateParamChangesButton.setEnabled(false);
    myPropagateParamChangesButton.setVisible(false);
    return new GoParametersListTable();
  }

  @Override
  @NotNull
  protected List<Pair<@NlsContexts.TabTitle String, JPanel>> createAdditionalPanels() {
    // The only extra tab; setActiveTab selects tabs by index in the tabbed pane that holds it.
    JPanel resultParametersPanel = createResultParametersPanel();
    resultParametersPanel.setBorder(JBUI.Borders.empty());
    String title = GoBundle.message("go.refactoring.change.signature.result.parameters.tab.title");
    return Collections.singletonList(Pair.create(title, resultParametersPanel));
  }

  private JPanel createResultParametersPanel() {
    // A separate model instance, filled with the descriptor's result parameters rather than its
    // input parameters.
    myResultParametersTableModel = createParametersInfoModel(myMethod);
    myResultParametersTableModel.setParameterInfos(myMethod.getResultParameters());

    //noinspection unchecked
    myResultParametersTable = new TableView<GoParameterTableModel.Item>(myResultParametersTableModel) {
      @Override
      public void removeEditor() {
        // Must run before super.removeEditor, because JTable clears its cell editor there and
        // getCellEditor would then return null.
        clearEditorListeners();
        super.removeEditor();
      }

      @Override
      public void editingStopped(ChangeEvent e) {
        super.editingStopped(e);
        repaint();
      }

      private void clearEditorListeners() {
        TableCellEditor editor = getCellEditor();
        if (editor instanceof StringTableCellEditor) ((StringTableCellEditor)editor).clearListeners();
        else if (editor instanceof CodeFragmentTableCellEditorBase) ((CodeFragmentTableCellEditorBase)editor).clearListeners();
      }

      @Override
      public Component prepareEditor(TableCellEditor editor, int row, int column) {
        // Copies each keystroke into the model without firing a model event and refreshes the
        // preview, so the signature follows typing before editing stops.
        DocumentListener listener = new DocumentListener() {
          @Override
          public void documentChanged(@NotNull DocumentEvent e) {
            TableCellEditor ed = myResultParametersTable.getCellEditor();
            if (ed != null) {
              Object editorValue = ed.getCellEditorValue();
              // row and column are the ones captured when this editor was prepared.
              myResultParametersTableModel.setValueAtWithoutUpdate(editorValue, row, column);
              updateSignature();
            }
          }
        };
        if (editor instanceof StringTableCellEditor) {
          ((StringTableCellEditor)editor).addDocumentListener(listener);
        }
        else if (editor instanceof CodeFragmentTableCellEditorBase) {
          ((CodeFragmentTableCellEditorBase)editor).addDocumentListener(listener);
        }
        return super.prepareEditor(editor, row, column);
      }
    };
    myResultParametersTable.setShowGrid(false);
    myResultParametersTable.setCellSelectionEnabled(true);
    myResultParametersTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Starts with the first row selected.
    myResultParametersTable.getSelectionModel().setSelectionInterval(0, 0);
    myResultParametersTable.setSurrendersFocusOnKeystroke(true);

    // Always true here. JBListTable wraps myResultParametersTable, which is why that table is
    // built first, and the updater listens on the list table's own model.
    if (isListTableViewSupported()) {
      myResultParametersList = new GoResultParametersListTable();
      myResultParametersList.getTable().getModel().addTableModelListener(mySignatureUpdater);
      return ToolbarDecorator.createDecorator(myResultParametersList.getTable()).createPanel();
    }
    else {
      myResultParametersTableModel.addTableModelListener(mySignatureUpdater);
      return ToolbarDecorator.createDecorator(myResultParametersTable).createPanel();
    }
  }

  @Override
  @NotNull
  protected ChangeSignatureProcessorBase createRefactoringProcessor() {
    // The checkbox state is stored on the descriptor before the change info is built from it.
    myMethod.setReuseTypes(myReuseTypesCheckBox.isSelected());
    GoParameterInfo[] parameters = myParametersTableModel.getParameters();
    GoParameterInfo[] resultParameters = myResultParametersTableModel.getParameters();
    return new GoChangeSignatureProcessor(myProject, myMethod, getMethodName(), parameters, resultParameters);
  }

  @Override
  @NotNull
  protected GoCodeFragment createReturnTypeCodeFragment() {
    // Result types are edited as result parameters in their own tab, so no single return-type
    // fragment exists and this must not be called.
    throw new UnsupportedOperationException();
  }

  @Nullable
  @Override
  protected CallerChooserBase<GoNamedSignatureOwner> createCallerChooser(String title,
                                                                         Tree treeToReuse,
                                                                         Consumer<? super Set<GoNamedSignatureOwner>> callback) {
    // No caller chooser is offered, matching the hidden propagate button.
    return null;
  }

  @Override
  public void doAction() {
    // Stopping editing pushes any value still in an open cell into its model, so the getParameters
    // calls in validation see it.
    if (myParametersTable != null) TableUtil.stopEditing(myParametersTable);
    if (myResultParametersTable != null) TableUtil.stopEditing(myResultParametersTable);
    List<ValidationInfo> infos = doValidateAll();
    setErrorInfoAll(infos);
    // Problems are shown in the dialog through setErrorInfoAll, and the refactoring starts only
    // when the list is empty.
    if (infos.isEmpty()) super.doAction();
  }

  @Nullable
  @Override
  protected String validateAndCommitData() {
    // Always reports no error, which leaves all checks to doValidateAll.
    return null;
  }

  @SuppressWarnings("WeakerAccess")
  @VisibleForTesting
  @NotNull
  public List<ValidationInfo> doValidateAll() {
    // Committing documents makes each type fragment's PSI match its typed text before getType is
    // read during validation.
    PsiDocumentManager.getInstance(myProject).commitAllDocuments();
    Set<ValidationInfo> info = new LinkedHashSet<>();
    String methodName = getMethodName();
    if (!GoNamesValidator.INSTANCE.isIdentifier(methodName, null)) {
      info.add(new ValidationInfo(GoBundle.message("go.refactoring.change.signature.not.legal.identifier.validation.message", methodName)));
    }
    // todo: is it legal to have repetitive names?
    Set<String> usedNames = new HashSet<>();
    // usedNames is shared by both calls, so a name used both as a parameter and as a result is
    // reported as a duplicate; for example, func f(a int) (a int) flags the second a.
    validate(info, myParametersTableModel.getParameters(), usedNames, true);
    validate(info, myResultParametersTableModel.getParameters(), usedNames, false);
    return new ArrayList<>(info);
  }

  private static void validate(Set<ValidationInfo> info, GoParameterInfo[] parameters, Set<String> usedNames, boolean allowVariadic) {
    // The first parameter fixes whether the list is named or unnamed, and each later one that
    // differs adds the mixed-naming message. For (a int, string), i = 1 has no name, so the
    // message is added. An empty array adds nothing.
    boolean allNamed = false;
    for (int i = 0; i < parameters.length; i++) {
      GoParameterInfo parameter = parameters[i];
      String name = parameter.getName();
      if (i == 0) {
        allNamed = StringUtil.isNotEmpty(name);
      }
      else if (allNamed != StringUtil.isNotEmpty(name)) {
        info.add(new ValidationInfo(GoBundle.message("go.refactoring.change.signature.named.and.unnamed.parameters.validation.message")));
      }
      // The per-parameter checks run whatever the naming result was.
      String result = validate(parameters, i, usedNames, allowVariadic);
      if (result != null) {
        info.add(new ValidationInfo(result));
      }
    }
  }

  @Nls
  @Nullable
  private static String validate(GoParameterInfo[] parameters, int i, Set<String> usedNames, boolean allowVariadic) {
    int length = parameters.length;
    GoParameterInfo parameter = parameters[i];
    String name = parameter.getName();
    GoType type = parameter.getType();
    if (type == null) {
      // The position in the message is 1-based, so the first parameter is reported as 1.
      return GoBundle.message("go.refactoring.change.signature.parameter.without.type.validation.message", i + 1);
    }
    if (StringUtil.isNotEmpty(name)) {
      if (!GoNamesValidator.INSTANCE.isIdentifier(name, null)) {
        return GoBundle.message("go.refactoring.change.signature.not.legal.identifier.validation.message", name);
      }
      if (!usedNames.add(name)) {
        return GoBundle.message("go.refactoring.change.signature.used.multiple.times.validation.message", name);
      }
    }
    if (parameter.isVariadic()) {
      if (!allowVariadic) {
        // Result lists are validated with allowVariadic false, so a variadic result is always
        // rejected.
        return GoBundle.message("go.refactoring.change.signature.variadic.parameter.in.result.validation.message");
      }
      // With three parameters, a variadic one at i = 1 fails here, while one at i = 2 passes.
      if (i != length - 1) {
        return GoBundle.message("go.refactoring.change.signature.variadic.is.not.last.validation.message");
      }
    }
    return null;
  }

  @Override
  @VisibleForTesting
  public void updateSignature() {
    // Committing first lets the base recomputation see the current text of every type and
    // default-value fragment.
    PsiDocumentManager.getInstance(myProject).commitAllDocuments();
    super.updateSignature();
  }

  @SuppressWarnings("WeakerAccess")
  @VisibleForTesting
  @NotNull
  public GoParameterTableModel getParametersTableModelForTesting() {
    return myParametersTableModel;
  }

  @SuppressWarnings("WeakerAccess")
  @VisibleForTesting
  @NotNull
  public String calculateSignature() {
    StringBuilder builder = new StringBuilder();
    GoNamedSignatureOwner method = myMethod.getMethod();
    // Method specs get no func keyword or receiver. Declarations get func, and a method
    // declaration also gets its receiver text followed by a space.
    if (!(method instanceof GoMethodSpec)) {
      builder.append("func ");
      GoReceiver receiver = method instanceof GoMethodDeclaration ? ((GoMethodDeclaration)method).getReceiver() : null;
      if (receiver != null) builder.append(receiver.getText()).append(' ');
    }
    builder.append(getMethodName());
    builder.append('(');
    appendParameters(builder, myParametersTableModel.getParameters(), myMethod.hasParameterTrailingComma());
    builder.append(')');

    GoParameterInfo[] resultParameters = myResultParametersTableModel.getParameters();
    if (resultParameters.length > 0) {
      builder.append(' ');
      // resultParameters[0] exists because length > 0 was checked. One unnamed result such as int
      // is appended bare; two results, or a named one, are wrapped in parentheses.
      boolean addParens = resultParameters.length > 1 || !StringUtil.isEmpty(resultParameters[0].getName());
      if (addParens) builder.append('(');
      appendParameters(builder, resultParameters, myMethod.hasResultParameterTrailingComma());
      if (addParens) builder.append(')');
    }
    return builder.toString();
  }

  private void appendParameters(@NotNull StringBuilder builder,
                                GoParameterInfo @NotNull [] parameters,
                                boolean preserveTrailingComma) {
    // The reuse-types flag is read live from the checkbox, so the preview shows the choice before
    // the processor stores it on the descriptor.
    GoChangeSignatureUsageProcessor
      .appendParameters(builder, parameters, GoParameterInfo::getName, GoParameterInfo::getTypeText, preserveTrailingComma,
                        myReuseTypesCheckBox.isSelected());
  }

  /**
   * List view for the main parameters; it keeps one renderer and creates a new row editor for each
   * edit.
   */
  private class GoParametersListTable extends ParametersListTable {
    /**
     * The renderer is built once and reused for every row; rows are looked up through the list
     * table's getRowItem.
     */
    private final EditorTextFieldJBTableRowRenderer myRowRenderer = new GoParameterTableRowRenderer(myParametersTableModel) {
      @Override
      protected GoParameterTableModel.Item getRowItem(int row) {
        return GoParametersListTable.this.getRowItem(row);
      }
    };

    private GoParametersListTable() {}

    @Override
    protected JBTableRowRenderer getRowRenderer(int row) {
      return myRowRenderer;
    }

    @NotNull
    @Override
    protected JBTableRowEditor getRowEditor(ParameterTableModelItemBase<GoParameterInfo> item) {
      return new GoParameterTableRowEditor(getTable(), myParametersTableModel, item);
    }

    @Override
    protected boolean isRowEmpty(int row) {
      GoParameterInfo parameter = getRowItem(row).parameter;
      // A row counts as empty only when both its name and its type text are empty.
      return StringUtil.isEmpty(parameter.getName()) && StringUtil.isEmpty(parameter.getTypeText());
    }
  }

  /**
   * List view for result parameters. Its constructor reads myResultParametersTable, so it must
   * only be created after that table exists, as createResultParametersPanel ensures.
   */
  private final class GoResultParametersListTable extends JBListTable {
    private final EditorTextFieldJBTableRowRenderer myRowRenderer = new GoParameterTableRowRenderer(myResultParametersTableModel) {
      @Override
      protected GoParameterTableModel.Item getRowItem(int row) {
        return GoResultParametersListTable.this.getRowItem(row);
      }
    };

    private GoResultParametersListTable() {
      super(GoChangeSignatureDialog.this.myResultParametersTable, GoChangeSignatureDialog.this.getDisposable());
    }

    @Override
    protected JBTableRowRenderer getRowRenderer(int row) {
      return myRowRenderer;
    }

    @Override
    protected JBTableRowEditor getRowEditor(int row) {
      JBTableRowEditor editor = new GoParameterTableRowEditor(getTable(), GoChangeSignatureDialog.this.myResultParametersTableModel,
                                                              getRowItem(row));
      // Only String columns, which is the name column, are copied into the model. The type and
      // default-value editors edit the code fragments' own documents, so their changes need no
      // copy.
      editor.addDocumentListener((e, column) -> {
        if (String.class.equals(GoChangeSignatureDialog.this.myResultParametersTableModel.getColumnClass(column))) {
          GoChangeSignatureDialog.this.myResultParametersTableModel
            .setValueAtWithoutUpdate(e.getDocument().getText(), row, column);
        }
        GoChangeSignatureDialog.this.updateSignature();
      });
      return editor;
    }

    @Override
    protected boolean isRowEmpty(int row) {
      GoParameterInfo parameter = getRowItem(row).parameter;
      return StringUtil.isEmpty(parameter.getName()) && StringUtil.isEmpty(parameter.getTypeText());
    }

    private GoParameterTableModel.Item getRowItem(int row) {
      // Rows map one-to-one onto the TableView's item list, so the row index is used directly.
      return GoChangeSignatureDialog.this.myResultParametersTable.getItems().get(row);
    }
  }

  void setActiveTab(int index) {
    // Looks up the tabbed pane in the dialog's component tree; if none is found, the call does
    // nothing.
    TabbedPaneWrapper.TabbedPaneHolder holder =
      UIUtil.findComponentOfType(getRootPane(), TabbedPaneWrapper.TabbedPaneHolder.class);
    if (holder != null) holder.getTabbedPaneWrapper().setSelectedIndex(index);
  }

  @Override
  @NotNull
  protected LanguageFileType getFileType() {
    return GoFileType.INSTANCE;
  }

  @Override
  @Nullable
  protected JPanel createVisibilityPanel() {
    // No visibility panel is shown, since the visibility type is Void.
    return null;
  }

  @Override
  @NotNull
  protected VisibilityPanelBase<Void> createVisibilityControl() {
    throw new UnsupportedOperationException();
  }

  /**
   * Renders a row as a leading space, the name, padding, the type text and an optional
   * default-value note. Names are padded to the longest name in the table so that the types line
   * up.
   */
  private abstract class GoParameterTableRowRenderer extends EditorTextFieldJBTableRowRenderer {
    private final GoParameterTableModel myTableModel;

    private GoParameterTableRowRenderer(@NotNull GoParameterTableModel tableModel) {
      super(GoChangeSignatureDialog.this.getProject(), GoChangeSignatureDialog.this.getFileType().getLanguage(),
            GoChangeSignatureDialog.this.getDisposable());
      myTableModel = tableModel;
    }

    protected abstract GoParameterTableModel.Item getRowItem(int row);

    @Override
    protected String getText(JTable table, int row) {
      StringBuilder builder = new StringBuilder(" ");

      GoParameterTableModel.Item item = getRowItem(row);
      String name = item.parameter.getName();
      // For names a and count the maximum is 5: a gets 5 - 1 + 1 = 5 spaces and count gets 1, so
      // both types start in the same column.
      String separator = StringUtil.repeatSymbol(' ', getNamesMaxLength(myTableModel.getItems()) - name.length() + 1);
      String type = item.typeCodeFragment.getText();
      builder.append(name).append(separator).append(type);

      String defaultValue = item.defaultValueCodeFragment.getText();
      if (StringUtil.isNotEmpty(defaultValue)) {
        // The default value is shown only when its fragment has text.
        builder.append(" // default value = ").append(defaultValue);
      }
      return builder.toString();
    }
  }

  /**
   * Longest parameter name in the list, or 0 for an empty list.
   */
  private static int getNamesMaxLength(@NotNull List<GoParameterTableModel.Item> items) {
    int len = 0;
    for (ParameterTableModelItemBase<GoParameterInfo> item : items) {
      len = Math.max(len, item.parameter.getName().length());
    }
    return len;
  }

  private static int getTypesMaxLength(@NotNull List<GoParameterTableModel.Item> items) {
    int len = 0;
    for (GoParameterTableModel.Item item : items) {
      // A missing type fragment counts as length 0.
      String text = item.typeCodeFragment == null ? null : item.typeCodeFragment.getText();
      len = Math.max(len, text == null ? 0 : text.length());
    }
    return len;
  }

  /**
   * Edits one row with name, type and default-value fields, which are columns 0, 1 and 2 in both
   * getValue and RowEditorChangeListener.
   */
  private final class GoParameterTableRowEditor extends JBTableRowEditor {
    private final JBTable myTable;
    private final GoParameterTableModel myTableModel;
    private final ParameterTableModelItemBase<GoParameterInfo> myItem;

    private EditorTextField myNameEditor;
    private EditorTextField myTypeEditor;
    private EditorTextField myDefaultValueEditor;

    private GoParameterTableRowEditor(@NotNull JBTable table, @NotNull GoParameterTableModel tableModel,
                                      @NotNull ParameterTableModelItemBase<GoParameterInfo> item) {
      myTable = table;
      myTableModel = tableModel;
      myItem = item;
    }

    @Override
    public void prepareEditor(JTable table, int row) {
      setLayout(new BorderLayout());
      // The name editor works on a copy of the name text, while the type and default-value editors
      // below work on the fragments' own documents.
      myNameEditor = new EditorTextField(myItem.parameter.getName(), GoChangeSignatureDialog.this.getProject(),
                                         GoChangeSignatureDialog.this.getFileType());
      myNameEditor.addDocumentListener(mySignatureUpdater);
      myNameEditor.setPreferredWidth(myTable.getWidth() / 2);
      // The column index tells the listener which column of the row has changed.
      myNameEditor.addDocumentListener(new RowEditorChangeListener(this, 0));
      add(createLabeledPanel(RefactoringBundle.message("column.name.name"), myNameEditor), BorderLayout.WEST);

      // Offers name completions derived from the current type. A fake type owner is built from the
      // type fragment's type, context file and PSI manager, and nothing is offered when any of
      // these is null, for example while the type text does not parse.
      TextFieldCompletionProvider provider = new TextFieldCompletionProvider() {
        @Override
        protected void addCompletionVariants(@NotNull String text, int offset, @NotNull String prefix, @NotNull CompletionResultSet result) {
          GoCodeFragment fragment = (GoCodeFragment)myItem.typeCodeFragment;
          PsiManager manager = ObjectUtils.doIfNotNull(fragment.getContext(), PsiElement::getManager);
          GoType type = fragment.getType();
          GoFile file = fragment.getContextFile();
          if (manager != null && type != null && file != null) {
            StreamEx.of(GoNameSuggestionProvider.getSuggestedNames(new GoFakeTypeOwner(manager, type, file), null))
              .map(LookupElementBuilder::create)
              .forEach(result::addElement);
          }
        }
      };
      provider.apply(myNameEditor, myItem.parameter.getName());

      Document document = PsiDocumentManager.getInstance(getProject()).getDocument(myItem.typeCodeFragment);
      myTypeEditor = new EditorTextField(document, getProject(), getFileType());
      myTypeEditor.addDocumentListener(mySignatureUpdater);
      myTypeEditor.addDocumentListener(new RowEditorChangeListener(this, 1));
      add(createLabeledPanel(RefactoringBundle.message("column.name.type"), myTypeEditor), BorderLayout.CENTER);

      // an old index of -1 marks a newly added parameter
      if (!myItem.isEllipsisType() && myItem.parameter.getOldIndex() == -1) {
        JPanel additionalPanel = new JPanel(new BorderLayout());
        Document doc = PsiDocumentManager.getInstance(getProject()).getDocument(myItem.defaultValueCodeFragment);
        myDefaultValueEditor = new EditorTextField(doc, getProject(), getFileType());
        ((GoCodeFragment)myItem.defaultValueCodeFragment).setExpectedType(((GoCodeFragment)myItem.typeCodeFragment).getType());
        int columnWidth = myTable.getWidth() / 2;
        myDefaultValueEditor.setPreferredWidth(columnWidth);
        myDefaultValueEditor.addDocumentListener(new RowEditorChangeListener(this, 2));
        additionalPanel.add(createLabeledPanel(RefactoringBundle.message("changeSignature.default.value.label"), myDefaultValueEditor),
                            BorderLayout.WEST);
        add(additionalPanel, BorderLayout.SOUTH);
      }
    }

    @Override
    public JBTableRow getValue() {
      // Name text is trimmed. The type and default value are returned as their fragments, because
      // edits already went into the fragments' documents.
      return column -> {
        switch (column) {
          case 0:
            return myNameEditor.getText().trim();
          case 1:
            return myItem.typeCodeFragment;
          case 2:
            return myItem.defaultValueCodeFragment;
        }
        return null;
      };
    }

    @Override
    public JComponent getPreferredFocusedComponent() {
      MouseEvent me = getMouseEvent();
      if (me == null) return myNameEditor.getFocusTarget();
      double x = me.getPoint().getX();
      // A click at or left of the names width focuses the name editor. Further right it focuses
      // the type editor, unless a default-value editor exists and the click lies past the types
      // width, in which case that editor is focused.
      return x <= getNamesColumnWidth()
             ? myNameEditor.getFocusTarget()
             : (myDefaultValueEditor == null || x <= getTypesColumnWidth())
               ? myTypeEditor.getFocusTarget()
               : myDefaultValueEditor.getFocusTarget();
    }

    @Override
    public JComponent[] getFocusableComponents() {
      List<JComponent> focusable = new ArrayList<>();
      focusable.add(myNameEditor.getFocusTarget());
      focusable.add(myTypeEditor.getFocusTarget() );
      // The default-value editor exists only for newly added, non-ellipsis parameters.
      if (myDefaultValueEditor != null) {
        focusable.add(myDefaultValueEditor.getFocusTarget());
      }
      return focusable.toArray(new JComponent[0]);
    }

    private int getNamesColumnWidth() {
      return getColumnWidth(0);
    }

    private int getTypesColumnWidth() {
      return getColumnWidth(1);
    }

    private int getColumnWidth(int column) {
      List<GoParameterTableModel.Item> items = myTableModel.getItems();
      // Widths are cumulative offsets counted in characters. With a longest name of 5 and a
      // longest type of 6, column 0 ends at 6 characters and column 1 at 5 + 6 + 2 = 13.
      int t = getNamesMaxLength(items) + (column == 0 ? 1 : getTypesMaxLength(items) + 2);
      Font font = EditorFontType.getGlobalPlainFont();
      // A fixed 12-point size is used, whatever size the editor font has, and the width of W
      // serves as the per-character width.
      font = new Font(font.getFontName(), font.getStyle(), 12);
      return t * Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth("W"); 
    }
  }

  /**
   * Runs the change through a GoMethodChangeInfo built from the descriptor, the new name and both
   * parameter arrays.
   */
  static class GoChangeSignatureProcessor extends ChangeSignatureProcessorBase {
    private final GoNamedSignatureOwner myMethod;

    GoChangeSignatureProcessor(@NotNull Project project,
                               @NotNull GoMethodDescriptor method,
                               @NotNull String newMethodName,
                               GoParameterInfo @NotNull [] parameters,
                               GoParameterInfo @NotNull [] resultParameters) {
      super(project, new GoMethodChangeInfo(method, newMethodName, parameters, resultParameters));
      myMethod = method.getMethod();
    }

    @Override
    @NotNull
    protected UsageViewDescriptor createUsageViewDescriptor(UsageInfo @NotNull [] usages) {
      // The usage view is centred on the method element itself.
      return new BaseUsageViewDescriptor(new PsiElement[]{myMethod});
    }

    @Override
    protected boolean preprocessUsages(@NotNull Ref<UsageInfo[]> usages) {
      // Conflicts come only from the registered extensions, checked against this change info.
      MultiMap<PsiElement,String> conflicts = MultiMap.create();
      collectConflictsFromExtensions(usages, conflicts, myChangeInfo);
      if (!conflicts.isEmpty()) {
        // In unit tests, conflicts either raise an exception or, when the test asks to ignore
        // them, let the refactoring continue.
        if (ApplicationManager.getApplication().isUnitTestMode()) {
          if (ConflictsInTestsException.isTestIgnore()) return true;
          throw new ConflictsInTestsException(conflicts.values());
        }

        ConflictsDialogBase dialog = prepareConflictsDialog(conflicts, usages.get());
        if (!dialog.showAndGet()) {
          // The refactoring stops here; when the user chose to show conflicts in the usage view,
          // prepareSuccessful is still called first.
          if (dialog.isShowConflicts()) prepareSuccessful();
          return false;
        }
      }

      // Reached when there were no conflicts or the user accepted them in the dialog.
      prepareSuccessful();
      return true;
    }
  }
}
