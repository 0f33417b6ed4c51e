/*
 * Shows a directory as a scrollable list on a Canvas: first the chain of ancestor folders, each
 * indented one step further and drawn with the openstate icon, then the sorted subdirectories of
 * the current folder drawn with the closestate icon. setPath normalizes and checks a path, and
 * finddirectorty then rebuilds parentpath, subdirectorty, list and path, and may refill the owner
 * convlist's lists. paint draws through draw, which also recomputes the row and scrollbar geometry
 * (lines, min, max, buttontop, bordwidth) that geteventlocation later uses for hit testing, so hit
 * testing depends on a prior paint. The mouse and key listeners turn input into zone codes, move
 * listindex, adjust scrollvalue, and on Enter or a double-click open a row through setPath and
 * parent.addProgramFile. fireEvent routes numbered events to hook methods that are empty here.
 */
package converter;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Beans;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class DirList extends Canvas implements  Serializable, MouseListener, MouseMotionListener,FocusListener,KeyListener
{
   /**
    * Java version parsed in the constructor; draw uses it to choose between the 13 and 24 divisors
    * when sizing icons.
    */
   private  double version;
   /**
    * One path segment per ancestor row, root first; the root keeps its trailing separator and the
    * other segments have none. Its length is level.
    */
   private  String []parentpath;
   /**
    * Names of the current folder's subdirectories, sorted without regard to case; null when there
    * are none. listcount holds the count.
    */
   private  String []subdirectorty;
   private  int level;
   /**
    * Set by each draw. geteventlocation and keyPressed read it to decide whether a scrollbar
    * column and a scroll offset apply.
    */
   private  boolean havescrollbar;
   /**
    * Component size as it was last drawn, after draw may have snapped the height to whole rows;
    * the hit tests use these values.
    */
   private  int bordwidth,bordheight;
   /**
    * Start position for the next first-letter search in keyPressed; it wraps to 0 after the last
    * subdirectory.
    */
   int selectedindex;
   /**
    * Size of each scrollbar arrow button: 15 wide, and 15 tall unless the control is too short for
    * that.
    */
   private  int sidewidth,sideheight;
   /**
    * Vertical pixel range of the scrollbar thumb; both are 0 when the track is too short to hold a
    * thumb.
    */
   private  int buttontop,buttonbottom;
   /**
    * Pixel height of one row, mstep * 13 + 2, so that a 13-cell icon scaled by mstep fits with one
    * spare pixel above and below.
    */
   private  int rowheight;
   /**
    * Border thickness, 2 for appearance 1 and 1 otherwise; hit tests treat pixels within it as
    * border.
    */
   private  int bordadd;
   /**
    * scrollvalue is the index of the bottom visible row plus one, so the first visible row is
    * scrollvalue - min. min is the number of visible rows and max is level + listcount + 1; both
    * are set only while a scrollbar is shown.
    */
   private  int min,max,scrollvalue = 0;
   /**
    * Page step for clicks in the track: visible rows minus one, but at least 1.
    */
   private  int largechange;
   private  int lines;
   private  boolean iskeyclickevent = false;
   private  boolean needrepaint = false;
   /**
    * Press and release times of the last list press; mouseClicked counts a press-release pair as a
    * click only when they are at most 280 ms apart.
    */
   private  long presstime,releasetime;
   /**
    * True after a first qualifying click, so that a second click on the same row within 600 ms
    * opens it.
    */
   private  boolean clickbegin = false;
   /**
    * Only the value 0 is ever checked; while it is 0, a press on the list requests focus.
    */
   private  int dragmode = 0;
   /**
    * Working copy of the target path; setPath fills it and finddirectorty lists it.
    */
   private  String newpath;
   private  static char sepchar = File.separatorChar;
   /**
    * True when the start directory does not begin with the separator, such as "C:\work", where
    * drive becomes "C:"; false for "/home/u".
    */
   private  boolean havedrive;
   private  String drive;
   /**
    * Set by finddirectorty so that the next draw, when a scrollbar is needed and the ancestor rows
    * would not fit, scrolls until row level (the first subdirectory) is the bottom visible row.
    */
   private  boolean needchangescrollvalue = false;
   /**
    * The selected row is highlighted and framed with dots only while this is true.
    */
   public boolean nowhavefocus;
   private  long lastclicktime;
   /**
    * Row index of the previous click, compared in mouseClicked so that a double-click opens a row
    * only when both clicks hit the same row.
    */
   private  int saveitemindex,saveitemindexforclick;
   convlist parent;
   /**
    * True only during the constructor's finddirectorty call, so that the first listing does not
    * clear or refill the owner's lists.
    */
   public boolean frist;
   /**
    * Tell draw to show an arrow button as pressed (small zone) or to darken the track part that
    * was pressed (large zone).
    */
   public boolean pressLargeZone = false,pressSmallZone = false;
   private  Image offscreen = null;
   /**
    * Palette indexed by the cell values of openstate and closestate; index 0 is null and is never
    * used, because the icon loops start at 1.
    */
   private  static Color []colorarray =
   {
      null,Color.gray,Color.white,Color.black,Color.lightGray,Color.yellow
   };
   /**
    * Icon for ancestor rows: 13 rows by 16 columns of colorarray indexes, with 0 left undrawn.
    * drawopenstate scales each cell to mstep by mstep pixels.
    */
   private  static int [][]openstate =
   {
      {0,0,0,1,1,1,1,1,0,0,0,0,0,0,0,0},
      {0,0,1,2,2,2,2,2,1,0,0,0,0,0,0,0},
      {0,1,2,4,5,4,5,4,2,1,1,1,1,1,1,0},
      {0,1,2,5,4,5,4,5,4,2,2,2,2,2,1,3},
      {0,1,2,4,5,4,5,4,5,4,5,4,5,4,1,3},
      {1,1,1,1,1,1,1,1,1,1,1,1,1,5,1,3},
      {1,2,2,2,2,2,2,2,2,2,2,1,3,4,1,3},
      {1,2,4,5,4,5,4,5,4,5,4,5,3,1,1,3},
      {0,1,2,4,5,4,5,4,5,4,5,4,1,3,1,3},
      {0,1,2,5,4,5,4,5,4,5,4,5,4,3,1,3},
      {0,0,1,2,5,4,5,4,5,4,5,4,5,1,3,3},
      {0,0,1,1,1,1,1,1,1,1,1,1,1,3,3,3},
      {0,0,0,3,3,3,3,3,3,3,3,3,3,3,3,3}};

   /**
    * Icon for subdirectory rows, in the same 13 by 16 format as openstate and drawn by
    * drawclosestate.
    */
   private  static int [][]closestate =
   {
      {0,0,1,1,1,1,1,0,0,0,0,0,0,0,0,0},
      {0,1,4,5,4,5,4,1,0,0,0,0,0,0,0,0},
      {1,4,5,4,5,4,5,4,1,1,1,1,1,1,0,0},
      {1,2,2,2,2,2,2,2,2,2,2,2,2,1,3,0},
      {1,2,5,4,5,4,5,4,5,4,5,4,5,1,3,0},
      {1,2,4,5,4,5,4,5,4,5,4,5,4,1,3,0},
      {1,2,5,4,5,4,5,4,5,4,5,4,5,1,3,0},
      {1,2,4,5,4,5,4,5,4,5,4,5,4,1,3,0},
      {1,2,5,4,5,4,5,4,5,4,5,4,5,1,3,0},
      {1,2,4,5,4,5,4,5,4,5,4,5,4,1,3,0},
      {1,2,5,4,5,4,5,4,5,4,5,4,5,1,3,0},
      {1,1,1,1,1,1,1,1,1,1,1,1,1,1,3,0},
      {0,3,3,3,3,3,3,3,3,3,3,3,3,3,3,0},
};
   /**
    * Set when a press lands on a list row, so that dragging moves the selection until release.
    */
   private  boolean isListZoneDragged = false;
   /**
    * Cleared by each handled press and set again by mouseReleased, so a second press event before
    * the release is ignored.
    */
   private  boolean shouldisMousePressEvent = true;
   private  int keyEventShift;
   private  int keyEventCode;
   private  int keyEventChar;
   private  int mouseEventX,mouseEventY;
   /**
    * Row hit by the last geteventlocation call, counted from the first subdirectory: 0 and up are
    * subdirectories, -1 is the current folder and lower values are further ancestors.
    */
   private  int dirindex;
   /**
    * Zone code of the last press as returned by geteventlocation: 0 list, 2 up arrow, 3 down
    * arrow, 4 track above the thumb, 5 track below it, 6 thumb, 7 border, 8 outside, -1 scrollbar
    * column outside every part.
    */
   private  int savetype;
   /**
    * Set just before the press thread starts and cleared by havedoonetime; mouseReleased and
    * mouseDragged poll every 50 ms until it is cleared.
    */
   private  boolean havenotdoonetime;
   private  int pressx,pressy;
   private  mythreadfordir newthreadforpress = null;
   /**
    * scrollvalue at the moment the thumb was pressed; thumb dragging measures its offset from this
    * value.
    */
   private  int savescrollvalue;
   private  int modif;
   private  int button;
   private  boolean isSetFocus = false;
   private  boolean visible = true;
   private  boolean enabled = true;
   /**
    * 1 draws a two-pixel three-dimensional border; any other value draws a flat one-pixel black
    * frame.
    */
   private  int appearance = 1;
   private  Font ft = new Font("Dialog", Font.PLAIN, 12);
   private  int listcount = 0;
   /**
    * Selected row relative to the first subdirectory, on the same scale as dirindex; the
    * highlighted row is level + listindex, and -1 selects the current folder.
    */
   private  int listindex = -1;
   /**
    * Full path of every row in display order, ancestors first and then subdirectories;
    * getListWithIndex reads from it.
    */
   private  String []list = new String[0];
   private  String lst;
   private  int mousePointer = 0;
   private  String path = System.getProperty("user.dir");
   private  String tag = "";
   private  int tabindex = 0;
   private  boolean tabstop = true;
   private  int index = -1;
   private  String name = "Dir1";
   private  String toolTip = "";
   /**
    * Holds the typed character after keyPressed and the key code after keyReleased; keyPressed
    * tests it for Tab.
    */
   private  int keycode;
   private  Cursor nwResizeCursor = Cursor.getPredefinedCursor(6);
   private  Cursor neResizeCursor = Cursor.getPredefinedCursor(7);
   private  Cursor swResizeCursor = Cursor.getPredefinedCursor(4);
   private  Cursor seResizeCursor = Cursor.getPredefinedCursor(5);
   private  Cursor nResizeCursor = Cursor.getPredefinedCursor(8);
   private  Cursor eResizeCursor = Cursor.getPredefinedCursor(11);
   private  Cursor sResizeCursor = Cursor.getPredefinedCursor(9);
   private  Cursor wResizeCursor = Cursor.getPredefinedCursor(10);
   private  Cursor crosshairCursor = Cursor.getPredefinedCursor(1);
   private  Cursor defaultCursor = Cursor.getDefaultCursor();
   private  Cursor textCursor = Cursor.getPredefinedCursor(2);
   private  Cursor waitCursor = Cursor.getPredefinedCursor(3);
   private  Cursor handCursor = Cursor.getPredefinedCursor(12);
   private  Cursor moveCursor = Cursor.getPredefinedCursor(13);


   /**
    * Sets colours and font, splits a drive prefix off the working directory, builds the first
    * listing and registers itself for all input events. A failing first listing is swallowed, and
    * frist then stays true.
    */
   public DirList(convlist x)
   {
      parent = x;
      super.setBackground(Color.white);
      super.setForeground(Color.black);
      needchangescrollvalue = false;
      setFont(new Font("Dialog", Font.PLAIN, 10));
      selectedindex = 0;
      frist = true;
      newpath = new String(path);
      // The drive is everything before the first separator: "C:\work" gives j = 2 and drive "C:",
      // while a path starting with the separator gives j = 0 and no drive.
      int j = path.indexOf(sepchar);
      if(j == 0)
      {
         havedrive = false;
      }
      else
      {
         havedrive = true;
      }
      if(havedrive)
         drive = path.substring(0,j);
      else
         drive = null;
      clickbegin = false;
      try
      {
         finddirectorty();
         frist = false;
      }
      catch (Exception e)
      { }
      addKeyListener(this);
      addFocusListener(this);
      addMouseListener(this);
      addMouseMotionListener(this);
      // Starting size; the first draw may change it to a whole number of rows.
      setSize(160,110);
      // Only the leading digits and dots of java.version, at most three characters, are parsed,
      // for example 1.8 from 1.8.0_x.
      // Before 1.2 the font height is divided by 13 instead of 24 when the icon scale is chosen.
      String jv = System.getProperty("java.version");
      // For example "17.0.1" stops after "17." and parses to 17.0, which takes the 24 branch in
      // draw.
      int vn = 0;
      while(vn < jv.length() && vn < 3 && (Character.isDigit(jv.charAt(vn)) || jv.charAt(vn) == '.'))
         vn++;
      version = Double.valueOf(jv.substring(0,vn)).doubleValue();
   }

   public void change()
   { }

   /**
    * Moves scrollvalue one row (savetype 2 or 3) or one page (savetype 4 or 5) and clamps it to
    * [min, max], then paints at once through getGraphics instead of queuing a repaint. Being
    * synchronized like paint, a step cannot interleave with a paint that is under way.
    */
   synchronized void changescrollvalue()
   {
      if(savetype == 2)
      {
         scrollvalue--;
      }
      else
      if(savetype == 3)
      {
         scrollvalue++;
      }
      else
      if(savetype == 4)
      {
         scrollvalue -= largechange;
      }
      else
      if(savetype == 5)
      {
         scrollvalue += largechange;
      }
      if(scrollvalue < min)
         scrollvalue = min;
      else
      if(scrollvalue > max)
         scrollvalue = max;
      Graphics mygraphics = this.getGraphics();
      if(mygraphics != null)
      {
         paint(mygraphics);
         mygraphics.dispose();
      }
   }

   public void click()
   { }

   public void dblclick()
   { }

   /**
    * Paints borders, rows, icons, selection and scrollbar, and stores the layout (rowheight,
    * lines, min, max, largechange, thumb position, border sizes) that the event handlers reuse. It
    * may resize the component. It returns false only when no font metrics are available.
    */
   private boolean draw(Graphics g)
   {

       Color color_background;
       int bd;
       int t=0;
       int reset = 0;
       Color color_foreground;
       g.setPaintMode();
       Rectangle mRec = this.getBounds();
       finally1:
       {
           int width = mRec.width;
           int height = mRec.height;
           int iwidth = width;
           int iheight = height;
           bordwidth = width;
           bordheight = height;
           color_background = getBackground();
           color_foreground = getForeground();

           // reset is always 0 here, so a hidden control skips all drawing and still returns true.
           if ((reset == 0) && (!visible))
              break finally1;
           finally2:
           {
               FontMetrics fontmetrics = getFontMetrics(getFont());
               if(fontmetrics == null)
                  return false;
               int cheight = fontmetrics.getHeight();
               int cascent = fontmetrics.getAscent();
               int cdescent = fontmetrics.getDescent();
               int mcheight,mstep;
               // Icon scale: font height divided by 24 (13 before Java 1.2), rounded up, at least
               // 1. For a 15-pixel font on a newer runtime, 15 / 24 = 0 with a remainder, so mstep
               // = 1 and rowheight = 15; a 30-pixel font gives mstep 2 and rowheight 28.
               if(version < 1.2)
               {
                  mstep = cheight / 13;
                  mcheight = cheight % 13;
               }
               else
               {
                  mstep = cheight / 24;
                  mcheight = cheight % 24;
               }
               if(mcheight != 0)
                  mstep++;
               if(mstep < 1)
                  mstep = 1;
               mcheight = mstep * 13 + 2;
               rowheight = mcheight;
               bd = appearance == 1 ? 2 : 1;
               bordadd = bd;
               boolean needframe = false;
               // Counts the whole rows that fit inside the border. At 160 x 110 with bd 2 and
               // rowheight 15, (110 - 5) / 15 = 7 rows with no remainder, so no resize is needed.
               mcheight = (height - bd * 2 - 1) / mcheight;
               int t1 = (height - bd * 2 - 1) % rowheight;
               // If at most 2 pixels are missing for one more row, the extra row is counted and
               // the control is later grown to hold it.
               if(rowheight - t1 <= 2)
               {
                  mcheight++;
                  needframe = true;
               }
               // Even a control too short for one row shows one row and is grown to fit it.
               if(mcheight == 0)
               {
                  mcheight = 1;
                  needframe = true;
               }
               boolean needscrollbar ;
               // The scrollbar appears when the visible rows are fewer than ancestors plus
               // subdirectories plus one spare row; level 3 with 4 subdirectories needs 8 rows.
               if(mcheight >= listcount + level + 1)
                  needscrollbar = false;
               else
                  needscrollbar = true;
               // A remainder or a width below rowheight / 2 + 22 forces a resize. At height 100,
               // 95 / 15 leaves remainder 5, so the height becomes 15 * 6 + 5 = 95.
               needframe = needframe || ((t1 != 0) || (width < (rowheight >> 1) + 22));
               havescrollbar = needscrollbar;
               lines = mcheight;
               if(needframe)
               {
                  int x1 = height;
                  if((width < bd * 2 + 17) && needscrollbar)
                     x1 = bd * 2 + 17;
                  height = rowheight * mcheight + bd * 2 + 1;
                  t1 = (rowheight >> 1) + 22;
                  if(width < t1)
                     width = t1;
                  setSize(width,height);
               }
               bordwidth = width;
               bordheight = height;

               // Runs once after a new listing. When the ancestors alone would not fit, it scrolls
               // so that the first subdirectory is the bottom visible row.
               if(needchangescrollvalue)
               {
                  needchangescrollvalue = false;
                  if(needscrollbar && (level > mcheight - 1))
                     scrollvalue = level + 1;
               }
               // Rows start one pixel inside the border, and icons start 3 pixels in from the
               // left.
               int iy = bd + 1;
               int ix = bd + 3;

               g.setColor(color_background);
               g.drawLine(0,bd,bordwidth,bd);
               reset =0;
               boolean udbl = false;
               boolean underline = false;
               // y_top centres the font inside the row; y_deta is the text baseline and y_deta_mid
               // the middle of the text.
               int y_top = rowheight - cheight >> 1;
               int y_deta = cascent + y_top;
               int y_deta_mid = y_top + (cheight >> 1);
               int  heightmid = y_top + cheight - 1;
               // With no scrollbar every row is drawn from the top across the full inner width;
               // mcheight counts rows so the loop at the end can blank the rest.
               if(!needscrollbar)
               {
                  mcheight = 1; //算当前行

                  for(t1 = 0; t1 < level; t1++,mcheight++,ix += mstep << 2,iy += rowheight)
                  {
                     // Ancestor t1 is selected when listindex equals t1 - level; with level 3 and
                     // listindex -1, that is t1 = 2, the current folder.
                     if ( (t1 - listindex == level) && (nowhavefocus) )
                          g.setColor(new Color(30,35,140));
                     else
                         g.setColor(color_background);
                     g.fillRect(bd, iy, width - 2 * bd, rowheight);
                     drawopenstate(ix, iy, mstep, g);
                     int lx = ix + mstep * 20;
                     if ( (t1 - listindex == level) && (nowhavefocus) )
                         g.setColor(Color.white);
                     else
                        g.setColor(color_foreground);
                     String s1 = parentpath[t1];
                     int l1 = fontmetrics.stringWidth(s1);
                     g.drawString(s1, lx, iy + y_deta);
                     if(udbl)
                        g.drawLine(lx, iy + y_deta_mid, lx + l1, iy + y_deta_mid);
                     if(underline)
                        g.drawLine(lx, iy + heightmid, lx + l1, iy + heightmid);
                     if ( (t1 - listindex == level) && (nowhavefocus) && reset==0 )
                     {
                        g.setColor(Color.yellow);
                        drawPoints(g, bd, iy, width - 2 * bd - 1, rowheight - 1);
                     }
                  }

                  // All subdirectory rows share the indent one step past the deepest ancestor,
                  // with text 20 * mstep pixels right of the icon's left edge.
                  int tx = ix + mstep * 20;

                  for(t1 = 0; t1 < listcount; t1++,mcheight++,iy += rowheight)
                  {
                     if ( (t1 == listindex) && (nowhavefocus) )
                          g.setColor(new Color(30,35,140));
                     else
                         g.setColor(color_background);
                     g.fillRect(bd, iy, width - 2 * bd, rowheight);
                     drawclosestate(ix, iy, mstep, g);
                     if ( (t1  == listindex) && (nowhavefocus) )
                         g.setColor(Color.white);
                     else
                        g.setColor(color_foreground);
                     String s1 = subdirectorty[t1];
                     int l1 = fontmetrics.stringWidth(s1);
                     g.drawString(s1, tx, iy + y_deta);
                     if(udbl)
                        g.drawLine(tx, iy + y_deta_mid, tx + l1, iy + y_deta_mid);
                     if(underline)
                        g.drawLine(tx, iy + heightmid, tx + l1, iy + heightmid);
                     if ( (t1  == listindex) && (nowhavefocus) && reset==0)
                     {
                        g.setColor(Color.yellow);
                        drawPoints(g, bd, iy, width - 2 * bd - 1, rowheight - 1);
                     }
                  }
                  // Clears the rows below the last entry so that stale text from an earlier
                  // listing is covered.
                  for(;mcheight <= lines; mcheight++,iy += rowheight)
  	               {
                      g.setColor(color_background);
                      g.fillRect(bd, iy, width - 2 * bd, rowheight);
	                }
               }
               else
               {
                  // Rows run from 0 to level + listcount - 1, plus one spare. With level 2, 10
                  // subdirectories and 7 visible rows, max = 13, min = 7, largechange = 6, and
                  // scrollvalue 13 shows rows 6 to 12, where row 12 is the blank spare.
                  max = level + listcount + 1;
                  min = mcheight;
                  largechange = mcheight - 1;
                  if(largechange < 1)
                     largechange = 1;
	               if(reset != 0)
                     scrollvalue = 0;
                  if(scrollvalue < min)
                     scrollvalue = min;
                  if(scrollvalue > max)
                     scrollvalue = max;

                  // Indents the first visible ancestor as if the ancestors scrolled out above it
                  // were still drawn, so that depth is kept while scrolling.
                  if(scrollvalue - min < level)
                     ix += (scrollvalue - min) * mstep * 4;
                  else
                     ix += level * mstep * 4;
                  mcheight = 1; //算当前行

                  // Draws only the ancestors at or below the first visible row, and stops when the
                  // visible rows are used up.
                  for(t1 = scrollvalue - min; t1 < level && mcheight <= lines; t1++,mcheight++,ix += mstep << 2,iy += rowheight)
                  {
                     if ( (t1 - listindex == level) && (nowhavefocus) )
                          g.setColor(new Color(30,35,140));
                     else
                         g.setColor(color_background);
                     // The fill stops 16 pixels short on the right, which leaves the scrollbar
                     // column to the code below.
                     g.fillRect(bd, iy, width - 2 * bd - 16, rowheight);
                     drawopenstate(ix, iy, mstep, g);
                     int lx = ix + mstep * 20;
                     if ( (t1 - listindex == level) && (nowhavefocus) )
                         g.setColor(Color.white);
                     else
                         g.setColor(color_foreground);
                     String s1 = parentpath[t1];
                     int l1 = fontmetrics.stringWidth(s1);
                     g.drawString(s1, lx, iy + y_deta);
                     if(udbl)
                        g.drawLine(lx, iy + y_deta_mid, lx + l1, iy + y_deta_mid);
                     if(underline)
                        g.drawLine(lx, iy + heightmid, lx + l1, iy + heightmid);
                     if ( (t1 - listindex == level) && (nowhavefocus) && reset==0 )
                     {
                           g.setColor(Color.yellow);
                           drawPoints(g, bd, iy, width - 2 * bd - 17, rowheight - 1);
                     }

                  }
                  int tx = ix + mstep * 20;
                  // When the ancestors are scrolled away, subdirectory drawing starts at the
                  // number of rows hidden beyond them; for example, scrollvalue 10, min 7 and
                  // level 2 start at subdirectory 1.
                  if(scrollvalue - min <= level)
                     t = 0;
                  else
                     t = scrollvalue - min - level;

                  for(; t < listcount && mcheight <= lines; t++,mcheight++,iy += rowheight)
                  {
                     if ( (t  == listindex) && (nowhavefocus) )
                          g.setColor(new Color(30,35,140));
                     else
                         g.setColor(color_background);
                     g.fillRect(bd, iy, width - 2 * bd - 16, rowheight);
                     drawclosestate(ix, iy, mstep, g);
                     if ( (t  == listindex) && (nowhavefocus) )
                         g.setColor(Color.white);
                     else
                        g.setColor(color_foreground);

                     String s1 = subdirectorty[t];
                     int l1 = fontmetrics.stringWidth(s1);
                     g.drawString(s1, tx, iy + y_deta);
                     if(udbl)
                        g.drawLine(tx, iy + y_deta_mid, tx + l1, iy + y_deta_mid);
                     if(underline)
                        g.drawLine(tx, iy + heightmid, tx + l1, iy + heightmid);
                     if ( (t  == listindex) && (nowhavefocus) && reset==0)
                     {
                        g.setColor(Color.yellow);
                        drawPoints(g, bd, iy, width - 2 * bd - 17, rowheight - 1);
                     }
                  }
                  // At max the bottom visible row is the spare row past the list, and it is
                  // blanked here.
                  if(scrollvalue == max)
                  {
                     g.setColor(color_background);
                     g.fillRect(bd, iy, width - 2 * bd - 16, rowheight);
                  }
               }
               if(needscrollbar)
               {
                  // Arrow buttons are 15 pixels tall unless the inner height is at most 34, in
                  // which case they split it: an inner height of 30 gives (30 >> 1) - 1 = 14.
                  sidewidth = 15;
                  if(height - 2 * bd > 34)
                     sideheight = 15;
                  else
                     sideheight =  (height - 2 * bd >> 1) - 1;
                  drawrect( pressSmallZone && savetype==2, width - bd - 16, bd, width - bd - 1, bd + sideheight, g);
                  drawrect( pressSmallZone && savetype==3,width - bd - 16, height - bd - 1 - sideheight, width - bd - 1, height - bd - 1, g);
                  g.setColor(Color.black);
                  int ai[] = new int[3];
                  int ai1[] = new int[3];
                  // ai and ai1 hold the x and y corners of the up-arrow triangle; a short control
                  // uses a smaller triangle centred in the button.
                  ai[1] = width - bd - 9;
                  if(height - 2 * bd <= 34)
                  {
                     ai[0] = width - bd - 11;
                     ai[2] = width - bd - 7;
                     ai1[0] = bd + 2 + (sideheight >> 1);
                     ai1[1] =bd +  (sideheight >> 1);
                  }
                  else
                  {
                     ai1[0] = 9 + bd;
                     ai1[1] = 6 + bd;
                     ai[0] = width - bd - 12;
                     ai[2] = width - bd - 6;
                  }
                  ai1[2] = ai1[0];
                  g.fillPolygon(ai, ai1, 3);

                  g.drawLine(ai[0],ai1[0],ai[2],ai1[2]);
                  g.drawLine(ai[1],ai1[1],ai[1],ai1[1]);
                  g.drawLine(ai[0],ai1[0],ai[1],ai1[1]);
                  g.drawLine(ai[1],ai1[1],ai[2],ai1[2]);
                  g.drawLine(ai[2],ai1[2],ai[0],ai1[0]);
                  // Reflects the triangle's y values for the down arrow: across height - 1 for the
                  // short layout, or at fixed offsets from the bottom otherwise.
                  if(height - 2 * bd <= 34)
                  {
                     ai1[0] = height - 1 - ai1[0];
                     ai1[1] = height - 1 - ai1[1];
                  }
                  else
                  {
                     ai1[0] = height -10 - bd;
                     ai1[1] = height - 7 - bd;
                  }
                  ai1[2] = ai1[0];
                  g.fillPolygon(ai, ai1, 3);
                  g.drawLine(ai[1],ai1[1],ai[1],ai1[1]);
                  g.drawLine(ai[0],ai1[0],ai[1],ai1[1]);
                  g.drawLine(ai[1],ai1[1],ai[2],ai1[2]);
                  g.drawLine(ai[2],ai1[2],ai[0],ai1[0]);
                  // A thumb is drawn only when the inner height leaves at least 8 pixels of track
                  // between the arrows. Its length is track * largechange / max, clamped to 8
                  // through track - 1: for height 110, track 72, largechange 6 and max 13 it is 33
                  // pixels.
                  if(height - 2 * bd >= 42)
                  {
                     double rd = height - 2 * bd - 34;
                     t1 = (int)(rd * largechange / max);
                     if(t1 >= height - 2 * bd - 34)
                        t1 = height - 2 * bd - 35;
                     if(t1 <= 7)
                        t1 = 8;
                     // The thumb sits at the top when scrollvalue is min, at the bottom when it is
                     // max, and in proportion otherwise: scrollvalue 10 gives 2 + 16 + (72 - 33) *
                     // 3 / 6 = 37.
                     if(scrollvalue == min)
                        mcheight = bd + 16;
                     else
                     if(scrollvalue == max)
                        mcheight = height - bd - 17 - t1;
                     else
                        mcheight = bd + 16 + (int)((rd - t1) * (scrollvalue - min) / (max - min));
                     buttontop = mcheight;
                     buttonbottom = mcheight + t1;

                     drawrect(false, width - bd - 16, mcheight, width - bd - 1, buttonbottom, g);
                  }
                  else
                     buttonbottom = buttontop = 0;
                  // The track above or below the thumb turns black while the matching track zone
                  // (4 or 5) is held, and is light grey otherwise.
                  if(((pressLargeZone) && (savetype==4) ))
                  {
                     g.setColor(Color.black);
                  }
                  else
                  {
                    g.setColor(new Color(230,230,230));
                  }
                  if(buttontop != 0)
                     g.fillRect(width - bd - 16,bd+16,17, buttontop - bd - 16);
                  if(((pressLargeZone) && (savetype==5) ))
                  {
                     g.setColor(Color.black);
                  }
                  else
                  {
                     g.setColor(new Color(230,230,230));
                  }
                  if(buttonbottom != 0)
                  {
                     g.fillRect(width - bd - 16,buttonbottom + 1,17, height - sideheight - bd - buttonbottom - 2);
                  }
                  // Without a thumb, the whole track between the arrows is filled plain.
                  if((buttontop == 0) && (buttonbottom == 0))
                  {
                     g.setColor(new Color(230,230,230));
                     g.fillRect(width - bd - 16,bd + sideheight + 1,17, height - 2 * (bd + sideheight + 1));
                  }
               }
               // The three-dimensional border uses grey and black on the top and left and white
               // and light grey on the bottom and right; other appearance values get a single
               // black frame.
               if(appearance == 1)
               {
                  g.setColor(Color.gray);
                  g.drawLine(0, 0, width, 0);
                  g.drawLine(0, 0, 0, height);
                  g.setColor(Color.black);
                  g.drawLine(1, 1, width - 1, 1);
                  g.drawLine(1, 1, 1, height - 1);
                  g.setColor(Color.white);
                  g.drawLine(width - 1, height - 1, width - 1, 0);
                  g.drawLine(width - 1, height - 1, 0, height - 1);
                  g.setColor(Color.lightGray);
                  g.drawLine(width - 2, height - 2, width - 2, 1);
                  g.drawLine(width - 2, height - 2, 1, height - 2);
               }else{
                  g.setColor(Color.black);
                  g.drawLine(0, 0, 0, height);
                  g.drawLine(0, 0, width, 0);
                  g.drawLine(width -1, height - 1, width - 1, 0);
                  g.drawLine(width -1, height - 1, 0, height -1);
               }
           }
       }
       return true;
   }

   /**
    * Draws a two-pixel frame at (i, j) that spans k by l: color on the outer top and left, color1
    * on the inner top and left, color2 on the outer bottom and right, and color3 on the inner
    * bottom and right.
    */
   private void drawBorder(Graphics g, Color color, Color color1, Color color2, Color color3, int i, int j, int k, int l)
   {
      g.setColor(color);
      g.drawLine(i, j, i + k, j);
      g.drawLine(i, j, i,  j + l);
      g.setColor(color1);
      g.drawLine(i + 1, j + 1, i + k - 1 , j + 1);
      g.drawLine(i + 1, j + 1, i + 1,  j + l - 1);
      g.setColor(color2);
      g.drawLine(i + k, j + l, i,  j + l);
      g.drawLine(i + k, j + l, i + k, j );
      g.setColor(color3);
      g.drawLine(i + k - 1, j + l - 1, i + 1,  j + l - 1);
      g.drawLine(i + k - 1, j + l - 1, i + k - 1, j + 1);
   }

   /**
    * Uses color2 for both the outer and the inner bottom and right lines.
    */
   private void drawBorder(Graphics g, Color color, Color color1, Color color2, int i, int j, int k ,int l)
   {
      drawBorder(g, color, color1, color2, color2,i,j,k,l);
   }

   /**
    * Draws a dotted rectangle at (j, k), l wide and i tall, with a pixel on every second position
    * of each side; draw uses it in yellow around the focused selection.
    */
   private  void drawPoints(Graphics g, int j, int k, int l, int i)
   {
      for(int l1 = 1; l1 < i; l1 += 2)
         g.drawLine(j, k + l1 , j,  k + l1);
      for(int i1 = l - 1; i1 > 0; i1 -= 2)
         g.drawLine(j + i1, k, j + i1, k);
      for(int l1 = i - 1; l1 > 0; l1 -= 2)
         g.drawLine(j + l, k + l1, j + l, k + l1);
      for(int i1 = 1; i1 < l; i1 += 2)
         g.drawLine(j + i1, k + i, j + i1, k + i);
   }

   /**
    * Draws closestate with its top-left corner at (j, j1), scaled so that each cell is k by k
    * pixels, one colour pass per palette index 1 to 5. A scale of 1 plots single pixels; a scale
    * below 1 draws nothing.
    */
   private  void drawclosestate(int j, int j1, int k, Graphics g)
   {
      if(k < 1)
         return;
      for(int k1 = 1; k1 < 6; k1++)
      {
         g.setColor(colorarray[k1]);
         int i = j1;
         for(int j2 = 0; j2 < 13; j2++)
         {
            int k2 = j;
            for(int l = 0; l < 16; l++)
            {
               if(closestate[j2][l] == k1)
               {
                  if(k == 1)
                     g.drawLine( k2,i, k2,i);
                  else
                     g.fillRect(k2,i,k,k);
               }
               k2 += k;
            }
            i += k;
         }
      }
   }

   /**
    * Same scaling and colour passes as drawclosestate, but for openstate, the icon of the ancestor
    * rows.
    */
   private  void drawopenstate(int j, int j1, int k, Graphics g)
   {
      if(k < 1)
         return;
      int l2 = 0;
      int i1 = 0;
      for(int k1 = 1; k1 < 6; k1++)
      {
         g.setColor(colorarray[k1]);
         int i = j1;
         for(int j2 = 0; j2 < 13; j2++)
         {
            int k2 = j;
            for(int l = 0; l < 16; l++)
            {
               if(openstate[j2][l] == k1)
               {
                  if(k == 1)
                     g.drawLine( k2,i, k2,i);
                  else
                     g.fillRect(k2,i,k,k);
               }
               k2 += k;
            }
            i += k;
         }
      }
   }

   /**
    * Paints a light grey button face over (i, j) to (k, l). With flag false it adds a raised
    * bevel; with flag true only a grey outline, which is the pressed look.
    */
   private  void drawrect(boolean flag, int i, int j, int k, int l,Graphics g)
   {
       g.setColor(Color.lightGray);
       g.fillRect(i + 1, j + 1, k - i-1, l - j-1);
       if(flag == false)
       {
          g.setColor(Color.lightGray);
          g.drawLine(i, j, k, j);
          g.drawLine(i, j, i,  l);
          g.setColor(Color.white);
          g.drawLine(i + 1, j + 1, k - 1 , j + 1);
          g.drawLine(i + 1, j + 1, i + 1,  l - 1);
          g.setColor(Color.black);
          g.drawLine(i, l, k, l);
          g.drawLine(k, l, k, j );
          g.setColor(Color.gray);
          g.drawLine(i + 1, l - 1, k - 1,  l - 1);
          g.drawLine(k - 1, l - 1, k - 1, j + 1);
       }
       else
       {
          g.setColor(Color.gray);
          g.drawLine(i, j, k, j);
          g.drawLine(i, j, i,  l);
          g.drawLine(i, l, k, l);
          g.drawLine(k, l, k, j );
       }
   }

   /**
    * Lists newpath, keeps its subdirectories in sorted order, splits the path into ancestor
    * segments, and rebuilds path, list and the selection and scroll state. It may refill the
    * owner's lists, and it throws "Device unavailable" when the listing returns null.
    */
   private void finddirectorty() throws Exception
   {
      List insertlist = null;
      int i = 0;
      boolean isasplist = false;
      String fullpath = new FileforDir(newpath,havedrive,drive,"").getAbsolutePath();
      String []immpath = new FileforDir(fullpath,havedrive,drive,"").list();
      // The code below treats curpath as ending with a separator: every segment is cut at a
      // separator, and path later drops that trailing separator again.
      String curpath = fullpath.substring(0,fullpath.length() - 1); // 最后不要sepchar
      if(immpath != null)
      {
         int max = immpath.length;
         listcount = 0;
         if(max != 0)
         {
            boolean []isdir = new boolean[max];
            // After the first call, the source list clears and refills vbplist (saving the owner's
            // class path first), and the target list clears javalist.
            if(!frist)   //第一次不用清除
            {
               if(this == parent.srcdirlist)
               {
                  isasplist = true;
                  insertlist = convlist.vbplist;
                  parent.SaveBeforeClassPath();
                  insertlist.removeAll();
               }
               if(this == parent.dirlist)
               {
                   i = 1;
                   convlist.javalist.removeAll();
               }
            }
            // The first pass marks the directories and counts them, and for the source list it
            // also collects the matching project and source files.
            for(int j = 0; j < max; j++) //找出目录到列表中
            {
               FileforDir onefile = new FileforDir(curpath,immpath[j],havedrive,drive,"");
               if(onefile.isDirectory())
               {
                  listcount++;
                  isdir[j] = true;
               }else{
                  isdir[j] = false;
                  // File names are matched in lower case after trimming, so "MAIN.FRM" matches
                  // ".frm", but the name is added with its original case.
                  if(isasplist)
                  {
                      String bupn = onefile.getName().toLowerCase();
                      if(bupn.trim().endsWith(".mak") || bupn.trim().endsWith(".vbp")
                      || bupn.trim().endsWith(".vbw") || bupn.trim().endsWith(".bas")
                      || bupn.trim().endsWith(".cls") || bupn.trim().endsWith(".asp")
                      || bupn.trim().endsWith(".frm"))
                          insertlist.addItem(onefile.getName());
                  }
               }
            }
            // The second pass copies the marked directories in listing order, before sorting.
            if(listcount != 0)
            {
               subdirectorty = new String[listcount];
               int k = 0;
               for(int j = 0; j < max; j++)
               {
                  if(isdir[j])
                  {
                     subdirectorty[k] = immpath[j];
                     k++;
                  }
               }
               String temp;
               k = 0;
               // Selection sort on lower-cased names, so "b", "A", "c" become "A", "b", "c".
               for(int j = 0; j < listcount; j++) //选择排序,不分大小写
               {
                  k = j;
                  for(int i1 = j + 1; i1 < listcount; i1++)
                     if(subdirectorty[i1].toLowerCase().compareTo(subdirectorty[k].toLowerCase()) < 0)
                        k = i1;
                  if(k != j)
                  {
                     temp = subdirectorty[j];
                     subdirectorty[j] = subdirectorty[k];
                     subdirectorty[k] = temp;
                  }
               }
               temp = null;
            }
            else
               subdirectorty = null;
         }
         else
            subdirectorty = null;
         // Splits curpath at each separator. The first segment keeps its separator, so "C:\a\b\"
         // gives "C:\", "a", "b" and level 3, while "/" gives only "/" and level 1.
         Vector container = new Vector();
         level = 0;
         boolean isfirst = true;
         int index1,index2 = 0;
         max = curpath.length();
         do{
            index1 = curpath.indexOf(sepchar,index2);
            if(index1 != -1)
            {
                    if(isfirst)
                    {
                       isfirst = false;
                       container.addElement(curpath.substring(index2,index1 + 1));
                    }
                    else
                       container.addElement(curpath.substring(index2,index1));
                    level++;
            }
            index2 = index1 + 1;
         }while(index2 < max && index1 != -1);
         parentpath = new String[level];
         for (int i2 = 0;i2 < level; i2++)
           parentpath[i2] = (String)container.elementAt(i2);
         max = curpath.length();
         // path is curpath without its trailing separator, except for a root such as "/" or "C:\",
         // which keeps it. For example "C:\a\b\" becomes "C:\a\b".
         if(max == 1)
            path = new String(curpath);
         else
            if(curpath.indexOf(sepchar) == curpath.lastIndexOf(sepchar))
               path = new String(curpath);
            else                //删除已加入的 sepchar
               path = curpath.substring(0,max - 1);

         // A new listing selects the current folder row and resets the scroll;
         // needchangescrollvalue lets the next draw pick the scroll position.
         listindex = -1;
         scrollvalue = 0;
         needchangescrollvalue = true;
         // Joins the segments into full paths. Since the root already ends with a separator,
         // list[1] is a plain concatenation: "C:\", "a", "b" with subdirectory "x" give "C:\",
         // "C:\a", "C:\a\b", "C:\a\b\x".
         list = new String [level + listcount];
         list[0] = parentpath[0];
         if(level > 1)
         {
            list[1] = list[0] + parentpath[1];
            for(i = 2; i< level; i++)
               list[i] = list[i - 1] + sepchar + parentpath[i];
         }
         // At the root the subdirectory name is appended directly, so "/" and "usr" give "/usr".
         if(level == 1)
            for(i = 1; i < listcount + 1; i++)
               list[i] = list[0] + subdirectorty[i - 1];
         else
            for(i = level; i < level + listcount; i++)
               list[i] =  list[level - 1] + sepchar + subdirectorty[i - level];
         return;
      }
      throw new Exception("Device unavailable");
   }


   /**
    * Maps event codes to hooks: 0 change, 1 click, 4 gotfocus, 5 keydown, 6 keypress, 7 keyup, 8
    * lostfocus, 9 mousedown, 10 mousemove, 11 mouseup. Other codes do nothing, and dblclick has no
    * code.
    */
   public void fireEvent(int i)
   {
      switch(i)
      {
      case 0:
         change();
         break;

      case 1:
         click();
         break;

      case 4:
         gotfocus();
         break;

      case 6:
         keypress();
         break;

      case 5:
         keydown();
         break;

      case 7:
         keyup();
         break;

      case 8:
         lostfocus();
         break;

      case 9:
         mousedown();
         break;

      case 10:
         mousemove();
         break;

      case 11:
         mouseup();
         break;
      }
   }

   /**
    * Repaints so that the selection highlight appears, then fires gotfocus.
    */
   public void focusGained(FocusEvent focusevent)
   {
      nowhavefocus = true;
      repaint();
      fireEvent(4);
   }

   /**
    * Acts only if focus was held, so the highlight is removed and lostfocus fires once per loss.
    */
   public void focusLost(FocusEvent focusevent)
   {
      if(nowhavefocus)
      {
         nowhavefocus = false;
         repaint();
         fireEvent(8);
      }
   }

   /**
    * Packs the modifier keys into bits: Shift 1, Ctrl 2, Alt 4, so Ctrl+Shift gives 3.
    */
   public int getKeyShift(KeyEvent e)
   {
         int i = 0;
         if(e.isShiftDown())
            i += 1;
         if(e.isControlDown())
            i += 2;
         if(e.isAltDown())
            i += 4;
      return i;
   }

   /**
    * Takes an index on the listindex scale and returns that row's full path, or "" when it is out
    * of range. With level 3, -1 gives the current folder (list[2]), -3 gives the root, and -4
    * gives "".
    */
   public String getListWithIndex(int baseindex)
   {
      if(baseindex < 0)
           if(level + baseindex < 0)
               return "";
      if(baseindex >= 0)
          if(baseindex >= listcount)
            return "";
      return new String(list[level + baseindex]);
   }

   /**
    * Climbs the container chain to the topmost container and returns it.
    */
   public Container getPArent()
   {
         Container container;
         for(container = super.getParent(); container.getParent() != null; container = container.getParent());
         return container;
   }

   public String getPath()
   {
      return new String(path);
   }

   /**
    * Reports the current size, so a layout keeps the size that draw snapped to.
    */
   public java.awt.Dimension getPreferredSize()
   {
        return getSize();
   }

   /**
    * Maps a mouse position to a zone code using the geometry from the last draw, and for list rows
    * also stores the row in dirindex.
    */
   private  int geteventlocation(MouseEvent e)
   {
       int iwidth = bordwidth;
       int iheight = bordheight;
       int eventx = e.getX();
       int eventy = e.getY();
       if(eventx  < 0 || eventy < 0 || eventx > iwidth || eventy > iheight)
	         return 8;
       if((eventx <= bordadd) || (eventx >= iwidth - bordadd) || (eventy <= bordadd) || (eventy >= iheight - bordadd))
           return 7;
       if(havescrollbar)
       {
         if(eventx >= bordwidth - bordadd - sidewidth)
         {
            if(eventy <= bordadd + sideheight)
               return 2;
            if(eventy >= bordheight - bordadd - sideheight)
               return 3;
            if((buttontop != 0) && (eventy < buttontop))
               return 4;
            if((buttonbottom != 0) && (eventy > buttonbottom))
               return 5;
            if((buttontop != 0) && ((eventy >= buttontop) && (eventy <= buttonbottom)))
               return 6;
            return -1;
         }
         // For rows, the visible row number is clamped to the visible count, shifted by the scroll
         // offset, and capped at the last real row. With bordadd 2, rowheight 15, y = 40,
         // scrollvalue 10, min 7 and level 2: (40 - 3) / 15 = 2, plus 3 gives 5, so dirindex = 3.
         int j = (eventy - bordadd - 1) / rowheight;
         if(j < 0)
            j = 0;
         if(j >= min)
            j = min - 1;
         j = j + scrollvalue - min;   // 加上滚动偏移
         if(j >= max - 1)  //不超过最后一行
            j = max - 2;
         dirindex = j - level; //相对子目录的索引
         return 0;
       }
        if(!havescrollbar)
        {
            // Without a scrollbar, a click below the last entry selects the last entry.
            int j = (eventy - bordadd - 1) / rowheight;
            if(j < 0)
               j = 0;
            if(j >= level + listcount)
                j = level + listcount - 1;
            dirindex = j - level; //相对子目录的索引
            return 0;
        }
      return -1;
   }

   public void gotfocus()
   { }

   void havedoonetime()
   {
      havenotdoonetime = false;
   }

   /**
    * True when the held arrow or track zone already points past the scroll limit in its direction;
    * mouseDragged then ends the repeat thread.
    */
   boolean isend()
   {
      if(((savetype == 2) || (savetype == 4)) && (scrollvalue <= min))
         return true;
      if(((savetype == 3) || (savetype == 5)) && (scrollvalue >= max))
         return true;
      return false;
   }


   /**
    * Handles Enter (open the selected row), letter keys (jump to the next subdirectory with that
    * first letter) and arrow keys (move the selection, scrolling it into view), then fires click
    * and keydown events.
    */
   public void keyPressed(KeyEvent e)
   {
       keycode = e.getKeyChar();
       int k = 0;

        char keychar = e.getKeyChar();
        int keycode = e.getKeyCode();

        // setPath or addProgramFile failures are swallowed, so Enter on a missing folder just
        // leaves the view unchanged.
        if(keycode == e.VK_ENTER)
        {
            try {
                setPath(getListWithIndex(listindex));
                parent.addProgramFile(this,getPath());
                repaint();
            }
            catch(Exception ex)
            { }
        }

       // this.keycode holds the typed character here, which for Tab equals VK_TAB (9), so Tab
       // returns before any selection change or event.
       if(this.keycode == e.VK_TAB)
          return;

       needrepaint = false;
       if((keychar >= 'a' && keychar <= 'z') || (keychar >= 'A' && keychar <= 'Z'))  //是字符
       {
           if (subdirectorty == null) return;
           boolean isoutrange = false;
           // First checks that some subdirectory starts with the letter, and stops if none does.
           // Otherwise it scans from selectedindex, wrapping at the end. With "apple", "bin",
           // "box", pressing b repeatedly selects 1, then 2, then 1 again.
           for(;;)
           {
               for (int j =0;j <= subdirectorty.length - 1;j++)
               {
                   if (Character.toLowerCase(subdirectorty[j].charAt(0)) == Character.toLowerCase(keychar))
                   {
                       isoutrange = false;
                       break;
                   }
                   else isoutrange = true;
               }

               if (isoutrange) break; //都不是跳出

               if ((selectedindex >= subdirectorty.length) && (!isoutrange))
               {
                  selectedindex = 0;   //从第一项开始找
                  continue;
               }

               if(Character.toLowerCase(subdirectorty[selectedindex].charAt(0)) == Character.toLowerCase(keychar))
               {
                   listindex = selectedindex;
                   selectedindex++;
                   needrepaint = true;
                   break;
               }else{
                   selectedindex++;
               }
           }
       }

       if(keycode != e.VK_TAB)
       {
           // Key codes 33 to 40 cover the page, end, home and arrow keys; only the arrows move the
           // selection here.
           if((keycode > 32) && (keycode < 41))
           {
               if (keycode == e.VK_LEFT || keycode == e.VK_UP)
	            {
	               // Up and Left stop at the root row, where listindex + level is 0; Down and
	               // Right stop at the last subdirectory.
	               if(listindex + level == 0)
	                  iskeyclickevent = false;
	               else
                  {
                     iskeyclickevent = true;
                     listindex--;
                     needrepaint = true;
                  }
               }else
	            if ((keycode == e.VK_RIGHT) || (keycode == e.VK_DOWN))
               {
	               if(listindex + 1 == listcount)
	                  iskeyclickevent = false;
	               else
                  {
                     listindex++;
                     iskeyclickevent = true;
                     needrepaint = true;
                  }
               }

           }else
	           iskeyclickevent = false;
           if(needrepaint)
	        {
	   	      // Keeps the selected row r = listindex + level visible. Above the top it becomes the
	   	      // first visible row (scrollvalue = r + min); at or below the bottom it becomes the
	   	      // last (scrollvalue = r + 1). For example r = 9 with scrollvalue 9 gives 10.
	   	      if(havescrollbar)
               {
                  if(listindex + level < scrollvalue - min)
                     scrollvalue = listindex + level + min;
                  else
	                  if(listindex + level >= scrollvalue)
                     scrollvalue = listindex + level + 1;
               }
	           repaint();
	        }
           if((iskeyclickevent) && ((keycode > 32) && (keycode < 41)))
              fireEvent(1);
            keyEventCode = keycode;
            keyEventShift =  getKeyShift(e);

            // Java's VK_ENTER (10) is reported as 13, and codes 155 and 127 are rewritten to 45
            // and 46 before keydown fires.
            if (keycode == e.VK_ENTER)
                keyEventCode = 13;
            else
            if (keyEventCode == 155)
                keyEventCode = 45;
            else
            if (keyEventCode == 127)
                keyEventCode = 46;
           fireEvent(5);
        }
   }


   /**
    * At design time, when disabled or when hidden, no keyup fires. Tab (9) is never reported;
    * other codes get the same rewriting as in keyPressed.
    */
   public void keyReleased(KeyEvent e)
   {
       int i = 0;
       if(!Beans.isDesignTime() && isEnabled() && visible)
       {
           i = e.getKeyCode();
           if(i != 9)
           {
              keyEventShift = getKeyShift(e);
              keyEventCode = i;

              if (keyEventCode == e.VK_ENTER)
                keyEventCode = 13;
               else
              if (keyEventCode == 155)
                keyEventCode = 45;
               else
              if (i == 127)
                 keyEventCode = 46;
              fireEvent(7);
           }
           keycode = i;
           if(keycode == 9)
              return;
       }
   }

   /**
    * Stores every typed character except Tab and fires keypress.
    */
   public void keyTyped(KeyEvent e)
   {
     char c=e.getKeyChar();
      if (c=='\t')
               return;
      if (c!='\t') {
         keyEventChar = c;
         fireEvent(6);
      }
   }


   public void keydown()
   { }

   public void keypress()
   { }

   public void keyup()
   { }

   /**
    * Reports whether the pointer is still over the zone that was pressed, keeping the dark track
    * while it is and repainting it light when it has left.
    */
   boolean locationtypenotchange(MouseEvent mouseevent)
   {
      int i = geteventlocation(mouseevent);
      if(savetype == i)
      {
         pressLargeZone = true;
         return true;
      } else {
         pressLargeZone = false;
         repaint();
         return false;
      }
   }

   public void lostfocus()
   { }

   /**
    * Counts a click only on list rows and only when the press-release pair took at most 280 ms.
    * Two such clicks on the same row within 600 ms open that row, so clicks at 1000 and 1400 ms
    * qualify.
    */
   public void mouseClicked(MouseEvent mouseevent)
   {
      long l = 0;
      int i = 0;
      if(!isEnabled())
         return;
      if(((isEnabled()) && (visible)) && (geteventlocation(mouseevent) == 0))
      {
         if((releasetime - presstime) <= 280L)
	         i = 1;
         else
	         i = -1;
         if(i > 0)
         {
            l = lastclicktime;
            lastclicktime = mouseevent.getWhen();
            int j = saveitemindexforclick;
            saveitemindexforclick = dirindex;
            int k = dirindex;
            if((lastclicktime - l <= 600L) && (k == j) && clickbegin)
            {
               // dirindex -1 is the folder already shown, so double-clicking it changes nothing.
               if(dirindex != -1) //不是当前目录
               {
                  try{
                     setPath(getListWithIndex(k));
                     parent.addProgramFile(this,getPath());
                     repaint();
                  }catch (Exception exception) {
                  }
                }
                  // The double-click consumes clickbegin, so a third click starts a new pair.
                  clickbegin = false;
                  return;
               }
               clickbegin = true;
        }
     }
   }

   public void mouseDragged(MouseEvent mouseevent)
   {
      if(((isEnabled()) && (visible)))
      {
          int i = mouseevent.getX();
          int k = mouseevent.getY();
          int l = 0;

          // Dragging the thumb scales the pointer offset by (max - min) over the free track
          // height. With bordheight 110, bordadd 2, arrows 15 and a thumb of 33, the free height
          // is 43, so 20 pixels with max - min = 6 move 2 rows.
          if(savetype == 6)
          {
              // A drag further past an end the thumb already sits at is ignored.
              if((savescrollvalue == min) && (k <= pressy))
              return;
              if((savescrollvalue == max) && (k >= pressy))
              return;
              int j = k - pressy;
              double rate1 = 1.0D * j * (max - min);
              double rate = bordheight - (bordadd << 1) - (sideheight << 1) - (buttonbottom - buttontop);         //剩余高度
              double rate2 = rate1 / rate;
              scrollvalue = savescrollvalue + (int)rate2;
              if(scrollvalue < min)
                  scrollvalue = min;
              else{
                  if(scrollvalue > max)
                      scrollvalue = max;
              }
              repaint(bordadd, bordadd,  bordwidth - (bordadd << 1),  bordheight - (bordadd << 1));
          } else if((savetype > 1) && (savetype < 6))
          {
              // Once the held zone reaches its limit, it waits for the first step to finish and
              // then ends the repeat thread; otherwise the thread keeps receiving drag events only
              // while the pointer stays in the pressed zone.
              if(isend())
              {
                  if(havenotdoonetime && newthreadforpress != null)
                     while(havenotdoonetime)
                     {
                        try
                        {
                           Thread.sleep(50L);
                        }
                        catch (InterruptedException interruptedexception)
                        { }
                     }
                  if(newthreadforpress != null)
                  {
                     newthreadforpress.stop();
                     newthreadforpress = null;
                  }
              } else {
                  l = geteventlocation(mouseevent);
                  if(newthreadforpress != null)
                  {
                      if(savetype == l)
                          newthreadforpress.function(mouseevent);
                      else{
                           newthreadforpress.stop();
                           newthreadforpress = null;
                      }
                  }
              }
          } else if((savetype == 0) || (savetype == 1))
          {
              mouseEventX = i;
              mouseEventY = k;
              mouseeventcomp(mouseevent);
              // button stays 0 when neither button bit is set, and is then reported as 1.
              if(button == 0)
                 button = 1;
              fireEvent(10);
          }
          // A drag that began on a row moves the selection with the pointer and repaints only when
          // the row changes.
          if(isListZoneDragged  && (geteventlocation(mouseevent ) == 0))
          {
             if(listindex != dirindex)
             {
               listindex = dirindex;
               repaint();
             }
          }
      }
   }


   public void mouseEntered(MouseEvent mouseevent)
   {
   }

   /**
    * Leaving the control stops any repeat thread and paints the arrows and track unpressed at
    * once.
    */
   public void mouseExited(MouseEvent mouseevent)
   {
      if(newthreadforpress != null)
      {
         newthreadforpress.stop();
         newthreadforpress = null;
         pressLargeZone = false;
         pressSmallZone = false;
         Graphics temp = this.getGraphics();
         if(temp != null)
         {
            paint(temp);
            temp.dispose();
         }
      }
   }
   /**
    * Lets mouseMoved record the time of the first move only once.
    */
   boolean isloc = true;
   long tooltipfirstshowtime = 0;
   /**
    * Forwards the move as a mousemove event when the last press was on the list; i and j are
    * positions computed from the component's location and are not stored.
    */
   public void mouseMoved(MouseEvent mouseevent)
   {
      long currenttime = System.currentTimeMillis();

      if(savetype == 0)
      {
         mouseeventcomp(mouseevent);
         mouseEventX = mouseevent.getX();
         mouseEventY = mouseevent.getY();
         fireEvent(10);
      }
      int cw,ch;
      Dimension componentwh = this.getSize();//component(list)'s width and height

      int curx =  this.getLocation().x + this.getParent().getLocation().x;
      int cury =  this.getLocation().y + this.getParent().getLocation().y;
      int i = curx + mouseevent.getX() + 8;//mouseevent point's corrdinator
      int j = cury+ componentwh.height + 4 ;//mouseevent point's corrdinator
      if(mouseevent.getY() <= componentwh.height / 2)
        j = cury- 24;
        if (isloc) {
            isloc = false;
            tooltipfirstshowtime = currenttime;
        }
   }

   /**
    * A press on the owner's source list deselects the owner's selected vbplist entry, enables the
    * ASP conversion controls and disables the conversion and run controls.
    */
   public void mousePressed(MouseEvent mouseevent)
   {
      if(mouseevent.getSource() == parent.srcdirlist)
      {
         convlist.vbplist.deselect(parent.selectednum);
         parent.ASPtoJava.setEnabled(true);
         parent.asptojavamenu.setEnabled(true);

         parent.conversion.setEnabled(false);
         parent.convertmenu.setEnabled(false);

         parent.run.setEnabled(false);
         parent.runmenu.setEnabled(false);

         parent.isallasp = true;
      }

      if(!shouldisMousePressEvent)
         return;

      // Any repeat thread left from an earlier press is stopped before the new zone is examined.
      if(newthreadforpress != null)
      {
          newthreadforpress.stop();
          newthreadforpress = null;
      }
      isListZoneDragged = false;
      if(((isEnabled()) && (visible)))
      {
          pressx = mouseevent.getX();
          pressy = mouseevent.getY();
          int i = geteventlocation(mouseevent);
          // Presses on list rows request focus; scrollbar and border presses do not.
          if(i != -1)
	       {
	          if(i < 2)
	   	        if(dragmode == 0)
                     requestFocus();       //获得焦点
	       }
         savetype = i;
         // Border and outside presses (7 and 8) and the empty scrollbar area (-1) are stored in
         // savetype and otherwise ignored.
         if((i < 0) || (i > 6))
            return;
	      if(((i < 6) && (i > 1)))
         {
            if(i < 4)
	            pressSmallZone = true;
            else
	            pressLargeZone = true;
            repaint();
            // An arrow already at its limit shows as pressed but starts no repeat thread.
            if((((i == 2) && (scrollvalue == min)) || ((i == 3) && (scrollvalue == max))))
            {
               newthreadforpress = null;
	            return;
            }
            // The thread runs at two priority levels above the event thread, and yield gives it a
            // chance to run before this handler returns.
            havenotdoonetime = true;
            newthreadforpress = new mythreadfordir(this, mouseevent,i,Thread.currentThread().getPriority() + 2 );
            newthreadforpress.start();
            Thread.yield();
        } else {
           if(i == 6)
	           savescrollvalue = scrollvalue;
           else
           {
                if((i == 0) || (i == 1))
                {
                    // Selects the pressed row and repaints only the list area, leaving out the
                    // 15-pixel scrollbar column when one is shown; presstime starts the timing of
                    // the click.
                    if (i == 0)
                    {
                         int temp = listindex;
                         listindex = dirindex;
                         isListZoneDragged = true;
                         if(temp != listindex)
                         {
                            if ( havescrollbar ) {
                               repaint(bordadd, bordadd, bordwidth - bordadd*2 - 15,  bordheight - bordadd*2);
                            } else {
                               repaint(bordadd, bordadd, bordwidth - bordadd*2,  bordheight - bordadd*2);
                            }
                         }
                        presstime = mouseevent.getWhen();
                    }
                    mouseeventcomp(mouseevent);
        	         mouseEventX = pressx;
        	         mouseEventY = pressy;
        	         fireEvent(9);
                }
          }
       }
     }
     shouldisMousePressEvent = false;
   }

   /**
    * Releases end any repeat thread and restore the unpressed look. On the list, the release time
    * is recorded before mouseClicked reads it, and mouseup and click fire on every release there.
    */
   public void mouseReleased(MouseEvent mouseevent)
   {
      shouldisMousePressEvent = true;
      if(((isEnabled()) && (visible)))
      {
          if((savetype > 1) && (savetype < 6) )
          {
               // Waits for the repeat thread's first step, so that even a short press moves the
               // list once.
               if(havenotdoonetime && (newthreadforpress != null))
     		         while(havenotdoonetime)
                   {
                      try
                      {
                         Thread.sleep(50L);
                      }
                      catch (InterruptedException interruptedexception)
                      { }
                   }
               pressLargeZone =  false;
               pressSmallZone =  false;
               repaint();
          }else{
             if(savetype == 0)
             {
                releasetime = mouseevent.getWhen();
        	      mouseeventcomp(mouseevent);
        	      mouseEventX = mouseevent.getX();
        	      mouseEventY = mouseevent.getY();
        	      fireEvent(11);
        	      fireEvent(1);
             }
        }
      }
      if(newthreadforpress != null)
      {
          newthreadforpress.stop();
          newthreadforpress = null;
      }
      isListZoneDragged = false;
   }


   public void mousedown()
   { }

   /**
    * Turns the event's modifier bits into modif (Shift 1, Ctrl 2, Alt 4, as in getKeyShift) and
    * button. BUTTON1_MASK (16) gives 1, and bit 4, which AWT uses for both META_MASK and
    * BUTTON3_MASK, gives 2.
    */
   private void mouseeventcomp(MouseEvent event)
   {
       int i = 0;
       modif = 0;
       button = 0;
       i = event.getModifiers();
       boolean flag = (i & 1) != 0;
       boolean flag1 = (i & 2) != 0;
       boolean flag2 = (i & 8) != 0;
       boolean flag3 = (i & 0x10) != 0;
       boolean flag4 = (i & 4) != 0;
       flag2 = (i & 8) != 0;
       if(flag)
          modif |= 1;
       if(flag1)
          modif |= 2;
       if(flag2)
          modif |= 4;
       if(flag3)
          button |= 1;
       if(flag4)
          button |= 2;
   }

   public void mousemove()
   { }

   public void mouseup()
   { }

    /**
     * Draws into the offscreen image and copies it in one call; when no image can be made, such as
     * at zero size, it draws straight onto g.
     */
    public  synchronized void paint(Graphics g)
    {
    	if(validateImage())
        {
        	Graphics gimg = offscreen.getGraphics();
        	draw(gimg);
        	g.drawImage(offscreen,0,0, this);
        	gimg.dispose();
    	}else
    		draw(g);
    }

  /**
   * Normalizes slashes, picks the drive, resolves the path against the current one, and lists it
   * if it is a directory. null throws "94:Invalid use of Null" and "" does nothing. When the
   * target is not a directory, "Path not Found" is thrown before drive, path or the listing
   * change.
   */
  public void setPath(String str) throws Exception
  {
     int i = 0;
     String tstr = path;
     if(str == null)
	     throw new Exception("94:Invalid use of Null");
     String dstr = null;
     if(str.length() == 0)
         return;
     newpath = new String(str);
     newpath = newpath.replace('/',sepchar);  //统一
     newpath = newpath.replace('\\',sepchar);
     // On drive systems "D:" or "D:\x" select drive "D:", and any other form keeps the current
     // drive. A two-character "1:" leaves dstr null.
     if(havedrive)
     {
              i = newpath.indexOf(sepchar);
              if(i == -1)
              {
                if(newpath.length() == 2 && newpath.charAt(1) == ':')
                  {
                      char achar = newpath.charAt(0);
                      if ((achar >= 'a' && achar <= 'z') || (achar >= 'A' && achar <= 'Z')) {
                        dstr = new String(newpath);
                      }
                  }
                  else{
                      dstr = new String(drive);
                  }
              }else{
                  if((i == 2) && (newpath.charAt(1) == ':'))
                  {
                      char achar = newpath.charAt(0);
                      if ((achar >= 'a' && achar <= 'z') || (achar >= 'A' && achar <= 'Z')) {
                            dstr = newpath.substring(0,2);
                      }
                  } else {
       		        dstr = new String(drive);
                  }
              }
    }

     newpath = new FileforDir(newpath,havedrive,dstr,path).getAbsolutePath();   //与前目录的相对路径试验
     if(!new FileforDir(newpath,havedrive,dstr,"").isDirectory())
   	    throw new Exception("Path not Found");
     // Drops the last character before listing, as finddirectorty does with its own absolute path.
     newpath = newpath.substring(0,newpath.length() - 1); // 最后不要sepchar
     if(dstr != null)
   	    drive = new String(dstr);
     finddirectorty();
     repaint();
     // fires change only after the new listing and repaint succeed.
     fireEvent(0);
 }

   /**
    * Skips the default clear-then-paint of Component.update, so the buffered image is copied
    * straight over.
    */
   public synchronized void update(Graphics g)
   {
   		paint(g);
   }

 /**
  * Creates the offscreen image again whenever the component size differs from it; it returns false
  * for a zero-size component or when creation throws.
  */
 private boolean validateImage()
 {
     try{
         Dimension d = this.getSize();
         if(offscreen == null || offscreen.getWidth(this)!= d.width ||
        offscreen.getHeight(this)!= d.height){
         if(d.width > 0 && d.height > 0) {
         		offscreen = this.createImage(d.width, d.height);
                 }else {
                   return false;
                  }
            }
         return true;
     }catch(Exception e){return false;}
 }
}
