package voucher;

final class Numbers {

    /**
     * The text as an Integer, or def when it is null or not a whole number.
     */
    static Integer orDefault(String text, Integer def) {
        if (text == null) {
            return def;
        }

        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
