package com.intellij.openapi.options;

/** Host stand-in: a settings page with an id. */
public interface SearchableConfigurable extends Configurable {
  String getId();

  default Runnable enableSearch(String option) {
    return null;
  }

  /** Makes a page searchable: the page's own id when it has one, else its class name. */
  class Delegate implements SearchableConfigurable {
    private final Configurable configurable;

    public Delegate(Configurable configurable) {
      this.configurable = configurable;
    }

    @Override
    public String getId() {
      return configurable instanceof SearchableConfigurable searchable ? searchable.getId() : configurable.getClass().getName();
    }

    @Override
    public String getDisplayName() {
      return configurable.getDisplayName();
    }

    @Override
    public String getHelpTopic() {
      return configurable.getHelpTopic();
    }

    @Override
    public javax.swing.JComponent createComponent() {
      return configurable.createComponent();
    }

    @Override
    public boolean isModified() {
      return configurable.isModified();
    }

    @Override
    public void apply() throws ConfigurationException {
      configurable.apply();
    }

    @Override
    public void reset() {
      configurable.reset();
    }

    @Override
    public void disposeUIResources() {
      configurable.disposeUIResources();
    }
  }

  interface Parent extends SearchableConfigurable, Composite {
    default boolean hasOwnContent() {
      return false;
    }
  }
}
