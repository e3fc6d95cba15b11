package org.jsoup.parser;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;

abstract class ak extends ac {
    protected String b;

    boolean c = false;
    Attributes d;

    private String e;
    private StringBuilder f;

    // stores the pending attribute, if any, and clears it
    void m() {
        // The attribute set is created on first use, even when no attribute is pending.
        if (d == null)
            d = new Attributes();

        if (e != null) {
        	Attribute attribute;
        	// A name with no value becomes an attribute with an empty value.
        	if (f == null)
        		attribute =  new Attribute(e, "");
        	else
        		attribute =  new Attribute(e, f.toString());
            d.put(attribute);
        }
        // The name is reset and the value buffer emptied in place so the next attribute starts
        // fresh.
        e = null;
        if(f != null)
			f.delete(0, f.length());
    }
    
    String o() {
        // Fails on an empty name; a null name throws instead.
        Validate.isFalse(b.length() == 0);
        return b;
    }

    boolean p() {
        return c;
    }

    Attributes q() {
        return d;
    }

    void b(String append) {
        // Name is built up one piece at a time; the first piece replaces null.
        b = b == null ? append : b.concat(append);
    }

    void a(char append) {
        b(String.valueOf(append));
    }

    void c(String append) {
        e = e == null ? append : e.concat(append);
    }

    void b(char append) {
        c(String.valueOf(append));
    }

    void c(char append) {
        r();
        f.append(append);
    }

    void d(String append) {
        r();
        f.append(append);
    }

    void a(char[] append) {
        r();
        f.append(append);
    }

    /**
     * Creates the value buffer lazily on the first appended value.
     */
    private final void r() {
        if (f == null)
            f = new StringBuilder();
    }

    /**
     * Only stores an attribute when a name has been started.
     */
    void n() {
        if (e != null) {
            m();
        }
    }

    ak() {
    }

    ak a(String name) {
    	this.b = name;
        return this;
    }

}
