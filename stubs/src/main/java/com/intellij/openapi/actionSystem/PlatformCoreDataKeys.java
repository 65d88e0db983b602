package com.intellij.openapi.actionSystem;

/** Host stand-in: data keys of the selection. */
public final class PlatformCoreDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");

  private PlatformCoreDataKeys() {}
}
