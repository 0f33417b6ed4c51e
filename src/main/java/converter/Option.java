/*
 * A modal AWT options dialog for a conversion project: project type (Application or Applet, plus
 * an own-window choice for applets), main class, user classpath, an optional package name and a
 * preserve-identifier flag. The constructor builds nested GridBag panels and registers the dialog
 * as listener on most controls, and the item, key and mouse handlers keep enabled states and
 * backgrounds consistent. The owning convlist loads values through setState. OK, by button or
 * Enter, validates the package name with checkStr, stores it in parent.packname, disposes and
 * hands every value back through setValue. Hovering a control shows the shared ToolTip at a fixed
 * offset from the dialog.
 */
package converter;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Date;

public class Option extends Dialog
	implements 			ActionListener,
						MouseListener,
						MouseMotionListener,
						WindowListener,
						FocusListener,
						ItemListener,
						KeyListener   {



/**
 * Outer box holding the project_type box, the three text fields with their labels, and the pack
 * and che checkboxes.
 */
frame 			conversion;

frame 			project_type;

ToolTip 		tt			= null;


Button			ok,
				cancel;


Label			label,
				zipfile,
				ss,
				ss1,
				Packname;



TextField		Mainclass,
				userclass,
				text;

Checkbox  		Application,
				Applet,
				Own,
				pack,
				che,
				List,
				Startcls,
				Zipfile;

CheckboxGroup   g;


/**
 * Owner, cast from the constructor's Frame; it supplies is_win, filepath, the packname map and the
 * setState that receives the results.
 */
convlist 		parent;


/**
 * Copied from parent.is_win; chooses the tooltip call pattern in mouseMoved and whether paint
 * forces a size.
 */
boolean			win;


Panel			comp;


/**
 * Millisecond timestamps of the last press and release on the pack checkbox, compared in
 * mousePressed to detect a double click.
 */
long			pressedTime,

				releasedTime;


boolean 		dbclick;

/**
 * Set by any key typed into the package-name field; OK stores the name only when this is set, then
 * clears it.
 */
private boolean	textKeyDown = false;


/**
 * Static, so it stays set across dialog instances once a typed package name has been saved.
 */
public static boolean	Textchange = false;


public Option(Frame frame)
{
	super(frame,"Option",true);
	// Throws ClassCastException if the owner is not a convlist.
	parent = (convlist)frame;
	addMouseListener(this);
	addMouseMotionListener(this);
	addWindowListener(this);
	addKeyListener(this);

	win = parent.is_win;

	setBackground(Color.lightGray);


	conversion =	new frame("VBtoJava");
	conversion.addMouseListener(this);
	conversion.addMouseMotionListener(this);
	conversion.addKeyListener(this);



	project_type = new frame("Project Type ");
	project_type.addMouseListener(this);
	project_type.addKeyListener(this);
	project_type.addMouseMotionListener(this);

	CheckboxGroup group = new CheckboxGroup();

	Application = new Checkbox("Application",group,true);
	Application.addMouseListener(this);
	Application.addMouseMotionListener(this);
	Application.addItemListener(this);
	Application.addKeyListener(this);


	Applet = new Checkbox("Applet",group,false);
	Applet.addMouseListener(this);
	Applet.addMouseMotionListener(this);
	Applet.addItemListener(this);
	Applet.addKeyListener(this);

	Own	= new Checkbox("Start with its own window ");
	Own.addMouseListener(this);
	Own.addMouseMotionListener(this);
	Own.addKeyListener(this);



	ok = new Button("Ok");
	ok.addMouseListener(this);
	ok.addMouseMotionListener(this);
	ok.addActionListener(this);
	ok.addKeyListener(this);

	cancel = new Button("Cancel");
	cancel.addMouseListener(this);
	cancel.addMouseMotionListener(this);
	cancel.addActionListener(this);
	cancel.addKeyListener(this);

	label = new Label("Main Class");
	label.addKeyListener(this);
	Mainclass = new TextField();
	Mainclass.addKeyListener(this);


	zipfile = new Label("User's ClassPath");

	Packname = new Label("Project Name");

	userclass	= new TextField();
	userclass.addMouseListener(this);
	userclass.addMouseMotionListener(this);
	userclass.addActionListener(this);
	userclass.addKeyListener(this);


	text	= new TextField();
	text.addMouseListener(this);
	text.addMouseMotionListener(this);
	text.addActionListener(this);
    text.addKeyListener(this);

	pack	= new Checkbox("Package the project");
	pack.addMouseListener(this);
	pack.addMouseMotionListener(this);
	pack.addKeyListener(this);

	che		= new Checkbox("Preserve Identifier");
	che.addMouseListener(this);
	che.addMouseMotionListener(this);
	che.addKeyListener(this);

	GridBagLayout gridbag1 = new GridBagLayout();
	GridBagConstraints c1  = new GridBagConstraints();

	conversion.setLayout(gridbag1);

	c1.weightx	= 1.0;

	c1.gridwidth= GridBagConstraints.REMAINDER;

	c1.anchor	= GridBagConstraints.NORTHWEST;

	c1.fill		= GridBagConstraints.HORIZONTAL;

	c1.insets	= new Insets(0, 0, 0, 0);

	// An empty Canvas takes the first full-width row of the box.
	conversion.add(new Canvas(), c1);

	// Weight 1 lets the project-type box absorb spare height; it is reset to 0 for the rows below.
	c1.weighty	= 1.0;

	c1.fill		= GridBagConstraints.BOTH;

	c1.insets	= new Insets(0, 15, 5, 13);

	conversion.add(project_type, c1);

	c1.weighty  = 0.0;


	c1.fill		= GridBagConstraints.HORIZONTAL;

	c1.insets	= new Insets(0, 15, 5, 20);



	conversion.add(label, c1);

	conversion.add(Mainclass, c1);

	conversion.add(zipfile,c1);

	conversion.add(userclass,c1);

	conversion.add(Packname,c1);


	conversion.add(text,c1);

	c1.fill		= GridBagConstraints.CENTER;

	conversion.add(pack,c1);

	conversion.add(che,c1);


	GridBagLayout gridbag2 = new GridBagLayout();
	GridBagConstraints c2  = new GridBagConstraints();

	project_type.setLayout(gridbag2);

	c2.weightx = 1.0;

	c2.gridwidth= GridBagConstraints.REMAINDER; //end row

	c2.anchor= GridBagConstraints.NORTHWEST;

	c2.fill = GridBagConstraints.HORIZONTAL;

	c2.insets = new Insets(0, 0, 0, 0);

	project_type.add(new Canvas(), c2);

	c2.weighty = 1.0;

	c2.fill = GridBagConstraints.CENTER;

	c2.insets = new Insets(0, 5, 5, 10);
	project_type.add(Application, c2);

	c2.insets = new Insets(0, 5, 5, 10);
	project_type.add(Applet, c2);

	c2.insets = new Insets(0, 10, 5, 3);


	project_type.add(Own,c2);


	Panel sign = new Panel(new GridLayout(1, 2, 50, 20));
	sign.add(ok);
	sign.add(cancel);

	comp = new Panel();
	add("Center", comp);


	GridBagLayout c_gb = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	comp.setLayout(c_gb);

	c.weightx = 1.0;
	c.weighty = 1.0;

	c.gridwidth= GridBagConstraints.REMAINDER; //end row

	c.anchor= GridBagConstraints.NORTH;

	c.fill = GridBagConstraints.BOTH;

	c.insets = new Insets(0, 10, 0, 10);
	comp.add(conversion,c);

	c.weighty= 0.0;

	c.anchor  = GridBagConstraints.CENTER;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.insets = new Insets(10, 30, 10, 30);
	comp.add(sign, c);

	// One tooltip window serves every control; mouseMoved changes its text and position, and shows
	// or disposes it.
	tt	= new ToolTip(frame,"");

	// Initial state matches Application selected: Own is disabled, the classpath field is editable
	// and the package field is off and grey until packaging is ticked.
	Own.setEnabled(false);
	Applet.setState(false);
	Application.setState(true);

	userclass.setEnabled(true);

	userclass.setEditable(true);

	text.setEnabled(false);

	text.setEditable(false);

	text.setBackground(Color.lightGray);

	Dimension dim = getToolkit().getScreenSize();

	// Client area of 255 by 440 pixels, with the frame insets added on each axis.
	setSize(255+getInsets().left+getInsets().right, 440+getInsets().top+getInsets().bottom);

	// Centred horizontally and a quarter of the free height down; for example, a 1024 by 768
	// screen and a 263 by 470 dialog give (380, 74). Math.max keeps a dialog larger than the
	// screen at 0.
	setLocation(Math.max(0,(dim.width-getSize().width)/2), Math.max(0,(dim.height-getSize().height)/4));

    setResizable(false);

	dbclick = false;


}// end constructor


public void actionPerformed(ActionEvent ae)
{
	if (ae.getSource() == ok)
	{	String str = text.getText();


		// A rejected name leaves the dialog open so the user can correct it.
		if(checkStr(str)==-1)
			return;

		boolean flag = false;
		// The name is saved only when it is non-blank and was typed in this session; a name loaded
		// by setState alone is not stored again.
		if ((str!=null)&&(!str.trim().equals(""))&&textKeyDown)
		{
		 	flag = true;
		}

		if(flag && pack.getState())
		{
			Textchange = true;
			// The packname key is the project path: filepath, a separator, then the selected
			// vbplist entry. setState reads back with the same key.
			String s = parent.filepath+File.separator+convlist.vbplist.getSelectedItem();
			parent.packname.put(s,this.text.getText());
		}
		else if ((str==null)||str.trim().equals("")||!pack.getState())
		{
		 	// Without a name, or with packaging unchecked, packaging is switched off and the field
		 	// is cleared, so setValue passes on pack=false.
		 	text.setText(null);
		 	text.setEnabled(false);
		 	pack.setState(false);
		 	text.setBackground(Color.lightGray);
		}
		textKeyDown=false;

		// setValue runs after dispose and reads the controls' current states, including the field
		// cleared above.
		dispose();
		setValue();
	}else if (ae.getSource() == cancel)
		{
			// Cancel switches packaging off in the dialog but sends nothing to the parent and
			// leaves the field's text as is.
			Application.requestFocus();
			pack.setState(false);
			text.setEnabled(false);
			text.setEditable(false);
			text.setBackground(Color.lightGray);
			dispose();
		}


}


/**
 * Returns 0 when the name is blank or packaging is off, since nothing is checked then. Otherwise
 * the trimmed name must start with a letter or underscore and continue with letters, digits or
 * dots only. Any other name shows a message box and returns -1. Examples: "com.demo1" gives 0,
 * "1abc" fails on its first character, and "a_b" fails because an underscore is accepted only
 * first.
 */
private  int 	checkStr(String str)
{
	int		i = 0,
			len = 0;

	str = str.trim();

	len = str.length();

	if (len == 0)
		return 0;

	if (!pack.getState())
		return 0;

	char c = str.charAt(i);
	if (c>='0'&&c<='9')
	{
		MsgBox.MessageBox(new Frame(),getTitle(),"Invalid package name "+str,2,1);
		return -1;//非法字符
	}

	if ((c>='a'&&c<='z')||(c>='A'&&c<='Z')||c=='_')
	{
		for(i = 1; i<len; i++)
		{
			c = str.charAt(i);
			if (!((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9')||c=='.'))
			{
				MsgBox.MessageBox(new Frame(),getTitle(),"Invalid package name "+str,2,1);
				return -1;//非法字符
			}
		}
		return 0;//不是非法字符。
	}else
		{
			MsgBox.MessageBox(new Frame(),getTitle(),"Invalid package name "+str,2,1);
			return -1;//非法字符
		}
} //checkStr

public void focusGained(FocusEvent fe)
{
	Application.setState(true);
}


public void focusLost (FocusEvent fe)
{
	Object obj =  fe.getSource();
	if(obj == Application)
	{
		Own.setEnabled(true);
	}
}


/**
 * Registered on both radio boxes, which share one group, so one branch runs: Applet disables and
 * greys the main class and allows Own; Application clears and disables Own and restores the main
 * class field.
 */
public void  itemStateChanged(ItemEvent ie)
{
		if(Applet.getState())
		{
			Own.setEnabled(true);
			Mainclass.setBackground(Color.gray);
			Mainclass.setEnabled(false);
		}

		if (Application.getState())
		{
			Own.setState(false);
			Mainclass.setEnabled(true);
			Mainclass.setBackground(Color.white);
			Own.setEnabled(false);

		}


}


public void keyTyped(KeyEvent ke)
{
		Object obj = ke.getSource();

		if (obj == text)
			textKeyDown = true;
		char c;
		c = ke.getKeyChar() ;
		Character hc = new Character(c);
	    // Character.hashCode is the char value, so 27 is Escape and 13 is carriage return.
	    int n  = hc.hashCode();
  		if (n == 27)
  		{
		    // Escape hides the tooltip and closes without calling setValue, so nothing reaches the
		    // parent.
		    tt.dispose();
		    Application.requestFocus();
		    dispose();
		}
		// Enter acts on the focused control
		if (n == 13)
		{
			// Enter is handled per focused control, so keyboard users get the same toggles the
			// mouse gives.
			if (obj == Application)
			{
				Application.setState(true);
				Own.setState(false);
				Mainclass.setEnabled(true);
				Mainclass.setBackground(Color.white);
				Own.setEnabled(false);
			}
			else if (obj == Applet)
			{
				Applet.setState(true);
				Own.setEnabled(true);
				Mainclass.setBackground(Color.gray);
				Mainclass.setEnabled(false);
			}
			else if (obj == Own)
			{
				if (Own.getState())
					Own.setState(false);
				else
					Own.setState(true);
			}
			else if (obj == pack)
			{
				// Toggling pack by Enter also sets the package field's enabled, editable and
				// background state, as mouseReleased does for clicks.
				if (pack.getState())
				{
					pack.setState(false);
					text.setBackground(Color.lightGray);
					text.setEnabled(false);
					text.setEditable(false);
				}
				else
				{
					pack.setState(true);
					text.setBackground(Color.white);
					text.setEnabled(true);
					text.setEditable(true);
				}
			}
			else if (obj == che)
			{
				if (che.getState())
					che.setState(false);
				else
					che.setState(true);
			}
			else if (obj == ok)
			{
				// Repeats the OK branch of actionPerformed; a change to one must be made in both.
				String str = text.getText();

				if(checkStr(str)==-1)
					return;

				boolean flag = false;
				if ((str!=null)&&(!str.trim().equals(""))&&textKeyDown)
				{
					flag = true;
				}

				if(flag && pack.getState())
				{
					Textchange = true;
					String s = parent.filepath+File.separator+convlist.vbplist.getSelectedItem();
					parent.packname.put(s,this.text.getText());
				}
				else if ((str==null)||str.trim().equals("")||!pack.getState())
				{
					text.setText(null);
					text.setBackground(Color.lightGray);
					text.setEnabled(false);
					pack.setState(false);
				}
				textKeyDown=false;

				dispose();
				setValue();
			}
			else if (obj == cancel)
			{
				Application.requestFocus();
				pack.setState(false);
				text.setBackground(Color.lightGray);
				text.setEnabled(false);
				text.setEditable(false);
				dispose();
			}
		}
}

public void keyPressed (KeyEvent ke)
{
}


public void keyReleased (KeyEvent ke)
{
}


public void mouseClicked(MouseEvent me)
{
}


public void mouseDragged(MouseEvent me)
{
}


public void mouseEntered(MouseEvent me)
{
}


public void mouseExited(MouseEvent me)
{
}


/**
 * Picks tooltip text and position by the hovered control, with offsets from the dialog's top-left
 * screen corner. When win is false the text is cleared first, and the classpath tip sits at y+220
 * rather than y+250. Hovering any other component sets flag false, so the tooltip is cleared and
 * disposed.
 */
public void mouseMoved(MouseEvent me)
{
		Component c	= me.getComponent();
		boolean flag = false;
		int x 	= this.getLocation().x;
		int y	= this.getLocation().y;
		if (c.equals(Application))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+75,"generate Application program source code");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+75,"generate Application program source code");
			}
		}

		if (c.equals(Applet))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+105,"generate Applet program used in browsers window");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+105,"generate Applet program used in browsers window");
			}
		}

		if (c.equals(Own))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+150,"generate Applet program popup Hacylon Form window from browser");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+150,"generate Applet program popup Hacylon Form window from browser");
			}
		}



		if (c.equals(userclass))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+250," input user's ClassPath  ");
			else
			{
				tt.setToolTip("");

				tt.setToolTip(x+120, y+220," input user's ClassPath  ");
			}
		}

		if (c.equals(pack))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+325,"package the project");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+325,"package the project");
			}
		}

		if (c.equals(text))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+305,"set the package name");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+305,"set the package name");
			}
		}

		if (c.equals(che))
		{
			flag = true;
			if (win)
				tt.setToolTip(x+120, y+385,"Preserve Identifier");
			else
			{
				tt.setToolTip("");
				tt.setToolTip(x+120, y+385,"Preserve Identifier");
			}
		}


		// show is called only when the tooltip is not already visible, so repeated moves over a
		// control just update its text and position.
		if (flag)
			if (!tt.isShowing())
				tt.show();
		if (!flag)
		{
			tt.setToolTip("");
			tt.dispose();
		}
}


