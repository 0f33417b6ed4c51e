/*
 * Builds and shows a modal AWT dialog with an optional icon, a text block and a row of buttons,
 * and reports which button closed it. Buttons are picked by a bit mask: each set bit adds the
 * label at the same index in BUTTON_LABELS. Constructors call init, which adds the image, text and
 * button components before one validate and then shows the dialog. Because the dialog is modal,
 * showing it blocks until clickButton or windowClosing hides it. The static MessageBox helpers
 * then read the status and dispose the dialog.
 */
package converter;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.ImageProducer;
import java.net.URL;

/**  MsgBox is a Dialog with an image, a text group and buttons label.
  *  depend on ImageCanvas, FormatTextCanvas.java.
  */
public class MsgBox extends Dialog implements ActionListener, WindowListener, KeyListener
{
  /**
   * Label order matches bit order: the label at index i belongs to the button whose flag is 2^i,
   * so "Cancel" at index 12 maps to 0x1000.
   */
  private static String BUTTON_LABELS[] =
  {
    "Order", "OK", "Yes", "Yes to all", "Back", "Next", "Retry", "Continue", "No", "No to all", "Move", "Delete", "Cancel", "Exit", "Help"
  };

  private int maxButtons = BUTTON_LABELS.length;

  /**
   * With 15 labels this is 2^15 - 1 = 0x7FFF, the mask with every button bit set, which is the
   * largest value setButtonSet accepts.
   */
  private int validButtonSet = (int)(Math.pow(2,(double)maxButtons) - 1);

  /**
   * Holds the created buttons in ascending bit order, which is also their left-to-right order in
   * the button panel.
   */
  private Button buttons[] = new Button[0];

  // button set
  public final static int NIL =                   0x0000;
  public final static int ORDER =                 0x0001;
  public final static int OK =                    0x0002;
  public final static int YES =                   0x0004;
  public final static int YES_TO_ALL =            0x0008;
  public final static int BACK =                  0x0010;
  public final static int NEXT =                  0x0020;
  public final static int RETRY =                 0x0040;
  public final static int CONTINUE =              0x0080;
  public final static int NO =                    0x0100;
  public final static int NO_TO_ALL =             0x0200;
  public final static int MOVE =                  0x0400;
  public final static int DELETE =                0x0800;
  public final static int CANCEL =                0x1000;
  public final static int EXIT =                  0x2000;
  public final static int HELP =                  0x4000;
  // close box
  public final static int CROSS =                 -1;

  /**
   * Indexed by the icon type constants below, so INFORMATION (0) loads the first entry and HAND
   * (3) the last.
   */
  private static String icons[] =
  {
    "question.gif", "exclaim.gif", "stop.gif", "hand.gif"
  };

  // icon type
  public final static int INFORMATION = 0;
  public final static int EXCLAMATION = 1;
  public final static int STOP =        2;
  public final static int HAND =        3;

  private int buttonSet = 0;
  /**
   * Stays 0 (NIL) until a button or the close box sets it, so a dialog hidden any other way
   * reports NIL.
   */
  private int status = 0;

  private int buttonWidth = 74;
  private int buttonHeight = 23;

  /**
   * A single instance is created per dialog and thrown by setButtonSet whenever the mask is out of
   * range.
   */
  private ArrayIndexOutOfBoundsException buttonSetError =
    new ArrayIndexOutOfBoundsException("\nMsgBox: [ERROR] No such button set available");

  ImageCanvas imgCanvas = null;
  FormatTextCanvas textCanvas = null;
  Panel buttonPanel = null;

  /**
   * Stays false while init adds its components, so the setters skip their own validate calls and
   * init validates once.
   */
  boolean initialized = false;

  public MsgBox(Frame f)
  {
    super(f, "", true);

    // With an empty text, an empty button set and the CROSS icon, this dialog starts with no text,
    // no buttons and no image, and is not shown.
    init("", null, 0, getImage(CROSS), false);
  }

