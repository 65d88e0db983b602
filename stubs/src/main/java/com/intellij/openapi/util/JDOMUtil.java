package com.intellij.openapi.util;

import org.jdom.Element;
import org.jdom.Namespace;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.StringReader;

/** Host stand-in: reads XML text into the host's XML tree. */
public final class JDOMUtil {
  private JDOMUtil() {
  }

  /** The root element of the XML [text], with its attributes, children, namespaces and text. */
  public static Element load(CharSequence text) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    org.w3c.dom.Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text.toString()))).getDocumentElement();
    return convert(root);
  }

  private static Element convert(org.w3c.dom.Element source) {
    String uri = source.getNamespaceURI();
    String name = source.getLocalName() != null ? source.getLocalName() : source.getTagName();
    Element element = new Element(name, uri == null ? Namespace.NO_NAMESPACE
                                                    : Namespace.getNamespace(source.getPrefix() == null ? "" : source.getPrefix(), uri));
    for (int i = 0; i < source.getAttributes().getLength(); i++) {
      Node attribute = source.getAttributes().item(i);
      if (!"xmlns".equals(attribute.getPrefix()) && !"xmlns".equals(attribute.getNodeName())) {
        element.setAttribute(attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getNodeName(), attribute.getNodeValue());
      }
    }
    StringBuilder text = new StringBuilder();
    NodeList nodes = source.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node instanceof org.w3c.dom.Element child) {
        element.addContent(convert(child));
      }
      else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(node.getNodeValue());
      }
    }
    element.setText(text.toString());
    return element;
  }
}
