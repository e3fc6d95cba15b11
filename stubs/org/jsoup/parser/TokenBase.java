// Stand-in for jsoup's token base, which the served jsoup holds only in another, private form.
package org.jsoup.parser;

abstract class TokenBase {
}