public void mousePressed(MouseEvent me)
{
	Component c	= me.getComponent();

	if (c.equals(pack))
	{
		Date dt = new Date();
		pressedTime = dt.getTime();

		// A press 1 to 199 ms after the last release counts as a double click; for example, a
		// release at 1000 and a press at 1150 give 150. A first press is far from the initial 0
		// release time.
		if ((pressedTime-releasedTime<200)&&(pressedTime-releasedTime)>0)
			dbclick = true;
	}

}


public void mouseReleased(MouseEvent me)
{
	Component c	= me.getComponent();

	if (c.equals(pack))
	{
		Date dt = new Date();
		releasedTime = dt.getTime();

		// On a double click the field follows the checkbox state read here. On a single click it
		// is set opposite to that state.
		if (dbclick)
		{

			if (pack.getState())
			{
				text.setEnabled(true);
				text.setEditable(true);
			}
			else
			{
				text.setEnabled(false);
				text.setEditable(false);
			}

		}
		else
			if (!pack.getState())
			{
				text.setEnabled(true);
				text.setEditable(true);
				text.setBackground(Color.white);
			}else
				{
				    text.setEnabled(false);
				    text.setEditable(false);
				    text.setBackground(Color.lightGray);
				}
		// Cleared after each release, so one double click affects only that release.
		dbclick = false;
	}

}


