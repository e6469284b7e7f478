// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls.
package org.bukkit;

public enum ChatColor {
    YELLOW('e'), BOLD('l'), GRAY('7');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        // Removes § plus any character; Bukkit removes only valid colour codes.
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
