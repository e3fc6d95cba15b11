/*
 * Builds a TagToken through an empty anonymous subclass, feeding its name and attributes in
 * pieces, and checks when the pieces become attributes. The name joins string and char parts.
 * Attributes stay null until a name is pending, and finaliseTag or newAttribute then stores it
 * with its collected value. A name with no value stores the empty string, and a call with nothing
 * pending adds no attribute. An empty tag name is rejected.
 */
package org.jsoup.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** jsoup's tag token piece: its name and attributes built from appended parts. */
public class TagTokenTest {

    @Test
    public void buildsNameAndAttributesFromParts() {
        TagToken tag = new TagToken() {};
        tag.appendTagName("ta");
        tag.appendTagName('b');
        tag.appendTagName("le");
        assertEquals("table", tag.name());
        tag.finaliseTag();
        // No attribute name is pending, so finaliseTag leaves the attribute map uncreated.
        assertNull(tag.getAttributes());
        tag.appendAttributeName("bor");
        tag.appendAttributeName('d');
        tag.finaliseTag();
        assertEquals("", tag.getAttributes().get("bord"));
        tag.appendAttributeName("wid");
        tag.appendAttributeName("th");
        tag.appendAttributeValue("1");
        tag.appendAttributeValue('0');
        // String, char and char[] value parts join in order: "1" + "0" + "0%" gives "100%".
        tag.appendAttributeValue(new char[] {'0', '%'});
        tag.newAttribute();
        assertEquals("100%", tag.getAttributes().get("width"));
        tag.appendAttributeName("id");
        tag.newAttribute();
        assertEquals("", tag.getAttributes().get("id"));
        // Nothing is pending, so neither this call nor the following finaliseTag adds an entry,
        // and the size stays 3 (bord, width, id).
        tag.newAttribute();
        tag.finaliseTag();
        assertEquals(3, tag.getAttributes().size());
        // The lambda covers both setting the empty name and reading it back, so either call may
        // throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new TagToken() {}.name("").name());
    }
}