  public MsgBox(Frame f, String title, String text, int buttonSet, int icon)
  {
    super(f, title, true);

    init(text, null, buttonSet, getImage(icon), true);
  }

  public MsgBox(Frame f, String title, String text, int buttonSet, int icon, boolean visible)
  {
    super(f, title, true);

    init(text, null, buttonSet, getImage(icon), visible);
  }

  public MsgBox(Frame f, String title, String text, int buttonSet, String imgName)
  {
    super(f, title, true);

    init(text, null, buttonSet, getImage(imgName), true);
  }

  public MsgBox(Frame f, String title, String text, Font format, int buttonSet, Image img, boolean visible)
  {
    super(f, title, true);

    init(text, format, buttonSet, img, visible);
  }

  public MsgBox(Frame f, String title, String text, Font format, int button, String imgName)
  {
    super(f, title, true);

    init(text, format, button, getImage(imgName), true);
  }

  // create and show the MsgBox
  public static int MessageBox(Frame f, String title, String text, int buttonSet, int icon)
  {
    MsgBox msgBox = new MsgBox(f, title, text, buttonSet, icon);
    int status = msgBox.getStatus();

    msgBox.dispose();

    return status;
  }

  // create and show the MsgBox
  public static int MessageBox( Frame frame, String title, String message, int style,
                                int buttonSet, int icon )
  {
    // The dialog is built hidden and without text, so the styled message can be added before the
    // modal setVisible call blocks.
    MsgBox msgBox = new MsgBox( frame, title, null, buttonSet, icon, false );

    msgBox.setMessage( message, style );
    msgBox.setVisible( true );
    int status = msgBox.getStatus();

    msgBox.dispose();
    msgBox = null;

    return( status );
  }

   // create and show the MsgBox
  public static int MessageBox(Frame f, String title, String text, int buttonSet, String imgName)
  {
    MsgBox msgBox = new MsgBox(f, title, text, buttonSet, imgName);
    int status = msgBox.getStatus();

    msgBox.dispose();
    msgBox = null;

    return status;
  }

  // create and show the MsgBox as unlinked with parent
  public static int MessageBox(String title, String text, int buttonSet, int icon)
  {
    // Supplies a hidden owner frame, since a Dialog needs one; addNotify makes the frame
    // displayable, and the frame is disposed together with the dialog.
    Frame f = new Frame();
    f.addNotify();

    MsgBox msgBox = new MsgBox(f, title, text, buttonSet, icon);

    int status = msgBox.getStatus();

    msgBox.dispose();
    f.dispose();
    msgBox = null;
    f = null;

    return status;
  }

  // override
  public void actionPerformed(ActionEvent e)
  {
    clickButton(((Button)e.getSource()).getLabel());
  }

  private void clickButton(String label)
  {
    for(int i = 0; i < BUTTON_LABELS.length; i++)
    {
      // Turns the label's index back into its flag, so clicking "OK" (index 1) sets status to 2,
      // equal to OK. A label matching no entry leaves status unchanged.
      if(BUTTON_LABELS[i].compareTo(label) == 0) status = (int)(Math.pow(2,(double)i));
    }
    setVisible(false);
  }

