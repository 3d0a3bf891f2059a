package io.brivatec.rankvouchers;

/**
 * Pixel widths of the default chat font's characters, without the 1 px gap after each one.
 * Bold text is one pixel wider; a character not listed here counts as DEFAULT.
 */
public enum CharWidth {

    A('A', 5), B('B', 5), C('C', 5), D('D', 5), E('E', 5), F('F', 5), G('G', 5), H('H', 5),
    I('I', 3), J('J', 5), K('K', 5), L('L', 5), M('M', 5), N('N', 5), O('O', 5), P('P', 5),
    Q('Q', 5), R('R', 5), S('S', 5), T('T', 5), U('U', 5), V('V', 5), W('W', 5), X('X', 5),
    Y('Y', 5), Z('Z', 5), a('a', 5), b('b', 5), c('c', 5), d('d', 5), e('e', 5), f('f', 4),
    g('g', 5), h('h', 5), i('i', 1), j('j', 5), k('k', 4), l('l', 2), m('m', 5), n('n', 5),
    o('o', 5), p('p', 5), q('q', 5), r('r', 5), s('s', 5), t('t', 3), u('u', 5), v('v', 5),
    w('w', 5), x('x', 5), y('y', 5), z('z', 5), NUM_0('0', 5), NUM_1('1', 5), NUM_2('2', 5),
    NUM_3('3', 5), NUM_4('4', 5), NUM_5('5', 5), NUM_6('6', 5), NUM_7('7', 5), NUM_8('8', 5),
    NUM_9('9', 5), EXCLAMATION('!', 1), AT('@', 6), HASH('#', 5), DOLLAR('$', 5), PERCENT('%', 5),
    CARET('^', 5), AMPERSAND('&', 5), ASTERISK('*', 4), LEFT_PAREN('(', 4), RIGHT_PAREN(')', 4),
    MINUS('-', 5), UNDERSCORE('_', 5), PLUS('+', 5), EQUALS('=', 5), LEFT_CURLY('{', 4),
    RIGHT_CURLY('}', 4), LEFT_BRACKET('[', 3), RIGHT_BRACKET(']', 3), COLON(':', 1),
    SEMICOLON(';', 1), QUOTE('"', 4), APOSTROPHE('\'', 1), LESS('<', 4), GREATER('>', 4),
    QUESTION('?', 5), SLASH('/', 5), BACKSLASH('\\', 5), BAR('|', 1), TILDE('~', 6), GRAVE('`', 2),
    PERIOD('.', 1), COMMA(',', 1), SPACE(' ', 3), DEFAULT('\0', 4);

    private final char character;
    private final int width;

    CharWidth(char character, int width) {
        this.character = character;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getBoldWidth() {
        return width + 1;
    }

    /**
     * The width entry of that character, or DEFAULT when none is listed.
     */
    public static CharWidth forChar(char c) {
        for (CharWidth charWidth : values()) {
            if (charWidth.character == c) {
                return charWidth;
            }
        }
        return DEFAULT;
    }
}
