package org.jdom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: an XML element of stored settings, with attributes, text and child elements. */
public class Element {
  private final String myName;
  private final Map<String, String> myAttributes = new LinkedHashMap<>();
  private final List<Element> myChildren = new ArrayList<>();
  private String myText = "";

  public Element(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }

  public String getText() {
    return myText;
  }

  public Element setText(String text) {
    myText = text == null ? "" : text;
    return this;
  }

  public String getAttributeValue(String name) {
    return myAttributes.get(name);
  }

  public Element setAttribute(String name, String value) {
    myAttributes.put(name, value);
    return this;
  }

  public Element getChild(String name) {
    for (Element child : myChildren) if (child.myName.equals(name)) return child;
    return null;
  }

  public List<Element> getChildren() {
    return myChildren;
  }

  public List<Element> getChildren(String name) {
    List<Element> result = new ArrayList<>();
    for (Element child : myChildren) if (child.myName.equals(name)) result.add(child);
    return result;
  }

  public Element addContent(Element child) {
    myChildren.add(child);
    return this;
  }
}