  // override
  public void doLayout()
  {
    Dimension imgSize = new Dimension(0, 0);
    Dimension textSize = new Dimension(0, 0);
    Dimension bttSize = new Dimension(0, 0);

    if( imgCanvas != null ) imgSize = imgCanvas.getSize();
    if( textCanvas != null ) textSize = textCanvas.getSize();
    if( buttonPanel != null ) bttSize = buttonPanel.getSize();

    // Example with zero insets, a 32x32 image, 200x50 text and two buttons (panel 158x23): w =
    // max(158, 32+200+10) + 20 = 262 and h = max(32, 50) + 23 + 30 = 103.
    int w = Math.max( bttSize.width, imgSize.width + textSize.width + 10 ) +
      20 + getInsets().left + getInsets().right;
    int h = Math.max(imgSize.height, textSize.height) + bttSize.height + 30
      + getInsets().top + getInsets().bottom;

    Dimension screenSize = getToolkit().getScreenSize();

    // Centres the dialog on the screen, clamped to 0 so that its top-left corner stays on screen
    // when it is larger than the screen.
    setBounds( Math.max( 0, (screenSize.width - w)/2 ),
               Math.max( 0, (screenSize.height - h)/2 ), w, h );

    // In the example the button row starts at y = 103 - 23 - 10 = 70, leaving a 10-pixel bottom
    // margin.
    int bttListY = h - bttSize.height - getInsets().bottom - 10;
    if( buttonPanel != null )
      buttonPanel.setLocation( (w - bttSize.width)/2, bttListY );

    int availableHeight = bttListY - getInsets().top;

    // Splits the free width into three equal gaps: left of the image, between image and text, and
    // right of the text. In the example (262 - 32 - 200) / 3 = 10, so the image sits at x = 10 and
    // the text at x = 52.
    int gap = (w - getInsets().left - imgSize.width - getInsets().right -
                         textSize.width)/3;

    if( imgCanvas != null )
      imgCanvas.setLocation( getInsets().left + gap,
                             getInsets().top + (availableHeight - imgSize.height)/2);

    if( textCanvas != null )
      textCanvas.setLocation( getInsets().left + 2*gap + imgSize.width,
                              getInsets().top +
                                (availableHeight - textSize.height)/2 );
  }

  // button set getter
  public int getButtonSet()
  {
    return buttonSet;
  }

 // get the image of given icon type
  Image getImage( int icon )
  {
    Image img = null;
    // An icon outside INFORMATION..HAND, such as CROSS, gives a null image, and setImage then
    // shows no image canvas.
    if( icon >= INFORMATION && icon <= HAND )
    {
      MediaTracker mTracker = new MediaTracker( this );
      img = loadImage( icons[ icon ] );
      mTracker.addImage( img, 0 );
      try
      {
        // Blocks until the image has loaded so that the canvas knows its size at layout time.
        // Interruptions and other exceptions are ignored and the image is returned as it is.
        mTracker.waitForID( 0 );
      }
      catch( Exception e )
      {}
    }

    return( img );
  }

  // get the image of given name
  Image getImage( String name )
  {
    // Loads from a file name through the toolkit, unlike loadImage, which reads a resource bundled
    // with the class.
    Image img = getToolkit().getImage( name );

    MediaTracker mTracker = new MediaTracker( this );
    mTracker.addImage( img, 0 );
    try
    {
      mTracker.waitForID( 0 );
    }
    catch( Exception e )
    {}

    return img;
  }

  // status getter
  public int getStatus()
  {
    return status;
  }

  // initialze the variables
  void init(String message, Font font, int button, Image img, boolean visible)
  {
    // Making the dialog displayable before layout lets getInsets return the real border sizes that
    // doLayout relies on.
    addNotify();

    setLayout(null);
    setBackground( Color.lightGray);
    addWindowListener( this );
    setResizable( true );

    setImage(img);
    setMessage (message, font, null);
    setButtonSet( button );

    validate();

    // For a visible modal dialog this call returns only after the dialog is hidden, so initialized
    // becomes true only after the user has answered.
    setVisible(visible);

    initialized = true;
  }

  // override
  public void keyPressed(KeyEvent e)
  {
    int code = e.getKeyCode();

    Object source = e.getSource();
    if(code == KeyEvent.VK_ENTER)
    {
      // The key listener is only registered on buttons, so the source can be cast, and Enter acts
      // like clicking the focused button.
      clickButton(((Button)source).getLabel());
    }
  }

  // override
  public void keyReleased(KeyEvent e)
  {
  }

  // override
  public void keyTyped(KeyEvent e)
  {
  }


