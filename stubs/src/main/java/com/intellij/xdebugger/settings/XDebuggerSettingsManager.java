package com.intellij.xdebugger.settings;

/** Host stand-in: the debugger's own settings; the variables view sorts values unless told otherwise. */
public class XDebuggerSettingsManager {
  private static final XDebuggerSettingsManager INSTANCE = new XDebuggerSettingsManager();
  private final DataViewSettings dataViewSettings = new DataViewSettings();

  public static XDebuggerSettingsManager getInstance() {
    return INSTANCE;
  }

  public DataViewSettings getDataViewSettings() {
    return dataViewSettings;
  }

  public static final class DataViewSettings {
    private volatile boolean sortValues;

    public boolean isSortValues() {
      return sortValues;
    }

    public void setSortValues(boolean sortValues) {
      this.sortValues = sortValues;
    }
  }
}
