/*
 * Draws multi-line text on a canvas sized to fit it. Each constructor turns tabs into four spaces
 * and splits the text on newlines into m_lines. The width variant also wraps each line at spaces
 * through formatText and getALine. getFittedSize then sizes the canvas to the widest line by the
 * line count times the font height, and paint draws the lines from the top down.
 */
package converter;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class FormatTextCanvas extends Canvas {
 	Vector m_lines = null;
	FontMetrics fm = null;

	public FormatTextCanvas(String inputText) {
		// With null text, m_lines stays null and no font or size is set.
		if(inputText == null) return;
		else {
			setFont(new Font("Dialog", 0, 12));
			fm = getFontMetrics(getFont());
			m_lines = toLines(replace(inputText, "\t", "    "));
			setSize(getFittedSize());
			return;
		}
	}

	public FormatTextCanvas(String inputText, int canvasWidth) {
		if(inputText == null) return;
		else {
			setFont(new Font("Dialog", 0, 12));
			fm = getFontMetrics(getFont());
			m_lines = toLines(replace(inputText, "\t", "    "));
			m_lines = formatText(m_lines, canvasWidth);
			setSize(getFittedSize());
			return;
		}
	}

	public FormatTextCanvas(String inputText, Font font) {
		if(inputText == null) return;
		else {
			if(font == null) font = new Font("Dialog", 0, 12);
			setFont(font);
			fm = getFontMetrics(getFont());
			m_lines = toLines(replace(inputText, "\t", "    "));
			setSize(getFittedSize());
			return;
		}
	}

	/**
	 * Cuts lines wider than p_width again and again; empty pieces are dropped, and so are blank
	 * input lines.
	 */
	Vector formatText(Vector vector, int p_width) {
		Vector vector_result = new Vector();
		for(int m = 0, w = vector.size(); m < w; m++) {
			String c_element = (String)vector.elementAt(m);
			while(fm.stringWidth(c_element) > p_width) {
				String a_line[] = getALine(c_element, p_width);
				vector_result.addElement(a_line[0]);
				c_element = a_line[1];
			}
			if(c_element.length() != 0) vector_result.addElement(c_element);
		}
		return vector_result;
	}

	/**
	 * Drops words from the end at the last space until the rest fits or no space is left, and
	 * returns the kept part plus the removed tail with its leading spaces stripped. Example: "aa
	 * bb cc", where only "aa bb" fits, gives {"aa bb", "cc"}. A single word wider than p_width
	 * comes back whole with an empty tail, which ends the wrap loop.
	 */
	String[] getALine(String str_displace, int p_width) {
		String aline = str_displace;
		String add = "";
		do {
			if(fm.stringWidth(aline) <= p_width) break;
			int pos = aline.lastIndexOf(" ");
			if(pos == -1) break;
			add = aline.substring(pos) + add;
			aline = aline.substring(0, pos);
		} while(true);	
		int state, index;
		state = add.length();
		for(index=0; index<state; index++){
			if(add.charAt(index) != ' ') break;
		}
		if(index !=0)
			add = add.substring(index);
		return (new String[] {
			aline, add
		});
	}

	Dimension getFittedSize() {
		if(m_lines == null) return new Dimension(0, 0);
		fm = getFontMetrics(getFont());
		if(fm == null) {
			System.out.println("can not get font metrics");
			return new Dimension(0, 0);
		}
		int maxwidth = 0;
		for(int m = 0, w = m_lines.size(); m < w; m++) {
			int width = fm.stringWidth((String)m_lines.elementAt(m));
			if(width > maxwidth) maxwidth = width;
		}
		// Height is the line count times the font height, matching the baseline steps in paint.
		return new Dimension(maxwidth, m_lines.size() * fm.getHeight());
	}

	public void paint(Graphics g) {
		Dimension dim = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, dim.width, dim.height);
		g.setFont(getFont());
		g.setColor(getForeground());
		if(fm == null) fm = getFontMetrics(getFont());
		// The first baseline is placed at the ascent, so the first line's top sits at y 0; each
		// later line moves down by the font height.
		int fontheight = fm.getHeight();
		int ascent = fm.getAscent();
		for(int i = 0, w = m_lines.size(); i < w; i++) {
			g.drawString((String)m_lines.elementAt(i), 0, ascent);
			ascent += fontheight;
		}

	}

	String replace(String input, String old, String new_s) {
		// When old and new are equal, the input comes back unchanged without being scanned.
		if(new_s.compareTo(old) == 0) return input;
		String output;
		int startpos;
		output = "";
		startpos = 0;
		int length = input.length();
		int endpos;
		int oldlen;
		for(oldlen = old.length();
		    startpos < length && (endpos = input.indexOf(old, startpos)) != -1;
		    startpos = endpos + oldlen) output = output + input.substring(startpos, endpos) + new_s;
		if(startpos < length) output = output + input.substring(startpos);
		return output;
	}

	Vector toLines(String str_text) {
		return toLines(str_text, "\n");
	}

	Vector toLines(String str, String token) {
		Vector lines = new Vector();
		int startpos = 0;
		int endpos = 0;
		// The piece after the last separator is always added, so n separators give n+1 lines, and
		// "a\n" yields "a" and "".
		for(int tokenlen = token.length(); (endpos = str.indexOf(token, startpos)) != -1; startpos = endpos + tokenlen) lines.addElement(str.substring(startpos, endpos));

		lines.addElement(str.substring(startpos));
		return lines;
	}

	/**
	 * Skips the default clear, because paint fills the background itself.
	 */
	public void update(Graphics g) {
		paint(g);
	}
}
