/*
 * Turns '&'-prefixed color and format codes into Bukkit's section-sign codes, either for a single
 * string or for every string in a list.
 */
package io.brivatec.rankvouchers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class ColorTranslator {

    private static String translate(char altColorChar, String toTranslate) {
        char[] b = toTranslate.toCharArray();
        // The loop stops one character early so that b[i + 1] always exists, which leaves a
        // trailing '&' unchanged. For example, "&Ahi" becomes the section sign followed by "ahi",
        // while "&zhi" stays as it is.
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
                b[i] = ChatColor.COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }

    public static String colorize(String string) {
        return translate('&', string);
    }

    public static List<String> colorizeAll(List<String> string) {
        // The result is a new ArrayList, and the input list is left unchanged.
        return string.stream().map(ColorTranslator::colorize).collect(Collectors.toCollection(ArrayList::new));
    }


}
