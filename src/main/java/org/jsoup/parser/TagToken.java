/*
 * Builds a tag from pieces: the tag name and each attribute's name and value are appended a piece
 * at a time, and an attribute only moves into the attribute set when newAttribute or finaliseTag
 * flushes it. The pending name and value are shared between the append methods and newAttribute,
 * so a caller must flush one attribute before it starts appending the next.
 */
package org.jsoup.parser;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;

abstract class TagToken extends TokenBase {
    protected String tagName;

    boolean selfClosing = false;
    Attributes attributes;

    /**
     * Name and value of the attribute being read; the value builder is reused across attributes
     * and emptied after each flush.
     */
    private String pendingAttributeName;
    private StringBuilder pendingAttributeValue;

    // stores the pending attribute, if any, and clears it
    void newAttribute() {
        if (attributes == null)
            attributes = new Attributes();

        // A pending value with no name is dropped. A name with no value becomes an attribute with
        // an empty value. In both cases the builder is emptied below.
        if (pendingAttributeName != null) {
        	Attribute attribute;
        	if (pendingAttributeValue == null)
        		attribute =  new Attribute(pendingAttributeName, "");
        	else
        		attribute =  new Attribute(pendingAttributeName, pendingAttributeValue.toString());
            attributes.put(attribute);
        }
        pendingAttributeName = null;
        if(pendingAttributeValue != null)
			pendingAttributeValue.delete(0, pendingAttributeValue.length());
    }
    
    String name() {
        // Fails when the name was set to an empty string; a name never set is null and throws
        // NullPointerException here instead.
        Validate.isFalse(tagName.length() == 0);
        return tagName;
    }

    boolean isSelfClosing() {
        return selfClosing;
    }

    Attributes getAttributes() {
        return attributes;
    }

    void appendTagName(String append) {
        // The first piece becomes the name and later pieces are concatenated, so 'd' then 'iv'
        // gives 'div'.
        tagName = tagName == null ? append : tagName.concat(append);
    }

    void appendTagName(char append) {
        appendTagName(String.valueOf(append));
    }

    void appendAttributeName(String append) {
        pendingAttributeName = pendingAttributeName == null ? append : pendingAttributeName.concat(append);
    }

    void appendAttributeName(char append) {
        appendAttributeName(String.valueOf(append));
    }

    void appendAttributeValue(char append) {
        ensureAttributeValue();
        pendingAttributeValue.append(append);
    }

    void appendAttributeValue(String append) {
        ensureAttributeValue();
        pendingAttributeValue.append(append);
    }

    void appendAttributeValue(char[] append) {
        ensureAttributeValue();
        pendingAttributeValue.append(append);
    }

    private final void ensureAttributeValue() {
        if (pendingAttributeValue == null)
            pendingAttributeValue = new StringBuilder();
    }

    /**
     * Flushes an attribute still pending when the tag ends, which would otherwise never reach the
     * attribute set.
     */
    void finaliseTag() {
        if (pendingAttributeName != null) {
            newAttribute();
        }
    }

    TagToken() {
    }

    TagToken name(String name) {
    	this.tagName = name;
        return this;
    }

}
