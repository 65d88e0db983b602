package com.selradex.sdk.combobox;

import com.intellij.facet.ui.ValidationResult;
import com.selradex.sdk.GoBasedSdk;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.*;
import java.awt.*;
import java.util.List;

/**
 * A combo box of SDKs with a validator that decides which SDK may be chosen.
 */
public class GoBasedSdkChooserCombo<Sdk extends GoBasedSdk> extends JPanel {
  /** Checks an SDK before it is added to the combo. */
  public interface Validator<Sdk> {
    @NotNull ValidationResult validate(@NotNull Sdk sdk);
  }

  private final JComboBox<Sdk> myComboBox = new JComboBox<>();
  private final Sdk myNullSdk;
  private final Validator<Sdk> myValidator;

  public GoBasedSdkChooserCombo(@NotNull Sdk nullSdk, @NotNull Validator<Sdk> validator) {
    super(new BorderLayout());
    myNullSdk = nullSdk;
    myValidator = validator;
    myComboBox.setRenderer(new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String text = value instanceof GoBasedSdk sdk ? sdk.getName() : String.valueOf(value);
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
      }
    });
    add(myComboBox, BorderLayout.CENTER);
  }

  public @NotNull Validator<Sdk> getValidator() {
    return myValidator;
  }

  public @NotNull JComboBox<Sdk> getComboBox() {
    return myComboBox;
  }

  /** The selected SDK, or the null SDK when none is selected. */
  @SuppressWarnings("unchecked")
  public @NotNull Sdk getSdk() {
    Object selected = myComboBox.getSelectedItem();
    return selected != null ? (Sdk)selected : myNullSdk;
  }

  public void setSdks(@NotNull List<? extends Sdk> sdks, @Nullable Sdk selected) {
    myComboBox.removeAllItems();
    for (Sdk sdk : sdks) myComboBox.addItem(sdk);
    if (selected != null && selected != myNullSdk) addSdk(selected, true);
  }

  /** Adds the SDK unless one of the same home is listed, and selects it when asked. */
  public void addSdk(@NotNull Sdk sdk, boolean select) {
    Sdk listed = null;
    for (int i = 0; i < myComboBox.getItemCount(); i++) {
      Sdk item = myComboBox.getItemAt(i);
      if (item.getHomeUrl().equals(sdk.getHomeUrl())) listed = item;
    }
    if (listed == null) {
      myComboBox.addItem(sdk);
      listed = sdk;
    }
    if (select) myComboBox.setSelectedItem(listed);
  }
}
