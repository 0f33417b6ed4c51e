/*
 * Draws an etched border around the panel with a caption label sitting over its top edge. The
 * border starts half a font height down, so the top line passes behind the label's text. Each
 * paint recomputes the border size, copies the panel's colors and font to the label, and sizes the
 * label to fit its text.
 */
package converter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;

public class frame extends Panel {
  private int m_width, m_height, m_top;
  private Label m_caption;
  private String caption;

  public frame(String caption_text) {
    m_caption = new Label(caption_text);
    this.add(m_caption);
    caption = caption_text;
  }

  public String getText(){
    return m_caption.getText();
  }

  public void paint (Graphics g){
        // Half the font size, rounded; a 12-point font gives 6.
        m_top = Math.round((float)getFont().getSize()/2);
    // Width and height add the insets to the panel size on each paint, so the border follows
    // resizing.
    m_width = getSize().width + getInsets().left + getInsets().right;
        m_height = getSize().height + getInsets().bottom + getInsets().top;
    g.setColor(Color.white);
        // The white rectangle is offset one pixel right and down from the dark one drawn below,
        // which gives the etched look.
        g.drawRect(1, m_top + 1, m_width - 2, m_height - m_top - 2);
        g.drawLine(0,m_height-1,0,m_height-1);
        g.drawLine(m_width-1,m_top,m_width,m_top);
        g.setColor(Color.gray.darker());
    g.drawRect(0, m_top, m_width - 2, m_height - m_top - 2);
    m_caption.setForeground(this.getForeground());
    m_caption.setBackground(this.getBackground());
    m_caption.setFont(this.getFont());
    
    // The label sits 6 pixels in and is as wide as its text and as tall as one line in the panel's
    // font.
    m_caption.setBounds(6, 0, 
      this.getToolkit().getFontMetrics(this.getFont()).stringWidth(m_caption.getText()),    
      this.getToolkit().getFontMetrics(this.getFont()).getHeight());
    // The label text is reset to the stored caption on every paint; setText updates that caption
    // as well.
    m_caption.setText(caption);
  } 
  public void setText(String p_caption){
    caption = p_caption;
    m_caption.setText(p_caption);
  }
}
