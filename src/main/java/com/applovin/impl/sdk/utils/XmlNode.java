/*
 * Tree node for parsed XML, holding an element name, a read-only attribute map, text and a child
 * list, with name lookups that ignore case. EMPTY is a shared node whose name, text, attributes
 * and children are all empty. text and children are protected, so a subclass or package code
 * supplies them after construction.
 */
package com.applovin.impl.sdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class XmlNode {
    public static final XmlNode EMPTY = new XmlNode();

    protected String text;
    private final String elementName;
    private final Map<String, String> attributes;
    protected final List<XmlNode> children;

    private XmlNode() {
        elementName = "";
        attributes = Collections.emptyMap();
        text = "";
        children = Collections.emptyList();
    }

    public XmlNode(String elementName, Map<String, String> attributes, XmlNode parent) {
        this.elementName = elementName;
        this.attributes = Collections.unmodifiableMap(attributes);
        children = new ArrayList<>();
    }

    public String getElementName() {
        return elementName;
    }

    public List<XmlNode> getChildrenByName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("No name specified.");
        }

        // Returns a new list in child order that the caller may change; it is empty when nothing
        // matches.
        List<XmlNode> children = new ArrayList<>(this.children.size());
        for (XmlNode child : this.children) {
            if (name.equalsIgnoreCase(child.getElementName())) {
                children.add(child);
            }
        }

        return children;
    }

    public XmlNode getChildByName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("No name specified.");
        }

        for (XmlNode child : children) {
            if (name.equalsIgnoreCase(child.getElementName())) {
                return child;
            }
        }

        // Only direct children are checked, and the first match wins; null when none.
        return null;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    public XmlNode findDescendantByName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("No name specified.");
        }

        if (name.equalsIgnoreCase(elementName)) {
            return this;
        }

        // A node without children only compares itself, so a miss returns null.
        if (children.size() > 0) {
            List<XmlNode> queue = new ArrayList<>();
            queue.add(this);

            while (!queue.isEmpty()) {
                // Taking from the front makes the list a FIFO queue, so the search is
                // breadth-first and returns the shallowest match, the earliest one in child order
                // among equals.
                XmlNode node = queue.get(0);
                queue.remove(0);

                if (name.equalsIgnoreCase(node.getElementName())) {
                    return node;
                }
                queue.addAll(node.getChildren());
            }
        }
        return null;
    }

    public List<XmlNode> getChildren() {
        // A read-only view of the live list, so later additions through the field show up in it.
        return Collections.unmodifiableList(children);
    }

    @Override
    public String toString() {
        return "XmlNode{" +
                "elementName='" + elementName + '\'' +
                ", text='" + text + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