  // load the image of given name
  Image loadImage( String name )
  {
    Image img = null;

    try
    {
      // The path is resolved relative to this class's package, and a missing resource yields a
      // null URL and so a null image.
      URL url = getClass().getResource( "gif/" + name );
      if( url != null )
      {
        // The resource content is expected to be an ImageProducer. Any failure here is printed and
        // null is returned.
        ImageProducer ip =
          (ImageProducer)url.getContent();

        img = createImage( ip );
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    return img;
  }

 // button set setter
  public void setButtonSet( int value )
  {
    // Accepts only 0..0x7FFF. A negative value, or one with a bit above HELP set, throws
    // buttonSetError.
    if(value >= 0 && value <= validButtonSet)
    {
      if( buttonPanel != null )
      {
        remove( buttonPanel );
        buttonPanel = null;
      }
      buttonPanel = new Panel();
      buttonPanel.setLayout( null );
      buttonPanel.setBackground( getBackground() );

      buttonSet = value;

      buttons = null;  // delete button array
      buttons = new Button[0];
      int number = 0;

      for(int i = 0; i < maxButtons; i++)
      {
        // Example: value OK|CANCEL = 0x1002 sets bits 1 and 12, creating "OK" and then "Cancel".
        if( (value & ((int)(Math.pow(2,(double)i)))) != 0)
        {
          // create button array
          Button tmpBttArray[] = new Button[buttons.length + 1];
          System.arraycopy(buttons, 0, tmpBttArray, 0, buttons.length);
          tmpBttArray[buttons.length] = new Button(BUTTON_LABELS[i]);
          buttonPanel.add(tmpBttArray[buttons.length]);
          tmpBttArray[buttons.length].addActionListener(this);
          tmpBttArray[buttons.length].addKeyListener(this);
          buttons = tmpBttArray;
          number++;
        }
      }

      // initial buttons
      buttonPanel.setSize(buttonWidth*number + 10*(number-1), buttonHeight);
      int x = 0;
      for(int i = 0; i < number; i++)
      {
        buttons[i].setBounds(x, 0, buttonWidth, buttonHeight);
        x+= (buttonWidth + 10);
      }

      add(buttonPanel);
      if(initialized) validate();
    }
    else
    {
      throw(buttonSetError);
    }
  }

  // image setter
  public void setImage( Image img )
  {
    // The old canvas is always removed first, so passing null clears the image.
    if( imgCanvas != null )
    {
      remove( imgCanvas );
      imgCanvas = null;
    }

    if( img != null )
    {
      imgCanvas = new ImageCanvas( img );
      add( imgCanvas );

      if( initialized ) validate();
    }
  }

  public void setImage( String name )
  {
    setImage( getImage( name ) );
  }

 // message setter
  public void setMessage( String message )
  {
    setMessage( message, null, null);
  }

  public void setMessage( String message, int style )
  {
    if( textCanvas != null )
    {
      remove( textCanvas );
      textCanvas = null;
    }


    // A null or empty message leaves the dialog with no text canvas at all.
    if( message == null || message.length() == 0 ) return;

    textCanvas = new FormatTextCanvas( message, style );
    textCanvas.setBackground( getBackground() );
    add( textCanvas );
    if( initialized ) validate();
  }

  public void setMessage(String message, Font font, Color color)
  {
    if(textCanvas != null)
    {
      remove(textCanvas);
      textCanvas = null;
    }

    if(message == null || message.length() == 0) return;

    textCanvas = new FormatTextCanvas(message, font);
    textCanvas.setBackground(getBackground());
    if(color != null)
      textCanvas.setForeground(color);
    add(textCanvas);
    if(initialized) validate();
  }

  // override
  public void windowActivated(WindowEvent e)
  {
  }

  // override
  public void windowClosed(WindowEvent e)
  {
  }

  // override
  public void windowClosing(WindowEvent e)
  {
    // The close box only dismisses a dialog that has no buttons; otherwise a button must be used
    // to give an answer.
    if(e.getSource() == this && buttonSet == 0)
    {
      status = CROSS;
      setVisible(false);
    }
  }

  // override
  public void windowDeactivated(WindowEvent e)
  {
  }

  // override
  public void windowDeiconified(WindowEvent e)
  {
  }

  // override
  public void windowIconified(WindowEvent e)
  {
  }

  // override
  public void windowOpened(WindowEvent e)
  {
  }
}
