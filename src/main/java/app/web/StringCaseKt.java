package app.web;

public final class StringCaseKt {
    /**
     * Upper-cases the first character of the given string.
     *
     * @return The input where the first letter is capitalized.
     */
    public static final String capitalize(String param) {
        // Empty input returns an empty string, since charAt(0) below would throw on it.
        if (param.length() == 0) {
            return "";
        }

        char ch = param.charAt(0);

        // An already upper-case first letter returns the same instance unchanged.
        if (Character.isUpperCase(ch)) {
            return param;
        }
        char upper = Character.toUpperCase(ch);
        String toString = upper + param.substring(1);
        return toString;
    }
}
