/*
 * Shows a modal options dialog for the converter's parent `convlist` window. It offers an
 * ASP2Java/ASP2JSP choice and text fields for the include directory, package name and classpath.
 * The dialog registers itself as mouse, key and action listener on every control. Pressing OK, or
 * Enter on OK, copies the three fields into public fields and validates the package name with
 * `checkStr`. If the name passes, the dialog closes and `setValue2` pushes the choice into
 * `parent.isasp2jsp` and disables the parent's `run` and `runmenu`. `setState2` does the reverse,
 * loading the controls from the stored strings and the parent's flag; Cancel, Escape and the
 * window close button only dispose.
 */
package converter;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Option2 extends Dialog implements ActionListener,MouseListener,MouseMotionListener,FocusListener,KeyListener{
  frame asptojava;
  Button ok2,cancel2;
  Label include,pgname,classpath;
  TextField includetxt,pgtxt,cptxt;
  convlist parent;
  /**
   * Copied from `parent.is_win` at construction; `paint` reads it to decide whether to force a
   * fixed size.
   */
  boolean win;
  Panel comp2;
  public Checkbox asp2java,asp2jsp;
  /**
   * Defaults that `setState2` loads into the text fields: include path ".;", an empty package name
   * and the running JVM's classpath. OK overwrites all three with the field contents.
   */
  public String includepath=".;",packagename="",cp = System.getProperty("java.class.path");
  private boolean textKeyDown = false;
  public static boolean Textchange=false;
	public Option2(Frame parent1) {
		super(parent1, "Option", true);
		// The owner must be a `convlist`, otherwise this cast throws ClassCastException before any
		// control is built.
		parent=(convlist)parent1;

		// The dialog listens on itself and on each control, so `keyTyped` sees Escape and Enter
		// wherever the focus is; the mouse handlers below are empty.
		addMouseListener(this);
		addMouseMotionListener(this);
		addWindowListener(new WL(this));
		this.addKeyListener(this);

		win = parent.is_win;
		this.setBackground(Color.lightGray);


		// Putting both checkboxes in one group makes them radio buttons, so exactly one is
		// selected; ASP2Java starts selected.
		CheckboxGroup  cbg =new CheckboxGroup();


		asp2java= new Checkbox("ASP2Java", cbg, true);
		asp2java.addMouseListener(this);
		asp2java.addMouseMotionListener(this);
	 	asp2java.addKeyListener(this);
		asp2jsp= new Checkbox("ASP2JSP", cbg, false);
		asp2jsp.addMouseListener(this);
		asp2jsp.addMouseMotionListener(this);
		asp2jsp.addKeyListener(this);

		asptojava = new frame("Convert  ASP");
		asptojava.addMouseListener(this);
		asptojava.addMouseMotionListener(this);
		asptojava.addKeyListener(this);

	    ok2 = new Button("Ok");
	    ok2.addMouseListener(this);
	    ok2.addMouseMotionListener(this);
	    ok2.addActionListener(this);
	    ok2.addKeyListener(this);
	    cancel2 = new Button("Cancel");
	    cancel2.addMouseListener(this);
	    cancel2.addMouseMotionListener(this);
	    cancel2.addActionListener(this);
	    cancel2.addKeyListener(this);

		include = new Label("Include  File  Directory");
		includetxt = new TextField();
		includetxt.addMouseListener(this);
		includetxt.addMouseMotionListener(this);
		includetxt.addActionListener(this);
		includetxt.addKeyListener(this);
		pgname = new Label("Package  Name");
		pgtxt=new TextField();
		pgtxt.addMouseListener(this);
		pgtxt.addMouseMotionListener(this);
		pgtxt.addActionListener(this);
		pgtxt.addKeyListener(this);
		classpath = new Label("Classpath");
		cptxt=new TextField();
		cptxt.addMouseListener(this);
		cptxt.addMouseMotionListener(this);
		cptxt.addActionListener(this);
		cptxt.addKeyListener(this);

		// Every control gets gridwidth REMAINDER, so each sits on its own row. A blank Canvas with
		// weighty 0 is the top spacer; after it weighty 1 spreads the rows vertically.
		GridBagLayout panel1 = new GridBagLayout();
	    GridBagConstraints constraints = new GridBagConstraints();
	    asptojava.setLayout(panel1);
	    constraints.weightx = 1.0;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 0, 0, 0);
	    asptojava.add(new Canvas(),constraints);
	    constraints.weighty = 1.0;
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    constraints.insets = new Insets(0, 15, 5, 20);
		asptojava.add(asp2java, constraints);
		asptojava.add(asp2jsp, constraints);
	   asptojava.add(include, constraints);
	   asptojava.add(includetxt, constraints);
	   asptojava.add(pgname, constraints);
	   asptojava.add(pgtxt, constraints);
	   asptojava.add(classpath, constraints);
	   // The last field gets a 15-pixel bottom inset instead of 5 to separate it from the buttons
	   // below.
	   constraints.insets = new Insets(0, 15, 15, 20);
	   asptojava.add(cptxt, constraints);

        // One row of two cells with a 50-pixel gap puts OK and Cancel side by side at equal width.
        Container buttons = new Panel(new GridLayout(1,2,50,20));
		buttons.add(ok2);
		buttons.add(cancel2);
		comp2 = new Panel();
		add("Center", comp2);

		// The options panel takes all spare height (weighty 1, fill BOTH), while the button row
		// below keeps its preferred height (weighty 0) with 30-pixel margins.
		GridBagLayout gbag2 = new GridBagLayout();
	    GridBagConstraints gbag = new GridBagConstraints();
	    comp2.setLayout(gbag2);
	    gbag.weightx = 1.0;
	    gbag.weighty = 1.0;
	    gbag.gridwidth = GridBagConstraints.REMAINDER;
	    gbag.anchor = GridBagConstraints.NORTH;
	    gbag.fill = GridBagConstraints.BOTH;
	    gbag.insets = new Insets(0, 10, 0, 10);
	    comp2.add(asptojava, gbag);
	    gbag.weighty = 0.0;
	    gbag.anchor = GridBagConstraints.CENTER;
	    gbag.fill = GridBagConstraints.HORIZONTAL;
	    gbag.insets = new Insets(30, 30, 30, 30);
	    comp2.add(buttons, gbag);


		asp2jsp.requestFocus();

		includetxt.setEnabled(true);
		includetxt.setEditable(true);
		pgtxt.setEnabled(true);
		pgtxt.setEditable(true);
		cptxt.setEnabled(true);
		cptxt.setEditable(true);
		Dimension dim = getToolkit().getScreenSize();
		
		// The client area is 255x400 plus the decoration insets on each side.
		setSize(255 + getInsets().left + getInsets().right, 
	            400 + getInsets().top + getInsets().bottom);
		// Centers horizontally and places the dialog a quarter of the leftover height from the
		// top, clamped at 0. For a 1024x768 screen and a 263x430 dialog this gives x=380, y=84.
		setLocation(Math.max(0, (dim.width - getSize().width) / 2), Math.max(0, (dim.height - getSize().height) / 4));
	    setResizable(false);
	 }

	//action event
		public void actionPerformed(ActionEvent e){
			// A result of -1 keeps the dialog open with the package field cleared. On success the
			// dialog is disposed before `setValue2` copies the selection to the parent.
			if (e.getSource()==ok2){
			    	 	includepath=includetxt.getText();
	     				packagename=pgtxt.getText();
	     				cp=cptxt.getText();

	     				int des=checkStr(pgtxt.getText());
					          if(des==-1)
						           return;
						      dispose();
						      setValue2();


					}
			if (e.getSource()==cancel2){dispose();}

			return;
			}

		// validates the package name; returns -1 and clears the field if invalid
		private int checkStr(String asptemp){
			asptemp=asptemp.trim();
			int len=asptemp.length();
			if(len==0)
				 return 0;
			int chin= (int)asptemp.charAt(0);

			int i=1;
			if((chin>='0')&&(chin<='9')){
			   MsgBox.MessageBox(new Frame(),this.getTitle(),"Invalid package name "+asptemp,2,1);
			   pgtxt.setText(null);
			   return -1;
			}
			else if((chin>='a'&&chin<='z')||(chin>='A'&&chin<='Z')||(chin=='_')){
					for(i=1;i<len;i++){
						int loopin= (int)asptemp.charAt(i);
						if((loopin>='a'&&loopin<='z')||(loopin>='A'&&loopin<='Z')||(loopin>='0'&&loopin<='9')||(loopin=='.'))
						 	continue;
						else{
						MsgBox.MessageBox(new Frame(),this.getTitle(),"Invalid package name "+asptemp,2,1);
						pgtxt.setText(null);
						return -1;
						}
					}
			}
			else{
			 MsgBox.MessageBox(new Frame(),this.getTitle(),"Invalid package name "+asptemp,2,1);
			 pgtxt.setText(null);
			 return -1;

			}
			return 0;

		}

	//FOCUS LISTENER
	public void focusGained(FocusEvent e){}
	public void focusLost(FocusEvent e){}

	//itemstate listener, not in use
	 public void itemStateChanged(ItemEvent e){
       // Maps the radio choice to the parent flag in the same way as `setValue2`.
       if (asp2jsp.getState()){
       				parent.isasp2jsp=true;
        	}
       if (asp2java.getState()){
       				parent.isasp2jsp=false;
        	}
		}

	//key listener
		 public void keyPressed(KeyEvent e){
		  }
		public void keyReleased(KeyEvent e){
		  }

		public void keyTyped(KeyEvent e2){
		    // `Character.hashCode` is the char value itself, so 27 is Escape and 13 is Enter.
		    int keyCode2=Character.valueOf(e2.getKeyChar()).hashCode();
			Object source = e2.getSource();
		   	// Escape moves focus back to the ASP2Java box and then closes the dialog without
		   	// storing anything.
		   	if(keyCode2==27){asp2java.requestFocus();dispose();}
			if(keyCode2==13){
			    				// Enter on a checkbox selects it. Enter on OK runs the same store,
			    				// validate and dispose path as `actionPerformed`, and Enter on
			    				// Cancel closes.
			    				if (source==asp2java){asp2java.setState(true);}
							else if (source==asp2jsp){asp2jsp.setState(true);}
							else if (source==ok2){    	includepath=includetxt.getText();
					     						        packagename=pgtxt.getText();cp=cptxt.getText();
					     								int des=checkStr(pgtxt.getText());
					          							if(des==-1)
						           								return;
						      							dispose();
						      							setValue2();
											}
							else if (source==cancel2){dispose();}
			}

		}

	//mouse listener
		public void mouseClicked(MouseEvent e){
				}
		       public void mouseEntered(MouseEvent e){}

               public void mouseExited(MouseEvent e){}

			   public void mousePressed(MouseEvent e){
		      	 }
		       public void mouseReleased(MouseEvent e){}

		        public void mouseMoved(MouseEvent e){}

		       public void mouseDragged(MouseEvent e){}

	/**
	 * When `win` is false, every repaint resets the size to 295x340, overriding the size set in
	 * the constructor.
	 */
	public synchronized void paint(Graphics g3) {
      			 if(!win)
     		 		setSize(295,340);
  			}

	/**
	 * Restores the controls from the parent's flag and the last stored strings; when called before
	 * the dialog is shown, it reopens with the previous values.
	 */
	public void setState2(){
		 asp2java.setState(parent.isasp2jsp?false:true);
 		 asp2jsp.setState(parent.isasp2jsp?true:false);
	 	includetxt.setText(includepath);
	 	pgtxt.setText(packagename);
	 	cptxt.setText(cp);
	}

	/**
	 * Because the two boxes share a group, only one branch sets the flag. The parent's run button
	 * and menu item are then disabled whichever choice was made.
	 */
	public void setValue2(){
	     	if (asp2jsp.getState()){
		       				parent.isasp2jsp=true;
	        	}
			if (asp2java.getState()){
		       				parent.isasp2jsp=false;
        	}
		parent.run.setEnabled(false);
		parent.runmenu.setEnabled(false);

	}
		/**
		 * Closing from the title bar only disposes, so nothing typed is stored, just like Cancel.
		 */
		static class WL extends WindowAdapter {
		private final Option2 adaptee;

		WL(Option2 o) {
			adaptee = o;
		}
		
		public void windowClosing(WindowEvent e) {
			adaptee.dispose();
		}

	}
}
