/* Stand-in for the platform: fits texts into the boxes of office documents. */
package com.cyrarix.tool.export;

import com.cyrarix.basic.charsize.FontCharSizeMap;

import java.util.ArrayList;
import java.util.List;

public class ExportUtil {

	/**
	 * The text cut to the given number of lines, each as wide as the given number of average
	 * characters ("x") of the font; lines wrap at spaces, and a cut text ends with "...".
	 */
	public static String cutText(String text, int lines, int charsPerLine, FontCharSizeMap font) {
		if (text == null) {
			return null;
		}
		double width = charsPerLine * font.getWidth("x");
		List<String> result = new ArrayList<>();
		boolean cut = false;
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ", -1)) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && font.getWidth(candidate) > width) {
					result.add(line.toString());
					line = new StringBuilder(word);
				} else {
					line = new StringBuilder(candidate);
				}
				while (font.getWidth(line.toString()) > width) {
					int fit = line.length() - 1;
					while (fit > 1 && font.getWidth(line.substring(0, fit)) > width) {
						fit--;
					}
					result.add(line.substring(0, fit));
					line.delete(0, fit);
				}
			}
			result.add(line.toString());
		}
		if (result.size() > lines) {
			result = new ArrayList<>(result.subList(0, lines));
			cut = true;
		}
		String joined = String.join("\n", result);
		if (cut) {
			while (!joined.isEmpty() && font.getWidth(joined.substring(joined.lastIndexOf('\n') + 1) + "...") > width) {
				joined = joined.substring(0, joined.length() - 1);
			}
			joined += "...";
		}
		return joined;
	}

	/** Replaces the empty cells of a table row by empty texts. */
	public static void cleanupTableRowForPOI(Object[] row) {
		for (int n = 0; n < row.length; n++) {
			if (row[n] == null) {
				row[n] = "";
			}
		}
	}
}
