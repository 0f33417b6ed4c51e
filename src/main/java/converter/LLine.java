/*
 * Draws an etched horizontal rule: a gray line on the top pixel row and a white one just below it,
 * across the full width.
 */
package converter;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LLine extends Canvas
{

	public synchronized void paint(Graphics g)
	{
		Rectangle r = getBounds();
		g.setColor(Color.gray);
		g.drawLine(0, 0, r.width, 0);
		g.setColor(Color.white);
		g.drawLine(0, 1, r.width, 1);
	}

	public void update(Graphics g)
	{
		paint(g);
	}
}
