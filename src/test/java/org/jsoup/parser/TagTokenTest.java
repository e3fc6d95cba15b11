package org.jsoup.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** jsoup's tag token piece ak: its name and attributes built from appended parts. */
public class TagTokenTest {

    @Test
    public void buildsNameAndAttributesFromParts() {
        ak tag = new ak() {};
        tag.b("ta");
        tag.a('b');
        tag.b("le");
        assertEquals("table", tag.o());
        tag.n();
        assertNull(tag.q());
        tag.c("bor");
        tag.b('d');
        tag.n();
        assertEquals("", tag.q().get("bord"));
        tag.c("wid");
        tag.c("th");
        tag.d("1");
        tag.c('0');
        tag.a(new char[] {'0', '%'});
        tag.m();
        assertEquals("100%", tag.q().get("width"));
        tag.c("id");
        tag.m();
        assertEquals("", tag.q().get("id"));
        tag.m();
        tag.n();
        assertEquals(3, tag.q().size());
        assertThrows(IllegalArgumentException.class, () -> new ak() {}.a("").o());
    }
}
