/*
 * A small borderless window showing one line of text on a pale yellow background inside a black
 * frame. Each paint resizes the window to the text width plus 4 by the font height plus 4 before
 * drawing, and the setters change the text, and optionally the position, then request a repaint.
 */
package converter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

public class ToolTip extends Window {
	private String contants;
	public ToolTip(Frame frame, String info){
		super( frame);
		contants = info;
		setSize(8, 8);
		setBackground(new Color(250,250,200));
	}

	public synchronized void paint(Graphics g){
		FontMetrics fm 	= g.getFontMetrics(super.getFont());
		if(fm==null)return ; 
		setSize(fm.stringWidth(contants) + 4, fm.getHeight() + 4);
		g.setColor(Color.black);

		final int width = getSize().width;
		final int height = getSize().height;
		g.drawRect(0, 0, width - 1, height - 1);
		g.drawString(contants,2,height-5);
	}


	public void setToolTip(int x, int y, String info){
		contants = info;
		setLocation(x,y);
		repaint( );
	}

	public void setToolTip(String info){
		contants = info;
		repaint();
	}

	public synchronized void update(Graphics g){
		paint(g);	
	}
        
}