public synchronized void paint(Graphics g)
{

	// Off Windows the size is forced to 295 by 340 on every repaint, overriding the constructor's
	// size.
	if (! win)
		setSize(295,340);

}


/**
 * Loads values before the dialog is shown. The package name comes from packname under the current
 * project key. When pack is false the stored entry is reset to an empty string and the field is
 * cleared.
 */
public void setState(boolean application,boolean applet,boolean own,String str,boolean pack,String str1,String str2,boolean preserve)
{
	Applet.setState(applet);
	Mainclass.setText(str);
	userclass.setText(str1);
	this.pack.setState(pack);
	che.setState(preserve);
	String stemp  = parent.filepath+File.separator+convlist.vbplist.getSelectedItem();

	if (parent.packname.containsKey(stemp))
		text.setText((String)parent.packname.get(stemp));
	else
		text.setText(null);

	if (!pack)
	{
		parent.packname.put(stemp,"");
		text.setText(null);
	}

}


public void setValue()
{
	// Values go in this order: application, applet, own, main class, pack, classpath, package name
	// and preserve identifier.
	parent.setState(Application.getState(),Applet.getState(),Own.getState(),
					Mainclass.getText(),this.pack.getState(),this.userclass.getText(),
					this.text.getText(),this.che.getState());


}


public void windowActivated(WindowEvent we)
{
}


public void windowClosed(WindowEvent we)
{
}


public void windowClosing(WindowEvent we)
{
	// Closing the window acts like Escape: nothing is passed to the parent.
	dispose();
}


public void windowDeactivated(WindowEvent we)
{
}


public void windowDeiconified(WindowEvent we)
{
}


public void windowIconified(WindowEvent we)
{
}


public void windowOpened (WindowEvent we)
{
}


}//end of class definition
