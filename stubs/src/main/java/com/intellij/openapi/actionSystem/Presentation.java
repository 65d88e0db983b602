package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Host stand-in: an action's text, icon and state as shown. */
public final class Presentation implements Cloneable {
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final Map<Object, Object> clientProperties = new HashMap<>();
  private Supplier<String> text = () -> null;
  private Supplier<String> description = () -> null;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;

  public Presentation() {}

  public Presentation(String text) {
    setText(text);
  }

  public String getText() {
    return text.get();
  }

  public String getText(boolean withMnemonic) {
    return getText();
  }

  public void setText(String value) {
    String old = getText();
    text = () -> value;
    changes.firePropertyChange("text", old, value);
  }

  public void setText(Supplier<String> value) {
    String old = getText();
    text = value;
    changes.firePropertyChange("text", old, value.get());
  }

  public String getDescription() {
    return description.get();
  }

  public void setDescription(String value) {
    description = () -> value;
  }

  public void setDescription(Supplier<String> value) {
    description = value;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setIcon(Icon value) {
    Icon old = icon;
    icon = value;
    changes.firePropertyChange("icon", old, value);
  }

  private Icon hoveredIcon;

  /** The icon shown while the mouse is over the action's button. */
  public Icon getHoveredIcon() {
    return hoveredIcon;
  }

  public void setHoveredIcon(Icon value) {
    hoveredIcon = value;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean value) {
    boolean old = enabled;
    enabled = value;
    changes.firePropertyChange("enabled", old, value);
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean value) {
    boolean old = visible;
    visible = value;
    changes.firePropertyChange("visible", old, value);
  }

  public boolean isEnabledAndVisible() {
    return enabled && visible;
  }

  public void setEnabledAndVisible(boolean value) {
    setEnabled(value);
    setVisible(value);
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T)clientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    Object old = clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  /** Takes the other presentation's text, description, icon and state; the component is not used. */
  public void copyFrom(Presentation presentation, java.awt.Component customComponent) {
    text = presentation.text;
    description = presentation.description;
    setIcon(presentation.icon);
    setEnabled(presentation.enabled);
    setVisible(presentation.visible);
  }

  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.text = text;
    copy.description = description;
    copy.icon = icon;
    copy.enabled = enabled;
    copy.visible = visible;
    copy.clientProperties.putAll(clientProperties);
    return copy;
  }
}
