package com.intellij.refactoring.changeSignature;

import com.intellij.psi.PsiCodeFragment;
import com.intellij.psi.PsiElement;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: the change-signature dialog's parameter table: one row a parameter, with the columns name, type and
 * default value; a new row is a new parameter.
 */
public abstract class ParameterTableModelBase<P extends ParameterInfo, TableItem extends ParameterTableModelItemBase<P>>
  extends ListTableModel<TableItem> {
  protected final PsiElement myTypeContext;
  protected final PsiElement myDefaultValueContext;

  public ParameterTableModelBase(PsiElement typeContext, PsiElement defaultValueContext, ColumnInfo... columnInfos) {
    super(columnInfos);
    myTypeContext = typeContext;
    myDefaultValueContext = defaultValueContext;
  }

  /** The row of a parameter; a new parameter when it is null. */
  protected abstract TableItem createRowItem(P parameterInfo);

  /** Adds a row of a new parameter. */
  public void addRow() {
    addRow(createRowItem(null));
  }

  public void setParameterInfos(List<? extends P> parameterInfos) {
    List<TableItem> items = new ArrayList<>();
    for (P parameterInfo : parameterInfos) items.add(createRowItem(parameterInfo));
    setItems(items);
  }

  /** Puts the value in the cell without telling the table's listeners. */
  @SuppressWarnings("unchecked")
  public void setValueAtWithoutUpdate(Object value, int row, int column) {
    ((ColumnInfo<TableItem, Object>)getColumnInfos()[column]).setValue(getItem(row), value);
  }

  @Override
  public void setValueAt(Object value, int row, int column) {
    setValueAtWithoutUpdate(value, row, column);
    fireTableCellUpdated(row, column);
  }

  /** Host stand-in: the name column, a string. */
  public static class NameColumn<TableItem extends ParameterTableModelItemBase<P>, P extends ParameterInfo> extends ColumnInfo<TableItem, String> {
    public NameColumn() {
      super("Name");
    }

    @Override
    public String valueOf(TableItem item) {
      return item.parameter.getName();
    }

    @Override
    public void setValue(TableItem item, String value) {
      item.parameter.setName(value);
    }

    @Override
    public Class<?> getColumnClass() {
      return String.class;
    }

    @Override
    public boolean isCellEditable(TableItem item) {
      return true;
    }
  }

  /** Host stand-in: a column of the rows' code fragments. */
  private abstract static class CodeFragmentColumn<TableItem> extends ColumnInfo<TableItem, PsiCodeFragment> {
    CodeFragmentColumn(String name) {
      super(name);
    }

    @Override
    public Class<?> getColumnClass() {
      return PsiCodeFragment.class;
    }
  }

  /** Host stand-in: the type column, the row's type code fragment. */
  public static class TypeColumn<P extends ParameterInfo, TableItem extends ParameterTableModelItemBase<P>> extends CodeFragmentColumn<TableItem> {
    public TypeColumn() {
      super("Type");
    }

    @Override
    public PsiCodeFragment valueOf(TableItem item) {
      return item.typeCodeFragment;
    }

    @Override
    public boolean isCellEditable(TableItem item) {
      return true;
    }
  }

  /** Host stand-in: the default value column (of new parameters), the row's default value code fragment. */
  public static class DefaultValueColumn<P extends ParameterInfo, TableItem extends ParameterTableModelItemBase<P>> extends CodeFragmentColumn<TableItem> {
    public DefaultValueColumn() {
      super("Default value");
    }

    @Override
    public PsiCodeFragment valueOf(TableItem item) {
      return item.defaultValueCodeFragment;
    }

    @Override
    public boolean isCellEditable(TableItem item) {
      return item.parameter.getOldIndex() == ParameterInfo.NEW_PARAMETER;
    }
  }
}
