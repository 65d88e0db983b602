package org.jdom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: an element of the host's XML tree, used to write and read settings. */
public class Element {
  private String name;
  private final Map<String, String> attributes = new LinkedHashMap<>();
  private final List<Element> children = new ArrayList<>();
  private String text = "";
  private Element parent;

  private Namespace namespace = Namespace.NO_NAMESPACE;

  public Element(String name) {
    this.name = name;
  }

  public Element(String name, Namespace namespace) {
    this.name = name;
    this.namespace = namespace;
  }

  public Namespace getNamespace() {
    return namespace;
  }

  /** The first child of this name in [namespace] (matched by its URI), or null. */
  public Element getChild(String name, Namespace namespace) {
    for (Element child : children) if (child.name.equals(name) && child.namespace.getURI().equals(namespace.getURI())) return child;
    return null;
  }

  public List<Element> getChildren(String name, Namespace namespace) {
    List<Element> result = new ArrayList<>();
    for (Element child : children) if (child.name.equals(name) && child.namespace.getURI().equals(namespace.getURI())) result.add(child);
    return result;
  }

  public String getChildText(String name, Namespace namespace) {
    Element child = getChild(name, namespace);
    return child == null ? null : child.getText();
  }

  public String getName() {
    return name;
  }

  public Element setName(String name) {
    this.name = name;
    return this;
  }

  public String getAttributeValue(String name) {
    return attributes.get(name);
  }

  public String getAttributeValue(String name, String defaultValue) {
    return attributes.getOrDefault(name, defaultValue);
  }

  public Element setAttribute(String name, String value) {
    attributes.put(name, value);
    return this;
  }

  public boolean removeAttribute(String name) {
    return attributes.remove(name) != null;
  }

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public Element getChild(String name) {
    for (Element child : children) if (child.name.equals(name)) return child;
    return null;
  }

  public List<Element> getChildren() {
    return children;
  }

  public List<Element> getChildren(String name) {
    List<Element> result = new ArrayList<>();
    for (Element child : children) if (child.name.equals(name)) result.add(child);
    return result;
  }

  public Element addContent(Element child) {
    child.parent = this;
    children.add(child);
    return this;
  }

  public Element addContent(Collection<? extends Element> elements) {
    for (Element element : elements) addContent(element);
    return this;
  }

  public Element addContent(String text) {
    this.text += text;
    return this;
  }

  public boolean removeChild(String name) {
    return children.removeIf(child -> child.name.equals(name));
  }

  public boolean removeChildren(String name) {
    return removeChild(name);
  }

  public String getText() {
    return text;
  }

  public String getTextTrim() {
    return text.trim();
  }

  public Element setText(String text) {
    this.text = text == null ? "" : text;
    return this;
  }

  public String getChildText(String name) {
    Element child = getChild(name);
    return child == null ? null : child.getText();
  }

  public Element getParentElement() {
    return parent;
  }

  public boolean isEmpty() {
    return children.isEmpty() && attributes.isEmpty() && text.isEmpty();
  }

  public Element clone() {
    Element copy = new Element(name);
    copy.attributes.putAll(attributes);
    copy.text = text;
    for (Element child : children) copy.addContent(child.clone());
    return copy;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder("<").append(name);
    attributes.forEach((k, v) -> result.append(' ').append(k).append("=\"").append(v).append('"'));
    if (children.isEmpty() && text.isEmpty()) return result.append("/>").toString();
    result.append('>').append(text);
    for (Element child : children) result.append(child);
    return result.append("</").append(name).append('>').toString();
  }
}
