// Stand-in for the Bukkit API (not the real one): Minecraft's color and format codes, each written as '§' and its code.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return COLOR_CHAR + "" + code;
	}

	private static ChatColor byCode(char code) {
		for (ChatColor color : values()) {
			if (color.code == Character.toLowerCase(code)) {
				return color;
			}
		}
		return null;
	}

	/** Turns each altColorChar followed by a valid code into '§' and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < text.length; i++) {
			if (text[i] == altColorChar && byCode(text[i + 1]) != null) {
				text[i] = COLOR_CHAR;
				text[i + 1] = Character.toLowerCase(text[i + 1]);
			}
		}
		return new String(text);
	}

	/** The codes in force at the end of input: its last color (or reset) and the formats after it. */
	public static String getLastColors(String input) {
		String inForce = "";
		for (int i = 0; i + 1 < input.length(); i++) {
			ChatColor color = input.charAt(i) == COLOR_CHAR ? byCode(input.charAt(i + 1)) : null;
			if (color != null) {
				boolean format = color.code >= 'k' && color.code <= 'o';
				inForce = format ? inForce + color : color.toString();
				i++;
			}
		}
		return inForce;
	}
}
