/*
 * Loads the image fully in the constructor, then paints it at the canvas's top-left corner and
 * reports its current size as its preferred size.
 */
package converter;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * Draws one image; sized to the image once it has loaded.
 */
public class ImageCanvas extends Canvas {
  Image img;

  public ImageCanvas( Image img ) {
    this.img = img;
    MediaTracker tracker = new MediaTracker( this );
    tracker.addImage( img, 0 );
    try {
      tracker.waitForID( 0 );
    } catch( InterruptedException e ) {
    }
    int w = img.getWidth( this ), h = img.getHeight( this );
    // A size that is still unknown, as after an interrupted wait, reads as -1 and is clamped to 0.
    setSize( w < 0 ? 0 : w, h < 0 ? 0 : h );
  }

  public Dimension getPreferredSize() {
    return getSize();
  }

  public void paint( Graphics g ) {
    g.drawImage( img, 0, 0, this );
  }
}
