/*
 * Builds the main window of a converter that turns Visual Basic project files and ASP pages in a
 * chosen source directory into Java, then compiles and runs the result. Button, menu, key and
 * mouse events all lead to the do_* methods, and each of these starts a worker. PrimeThread
 * converts VB projects, ASPtoJavaThread converts one ASP page, and execute compiles and launches a
 * converted program. Each worker disables the controls when it starts and turns them back on in
 * its Stop or stop. Per-project classpath and main-class settings are cached in vbpclasspath and
 * mainclasspath, keyed by full file path, and are saved to a .ibx file beside the project. On
 * Windows a background sreach_driver keeps both drive choosers up to date.
 */
package converter;

import admin.ApplicationContent;
import admin.ApplicationInterface;

import synetix.convertasp;

import convert.jsp.jspGenerator;
import convert.jsp.statusStream;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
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
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.tools.javac.Main;

/**
 * The main class in Instant Converter
 */
public class convlist extends Frame implements MouseListener, MouseMotionListener, KeyListener, TextListener, ActionListener, ItemListener {
    /**
     * Output directory captured by the ASP branch of do_start; every .java file under it is
     * compiled.
     */
    private String des_dir = null;
    /**
     * Classpath for compiling. It starts as the JVM's own class path. The ASP compile in do_start
     * may replace it with the option dialog's value and then appends the output directory.
     * execute.run puts further entries in front of it.
     */
    public String pathclass = System.getProperty("java.class.path");
    /**
     * Full paths of the .java files that find_java collects for the ASP compile loop in do_start.
     * The list is cleared before each collection.
     */
    public Vector javafile = new Vector();
    /**
     * True until the first ASPtoJavaThread of a request has generated the application servlet.
     * actionPerformed and the list double-click reset it to true before each ASP conversion
     * request.
     */
    private boolean isfirstasp = true;
    /**
     * When true, ASP pages are turned into JSP pages by jspGenerator instead of into _<name>.java
     * classes.
     */
    public boolean isasp2jsp;
    /**
     * True means the ASP action converts every .asp file under filepath. It is cleared as soon as
     * the user selects, clicks or tabs into an entry of the source file list.
     */
    public boolean isallasp;
    public boolean iserror;
    /**
     * Index of the entry last chosen in the source list. It is restored after a Tab key and after
     * a single-page ASP conversion.
     */
    public int selectednum;
    Font font1;
    public boolean isapplet = false;
    /**
     * Target zip path for "Build Release Package". The converter receives it only while zipzip is
     * set.
     */
    String Zipfilename = null;
    /**
     * Output path of the last VB conversion. do_start hands it to execute as the directory holding
     * the compiled classes.
     */
    public String runrun = null;
    /**
     * Current output directory. addProgramFile sets it for the output-side tree and
     * SynchronizeSrcAndOut sets it as well; conversions write there and output.log goes there.
     */
    public String path;
    private String appName = null;

    TextField srcDirT;
    TextField outDirT;

    Panel mainP;
    MenuBar menuconver;
    Menu filemenu, runmenu, toolsmenu, helpmenu, viewmenu, nullmenu;
    MenuItem savemenu, convertmenu, asptojavamenu, packagemenu,
            saveOutputAsMni, exitmenu, startmenu,
            endmenu, optionmenu, aboutmenu, syncBmenu;
    MenuShortcut ctrlsave, ctrloutput, ctrlconver,
            ctrloption, ctrlexit, ctrlstart, ctrlasptojava;
    CheckboxMenuItem outputmenu;

    /**
     * These lists are static so that the static ASPtoJavaThread and the inner execute class can
     * use them directly. As a result only one window's lists exist at a time.
     */
    static LList vbplist;
    static LList javalist;
    static List outputlist;

    Label source, outdir;
    Button conversion, show, run, option, exit, help,
            ASPtoJava, syncB;
    boolean additem = false;
    /**
     * Last accepted indexes of the output and source drive choosers. itemStateChanged falls back
     * to them when setting a tree to the chosen drive fails.
     */
    int srcindex = 0, oldindex = 0;
    String dir;

    execute excu;

    String filename = null;
    /**
     * Source directory whose project files fill vbplist. Selected names are joined to it to form
     * full paths.
     */
    public String filepath;
    String dirlever;
    /**
     * Timestamps in milliseconds used by mousePressed and mouseReleased to detect a double click
     * in the source list.
     */
    long pressedTime, releasedTime;

    Choice choice, srcchoice;
    /**
     * Set by mousePressed when a double click is detected. mouseReleased consumes it and always
     * clears it.
     */
    boolean dbclick, listdbclick;
    public boolean is_win;
    DirList dirlist, srcdirlist;
    Option optiondialog;
    Option2 optiondialog2;
    sreach_driver sreach;
    /**
     * Only the first addProgramFile call fills the source list; later calls only move filepath.
     */
    boolean is_frist;
    LLine line1, line2;
    int heightc = 0;
    /**
     * User classpath per project, keyed by full project path. An empty string records a classpath
     * that was cleared on purpose, as opposed to a missing entry.
     */
    Hashtable vbpclasspath = new Hashtable();
    /**
     * Project whose settings were last loaded. When the user moves to another file,
     * SaveBeforeClassPath compares its cached classpath with its .ibx file.
     */
    String beforefile = null;
    /**
     * True while the running PrimeThread builds a release package instead of doing a plain
     * conversion. PrimeThread.Stop resets it.
     */
    boolean zipzip = false;
    /**
     * Last directory text accepted in the non-Windows source and output fields. It is put back
     * when a newly typed path is rejected.
     */
    String srctext = null, outtext = null;
    /**
     * Package name per project path. PrimeThread reads it to choose the converter's package name.
     */
    Hashtable packname = new Hashtable();
    /**
     * Set when any page of an all-ASP batch reports an error. do_asptojava prints the batch result
     * from it and then clears it.
     */
    private boolean condirerror = false;
    String serverport = "";
    boolean HttpServer_Start = false;

    private String mainclass;
    private boolean app = true;
    private boolean applet;
    private boolean mywin;
    private boolean packed;
    private String userclass;
    private String packagename;
    private boolean cheState = false;
    /**
     * Main class per project path. setState fills it and the conversions read it.
     */
    private Hashtable mainclasspath = new Hashtable();
    private PrimeThread pt = null;
    private ASPtoJavaThread ajt = null;

    Thread configThread;
    /**
     * Set by checkLicense for evaluation copies. exit adds the time since startTime to the stored
     * usage total.
     */
    boolean isEvaluation = false;
    long startTime;

    String browser = null;
    ChooseFileDlg chooseBrowser = null;
    /**
     * Browser process started by connectBrowser. It is kept so that a second help browser is
     * refused while this one runs, and so that exit can destroy it.
     */
    Process helpProc = null;

    /**
     * Converter instances created by reflection through load_converter. inf1 is loaded once and
     * reused for VB projects, while ASPtoJavaThread loads inf2 again for every page.
     */
    public static ConvInterface inf1 = null;
    public static ConvInterface inf2 = null;

    public convlist() {
        super(" Instant Converter");
        setLayout(null);
        // Creates the native peer early so that getInsets and getFontMetrics, used below for
        // sizing, return real values.
        addNotify();

        String os = System.getProperty("os.name");
        // is_win decides between drive-letter Choice widgets and free-text path fields. It also
        // decides whether the drive poller runs at all.
        if (os.indexOf("Windows") != -1 || os.indexOf("OS") != -1) is_win = true;
        else is_win = false;
        is_frist = true;
        font1 = new Font("Dialog", Font.BOLD, 10);
        listdbclick = false;

        setBackground(Color.lightGray);
        vbplist = new LList(8);
        source = new Label(" Program Source");
        outdir = new Label("Output Directory");
        // The drive choosers exist only on Windows. Other systems get the srcDirT and outDirT text
        // fields, which are created when the panels are built.
        if (is_win) {
            srcchoice = new Choice();
            srcchoice.addItemListener(this);
            choice = new Choice();
            choice.addItemListener(this);
        }
        javalist = new LList(8);
        outputlist = new List();
        option = new Button("    Option     ");
        conversion = new Button("    VBtoJava   ");
        ASPtoJava = new Button("    Convert  ASP    ");
        run = new Button("Compile Java");
        exit = new Button("Exit");
        help = new Button("Help");
        show = new Button("Show Details >>");
        syncB = new Button("Synchronize");
        menuconver = new MenuBar();

        nullmenu = new Menu();
        ctrlconver = new MenuShortcut(118, false);
        ctrlasptojava = new MenuShortcut(97, false);
        ctrlsave = new MenuShortcut(115, false);
        ctrloutput = new MenuShortcut(112, false);
        ctrloption = new MenuShortcut(111, false);
        ctrlexit = new MenuShortcut(101, false);
        ctrlstart = new MenuShortcut(114, false);

        filemenu = new Menu("File");
        menuconver.add(filemenu);
        savemenu = new MenuItem("Save", ctrlsave);
        saveOutputAsMni = new MenuItem("Save Output As...");
        convertmenu = new MenuItem("VBtoJava", ctrlconver);
        asptojavamenu = new MenuItem("ASPtoJava", ctrlasptojava);
        packagemenu = new MenuItem("Build Release Package...");
        exitmenu = new MenuItem("Exit", ctrlexit);
        filemenu.add(savemenu);
        filemenu.add(saveOutputAsMni);
        filemenu.add(convertmenu);
        filemenu.add(asptojavamenu);
        filemenu.add(packagemenu);
        filemenu.addSeparator();
        filemenu.add(exitmenu);

        runmenu = new Menu("Compile");
        menuconver.add(runmenu);
        startmenu = new MenuItem("Start", ctrlstart);
        endmenu = new MenuItem("End");
        runmenu.add(startmenu);
        runmenu.add(endmenu);
        // End is enabled only once execute has launched a program, because it kills that process.
        endmenu.setEnabled(false);

        toolsmenu = new Menu("Tools");
        menuconver.add(toolsmenu);
        optionmenu = new MenuItem("Options...", ctrloption);
        toolsmenu.add(optionmenu);

        viewmenu = new Menu("View");
        menuconver.add(viewmenu);
        outputmenu = new CheckboxMenuItem("Output");
        viewmenu.add(outputmenu);
        syncBmenu = new MenuItem("Synchronize");
        viewmenu.add(syncBmenu);

        helpmenu = new Menu("Help");
        menuconver.add(helpmenu);
        aboutmenu = new MenuItem("About Instant Converter");
        helpmenu.add(aboutmenu);
        aboutmenu.addActionListener(this);

        exitmenu.addActionListener(this);
        startmenu.addActionListener(this);
        endmenu.addActionListener(this);
        optionmenu.addActionListener(this);
        outputmenu.addItemListener(this);
        syncBmenu.addActionListener(this);
        savemenu.addActionListener(this);
        saveOutputAsMni.addActionListener(this);
        convertmenu.addActionListener(this);
        asptojavamenu.addActionListener(this);
        packagemenu.addActionListener(this);
        srcdirlist = new DirList(this);
        srcdirlist.setFont(font1);
        dirlist = new DirList(this);
        dirlist.setFont(font1);
        if (is_win) {
            // The poller fills both choosers with the drives that exist, and getCurrent preselects
            // the drive of the working directory.
            sreach = new sreach_driver(choice, srcchoice);
            getCurrent();
        }

        addWindowListener(new WindowCloseHandler(this));

        vbplist.setForeground(Color.black);
        javalist.setForeground(Color.black);
        outputlist.setForeground(Color.black);

        vbplist.setBackground(Color.white);
        javalist.setBackground(Color.white);
        outputlist.setBackground(Color.white);

        vbplist.addMouseListener(this);
        vbplist.addItemListener(this);
        vbplist.addKeyListener(this);
        // The source list has two action listeners: AL, and the frame itself. Both run on a double
        // click or on Enter.
        vbplist.addFocusListener(new FL_vbplist());
        vbplist.addActionListener(new AL());
        javalist.addMouseListener(this);
        javalist.addFocusListener(new FL2());
        javalist.addActionListener(this);
        if (is_win) {
            srcchoice.addFocusListener(new FL_srcchoice());
            choice.addFocusListener(new FL_choice());
        }
        outputlist.addFocusListener(new FL3());

        conversion.addActionListener(this);
        conversion.addKeyListener(this);
        show.addActionListener(this);
        show.addKeyListener(this);

        run.addActionListener(this);
        run.addKeyListener(this);
        option.addActionListener(this);
        option.addKeyListener(this);
        ASPtoJava.addActionListener(this);
        ASPtoJava.addKeyListener(this);
        help.addActionListener(this);
        help.addKeyListener(this);
        exit.addActionListener(this);
        exit.addKeyListener(this);
        syncB.addActionListener(this);
        syncB.addKeyListener(this);

        line1 = new LLine();
        line2 = new LLine();
        // The output list stays hidden and outside the layout until showDetails adds it below the
        // main panel.
        outputlist.setVisible(false);

        isasp2jsp = false;
        isallasp = true;

        // Compares the result of Snum.getSecKey on one constant with another constant, and exits
        // the program when they differ or the call throws.
        rufMalAuf();
        setMenuBar(menuconver);

        // One GridBagLayout and one constraints object are shared by every panel. Each add copies
        // the constraints as they are at that moment, so changing a field affects only the
        // components added after the change.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // Left column: label, drive chooser or path field, the source directory tree (which takes
        // the extra height), the file list, and the VB convert button.
        Container p = new Panel();
        p.setLayout(gbl);
        gbc.weightx = 1.0;
        gbc.weighty = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 20, 0, 0);
        p.add(source, gbc);
        gbc.insets = new Insets(0, 20, 10, 0);
        if (is_win) {
            p.add(srcchoice, gbc);
        } else {
            srcDirT = new TextField();
            srcDirT.addActionListener(this);
            p.add(srcDirT, gbc);
        }
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 20, 5, 0);
        p.add(srcdirlist, gbc);
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 20, 10, 0);
        p.add(vbplist, gbc);
        gbc.insets = new Insets(0, 20, 0, 0);
        p.add(conversion, gbc);

        // Middle column of action buttons. Synchronize gets 60-pixel insets above and below so
        // that it sits apart from Option and Compile.
        Container p1 = new Panel();
        p1.setLayout(gbl);
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(60, 20, 60, 20);
        p1.add(syncB, gbc);
        gbc.insets = new Insets(5, 20, 10, 20);
        p1.add(option, gbc);
        gbc.insets = new Insets(5, 20, 20, 20);
        p1.add(run, gbc);

        // Right column, which mirrors the left one for the output directory and ends with the ASP
        // convert button.
        Container p2 = new Panel();
        p2.setLayout(gbl);
        gbc.insets = new Insets(0, 0, 0, 20);
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        p2.add(outdir, gbc);
        gbc.insets = new Insets(0, 0, 10, 20);
        if (is_win) {
            p2.add(choice, gbc);
        } else {
            outDirT = new TextField();
            outDirT.addActionListener(this);
            p2.add(outDirT, gbc);
        }
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 5, 20);
        p2.add(dirlist, gbc);
        gbc.weighty = 0;
        gbc.insets = new Insets(0, 0, 10, 20);
        p2.add(javalist, gbc);
        gbc.insets = new Insets(0, 0, 0, 20);
        p2.add(ASPtoJava, gbc);

        // Bottom row with Exit, Help and Show Details, separated by 70-pixel gaps.
        Container p3 = new Panel();
        p3.setLayout(new GridLayout(1, 3, 70, 10));
        p3.add(exit);
        p3.add(help);
        p3.add(show);

        // Stacks a rule line, the three columns, a second rule line and the button row. The frame
        // has a null layout, so mainP is placed by explicit bounds.
        mainP = new Panel();
        mainP.setLayout(gbl);
        mainP.setBounds(getInsets().left, getInsets().top, 510, 380);
        gbc.weighty = 0;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 10, 0);
        line1.setSize(1, 3);
        mainP.add(line1, gbc);
        gbc.gridwidth = 1;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.fill = GridBagConstraints.BOTH;
        mainP.add(p, gbc);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 0;
        gbc.weightx = 0;
        mainP.add(p1, gbc);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        mainP.add(p2, gbc);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        gbc.weightx = 1;
        gbc.insets = new Insets(15, 0, 15, 0);
        line2.setSize(1, 3);
        mainP.add(line2, gbc);
        gbc.insets = new Insets(0, 20, 30, 20);
        mainP.add(p3, gbc);
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(mainP, gbc);

        add(mainP);

        pack();

        optiondialog = new Option(this);
        optiondialog2 = new Option2(this);

        // Sizes the window to a 510 by 355 client area plus the insets and one line of the menu
        // font. showDetails repeats this formula, so the two must change together.
        FontMetrics fm = getFontMetrics(menuconver.getFont());
        Dimension dim = getToolkit().getScreenSize();
        setSize(510 + getInsets().left + getInsets().right, 355 + getInsets().top + getInsets().bottom + fm.getHeight());
        // Centres the window horizontally and places it a quarter of the way down the screen,
        // never at a negative position.
        setLocation(Math.max(0, (dim.width - this.getSize().width) / 2), Math.max(0, (dim.height - this.getSize().height) / 4));

        setVisible(true);
        // As the first call, this fills the source list with the project files of the working
        // directory.
        addProgramFile(null, System.getProperty("user.dir"));
        isfirstasp = true;
    }

    /**
     * Finds the .vbp or .mak suffix, opens <base>.ibx, and returns the text after the first
     * "classpath=" key, matched in any case. Any other name, a missing or empty file, a missing
     * key or any I/O error gives null. Example: C:\p\App.vbp reads C:\p\App.ibx, and if that
     * contains "CLASSPATH=lib\n" the result is "lib".
     */
    private String GetClassPath(String name) {
        String file;
        int ret = name.toLowerCase().lastIndexOf(".vbp");
        if (ret == -1)
            ret = name.toLowerCase().lastIndexOf(".mak");
        if (ret != -1) {
            file = name.substring(0, ret);
            try {
                File f = new File(file + ".ibx");
                if (!f.exists()) return null;
                RandomAccessFile raf = new RandomAccessFile(f, "rw");
                int len = (int) raf.length();
                if (len == 0) return null;
                byte[] buffer = new byte[len];
                raf.readFully(buffer);
                raf.close();
                String fname = new String(buffer);
                int r = fname.toLowerCase().indexOf("classpath=");
                if (r == -1) return null;
                // The value is everything after the 10-character "classpath=" key up to the end
                // of its line, trimmed.
                fname = fname.substring(r + 10);
                int nl = fname.indexOf("\n");
                if (nl != -1)
                    fname = fname.substring(0, nl);
                return fname.trim();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Loads userclass and mainclass for the selected project before the Option dialog opens.
     * Re-selecting the same file changes nothing. Otherwise the previous project's unsaved change
     * is offered for saving first. A cached value wins over the file, and a project read fresh
     * from disk starts with no main class.
     */
    private void GetClassPathFromIbx() {
        String fullfn = filepath + File.separator + vbplist.getSelectedItem();
        String shortfn = fullfn;
        if (fullfn.equals(beforefile)) return;
        SaveBeforeClassPath();
        beforefile = shortfn;
        if (vbpclasspath.containsKey(shortfn)) {
            userclass = (String) vbpclasspath.get(shortfn);
            mainclass = (String) mainclasspath.get(shortfn);
        } else {
            mainclass = null;
            userclass = GetClassPath(fullfn);
            // Only found values are cached, so a project without a .ibx entry is read from disk
            // again next time.
            if (userclass != null)
                vbpclasspath.put(shortfn, new String(userclass.toString()));
        }
    }

    /**
     * Asks about saving only when the cache and the .ibx file disagree. That means the file has a
     * classpath and the cached one is different, or the file has none and the cached one is not
     * blank. A file value with no cache entry counts as unchanged. Non-project files are skipped.
     */
    public void SaveBeforeClassPath() {
        if (beforefile == null) return;
        int ret = beforefile.toLowerCase().lastIndexOf(".vbp");
        if (ret == -1)
            ret = beforefile.toLowerCase().lastIndexOf(".mak");
        if (ret == -1) return;

        String bcp = (String) vbpclasspath.get(beforefile);
        String cp = GetClassPath(beforefile);
        if (cp != null) {
            if (bcp == null)
                return;
            if (cp.equals(bcp))
                return;
        } else {
            if ((bcp == null) || (bcp != null && bcp.trim().length() == 0))
                return;
        }
        MsgBox mbox = new MsgBox(this, "Instant Converter", " Do you want to save the change\n in the current project ? ",
                260, 1);

        // On status 4 the cached classpath is written to the .ibx. Any other answer drops the
        // cache entry, so the next load reads the file again.
        if (mbox.getStatus() == 4) {
            SaveClassPath(beforefile.substring(0, ret), bcp);
        } else {
            vbpclasspath.remove(beforefile);
        }
    }

    /**
     * Rewrites <filename>.ibx so that it holds a CLASSPATH line and keeps the other text. The old
     * content is read, the file is deleted, and a null classpath leaves it deleted. Otherwise the
     * text before the old key, the new line, and everything from the old line's newline onward are
     * written. Example: "A=1\nclasspath=x" with "y" becomes "A=1\nCLASSPATH=y\n". Errors are
     * ignored.
     */
    private void SaveClassPath(String filename, String classpath) {
        try {
            File f = new File(filename + ".ibx");
            String fname = null;
            if (f.isFile() && f.exists()) {
                RandomAccessFile raf = new RandomAccessFile(f, "rw");
                int len = (int) raf.length();
                if (len != 0) {
                    byte[] buffer = new byte[len];
                    raf.readFully(buffer);
                    fname = new String(buffer);
                }
                byte[] buffer = new byte[len];
                raf.writeBytes(new String(buffer));
                raf.close();
                f.delete();
            }
            if (classpath == null)
                return;
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            String str = "CLASSPATH=" + classpath + "\n";
            StringBuffer sb = new StringBuffer();
            if (fname != null) {
                int id = fname.toLowerCase().indexOf("classpath=");
                if (id != -1) {
                    sb.append(fname.substring(0, id));
                    sb.append(str);
                    String symbol = fname.substring(id);
                    int t = symbol.indexOf("\n");
                    if (t != -1) {
                        sb.append(symbol.substring(t));
                    }
                } else {
                    sb.append(str);
                }
            } else {
                sb.append(str);
            }
            raf.writeBytes(sb.toString());
            raf.close();
        } catch (Exception e) {
        }
    }

    /**
     * Save menu handler. It writes userclass to the selected project's .ibx and mirrors it in the
     * cache. A null value removes the cache entry, and non-project selections are ignored.
     */
    private void SaveClassPathToIbx() {
        String filename = filepath + File.separator + vbplist.getSelectedItem();
        String fullfn = filename;
        int ret = filename.toLowerCase().lastIndexOf(".vbp");
        if (ret == -1)
            ret = filename.toLowerCase().lastIndexOf(".mak");
        if (ret != -1)
            filename = filename.substring(0, ret);
        if (ret == -1) return;
        SaveClassPath(filename, userclass);
        if (userclass != null)
            vbpclasspath.put(fullfn, new String(userclass.toString()));
        else if (vbpclasspath.containsKey(fullfn))
            vbpclasspath.remove(fullfn);
    }

    /**
     * Synchronize source directory with output directory.
     */
    public void SynchronizeSrcAndOut() {
        // Copies the source drive or path text to the output side, then points the output tree at
        // the source tree's directory. A programmatic Choice.select fires no item event, so the
        // tree is set here explicitly. If setting it fails, path keeps its old value.
        if (is_win)
            choice.select(srcchoice.getSelectedItem());
        else
            outDirT.setText(srcDirT.getText());
        try {
            dirlist.setPath(srcdirlist.getPath());
            this.path = dirlist.getPath();
        } catch (Exception e) {
        }
    }

    /**
     * Opens a page in the user's browser without keeping the process. The browser is looked up in
     * runasp, then in the iconvert.ini file, then by asking the user. A failed launch asks again
     * until the user cancels.
     */
    void _connectHelp(String url) {
        if (browser == null) {
            browser = runasp.getBrowser();
            if (browser == null)
                browser = SysInfo.getINIString("Browser", "path",
                        SysInfo.getIb4jhome() + File.separator + "iconvert.ini");
            if (browser == null) {
                if (!promptForBrowser())
                    return;
            }
        }
        while (!launchBrowser(url, false)) {
            if (!promptForBrowser())
                break;
        }
    }

    /**
     * The first group of checks are separate ifs, so the source is compared further after an
     * action has run. The later groups return as soon as they match.
     */
    public void actionPerformed(ActionEvent e) {
        Object eo = e.getSource();
        if (eo.equals(conversion) || eo.equals(convertmenu))
            do_conversion();
        if (eo.equals(ASPtoJava) || eo.equals(asptojavamenu)) {
            isfirstasp = true;
            do_asptojava();
        }
        if (eo.equals(show))
            do_show();
        if (eo.equals(option) || eo.equals(optionmenu))
            do_option();
        if (eo.equals(help) || eo.equals(aboutmenu))
            do_help();
        if (eo.equals(exit) || eo.equals(exitmenu))
            do_exit();
        if (eo.equals(startmenu) || eo.equals(run))
            do_start();
        // Kills the program that execute launched, if any.
        if (eo.equals(endmenu)) {
            if (excu != null) {
                try {
                    excu.killed();
                } catch (Exception ex) {
                }
            }
            return;
        }
        // Asks for the zip target, then converts the selected project with the zip's directory as
        // output and zipzip set. Without a user classpath, the directory holding this class is
        // used instead. If that is also missing, a message is shown but the build goes on.
        // Cancelling the dialog returns before anything is cleared.
        if (eo.equals(packagemenu)) {
            FileDialog fd = new FileDialog(this, "Build Release Package", FileDialog.SAVE);
            fd.setFile("user.zip");
            fd.show();
            String file = fd.getFile();
            String dir = fd.getDirectory();
            if (userclass == null) {
                userclass = getIb4jHome();
                if (userclass == null) {
                    MsgBox.MessageBox(this, getTitle(), "Please set classpath !", 2, 1);
                }
            }
            if (dir == null && file == null) return;
            if (dir != null) {
                Zipfilename = dir.concat(file);
                try {
                    dirlist.setPath(dir);
                } catch (Exception ioe) {
                }
            } else {
                Zipfilename = file;
            }
            javalist.removeAll();
            outputlist.removeAll();
            showDetails(true);
            if (vbplist.getSelectedItem() == null && filename == null) {
                MsgBox.MessageBox(this, this.getTitle(), "File Select Error !", 2, 1);
            } else {
                filename = filepath + File.separator + vbplist.getSelectedItem();
                zipzip = true;
                mainclass = (String) mainclasspath.get(filename);
                try {
                    pt = new PrimeThread(app, applet, mywin, mainclass, outputlist, javalist, userclass, packed, dir, filename, vbplist, packagename, cheState, this);
                } catch (NoClassDefFoundError err) {
                }
                // filename is left non-null as a single space after starting. A later run is then
                // blocked by the selection check only when the list has no selected entry.
                filename = " ";
            }
            return;
        }
        if (eo.equals(savemenu)) {
            if (vbplist.getSelectedItem() != null || filename != null)
                SaveClassPathToIbx();
            return;
        }
        if (eo.equals(syncB) || eo.equals(syncBmenu)) {
            do_synchronized();
        }
        // The path fields exist only off Windows. Pressing Enter moves the tree to the typed path;
        // on failure the message is shown and the last accepted text is put back.
        if (!is_win) {
            if (eo.equals(outDirT)) {
                try {
                    dirlist.setPath(outDirT.getText().trim());
                    addProgramFile(dirlist, dirlist.getPath());
                    outtext = outDirT.getText().trim();
                } catch (Exception io) {
                    MsgBox.MessageBox(this, getTitle(), io.getMessage(),
                            2, 1);
                    if (outtext != null)
                        outDirT.setText(outtext);
                }
                return;
            }
            if (eo.equals(srcDirT)) {
                try {
                    srcdirlist.setPath(srcDirT.getText().trim());
                    addProgramFile(srcdirlist, srcdirlist.getPath());
                    srctext = srcDirT.getText().trim();
                } catch (Exception io) {
                    MsgBox.MessageBox(this, getTitle(), io.getMessage(),
                            2, 1);
                    if (srctext != null)
                        srcDirT.setText(srctext);
                }
                return;
            }
        }
        if (eo.equals(saveOutputAsMni)) {
            saveOutputAs();
            return;
        }

    }

    /**
     * Add the program files of the given directory to the source file list and adapt user's interface
     */
    public void addProgramFile(DirList el, String path) {
        // Called by the directory trees and the path handlers when a directory changes. For the
        // output tree it only records path. For the source side it resets the buttons: ASP on, VB
        // off until a file is chosen, compile off while there are no Java files. It then lists
        // matching files, but only on the first call; later calls just update filepath.
        if (el != null && el.equals(dirlist)) {
            this.path = path;
            return;
        }
        outputlist.removeAll();
        conversion.setEnabled(false);
        ASPtoJava.setEnabled(true);
        convertmenu.setEnabled(false);
        asptojavamenu.setEnabled(true);
        packagemenu.setEnabled(false);
        savemenu.setEnabled(false);
        beforefile = null;
        if (javalist.getItemCount() == 0) {
            run.setEnabled(false);
            runmenu.setEnabled(false);
        }
        if (is_frist) {
            File file = new File(path);
            is_frist = false;
            filepath = path;
            if (file != null) {
                String[] filelist = file.list();
                // An unreadable directory leaves filepath set and the list empty.
                if (filelist == null) return;
                for (int i = 0; i < filelist.length; i++) {
                    // Extensions are matched case-insensitively after trimming: .mak, .vbp, .vbw,
                    // .bas, .cls, .frm and .asp.
                    if (filelist[i].toLowerCase().trim().endsWith(".mak") ||
                            filelist[i].toLowerCase().trim().endsWith(".vbp") ||
                            filelist[i].toLowerCase().trim().endsWith(".vbw") ||
                            filelist[i].toLowerCase().trim().endsWith(".bas") ||
                            filelist[i].toLowerCase().trim().endsWith(".cls") ||
                            filelist[i].toLowerCase().trim().endsWith(".frm") ||
                            filelist[i].toLowerCase().trim().endsWith(".asp")) {
                        vbplist.addItem(filelist[i]);
                    }
                }
            }
        } else {
            filepath = path;
        }
    }

    /**
     * Validates the license file beside the archive that holds Snum. Status 0 shows an error and
     * exits, and status 1 continues silently. Status 2 is an evaluation copy, which either blocks
     * use or shows the remaining time and records the start of the session for exit.
     */
    public void checkLicense() {
        //To check license key and determine if this copy is an evaluation copy
        String ib4jhome = SysInfo.getIb4jhome();
        if (ib4jhome == null) {
            MsgBox.MessageBox(this, getTitle(), "Your installation is corrupt. Program will exit.", 2, 2);
            exit();
        }
        String fn = SysInfo.getPathByClassName("converter.Snum");
        String fn2 = fn;
        int n = fn.lastIndexOf(File.separator);
        if (n != -1) fn = fn.substring(0, n);
        fn += File.separator + "license";

        Snum s = null;
        try {
            s = new Snum();
        } catch (Exception e) {
            MsgBox.MessageBox(this, getTitle(), "Fatal Error !  Program will exit.", 2, 2);
            exit();
        }
        s.setLicenseFile(fn);
        s.setArchive(fn2);
        s.setEntry("hs/security/Snum.class");
        int days = 30; //evaluation length: 30 days
        s.setEvaluationTime(days);       //set evaluation time
        int status = s.checkValid();
        switch (status) {
            case 0:              //Invalid license file
                MsgBox.MessageBox(this, getTitle(), "The license key is incorrect or damaged.\nPlease reinstall the software or contact technical support.",
                        2, 2);
                exit();
                break;
            case 1:
                break;
            case 2:
                long usedtime = Snum.getUsedTime(ib4jhome + File.separator + "lib" + File.separator + "ic.properties");
                long timeleave = s.checkExpired();
                // Waits until the logo has loaded so that the dialog is built with the image
                // ready.
                Image logo = getToolkit().getImage(ib4jhome + File.separator + "gif" + File.separator + "logo.gif");
                MediaTracker mt = new MediaTracker(this);
                mt.addImage(logo, 0);
                try {
                    mt.waitForID(0);
                } catch (Exception e) {
                }
                MsgBox mbox = new MsgBox(this, getTitle(), "", null, 0, logo, false);
                mbox.setBackground(Color.white);
                // The evaluation ends when checkExpired returns -2, -1 or 0, or when the stored
                // usage exceeds days times 8 hours. For 30 days that limit is 864,000,000 ms, or
                // 240 hours.
                if (timeleave == -2L ||
                        timeleave == -1L ||
                        timeleave == 0L ||
                        usedtime > days * 8L * 3600000L) {
                    mbox.setMessage("You have exceeded the " + days + " day evaluation period.\n" +
                            "This evaluation copy is no longer functional.\n" +
                            "Please click on the 'Order' button to purchase\n" +
                            "a licensed copy or 'Exit' to exit.",
                            new Font("Serif", Font.PLAIN, 17), new Color(0, 0, 128));
                    mbox.setButtonSet(8193);

                    mbox.setVisible(true);
                    if (mbox.getStatus() == 1)
                        _connectHelp("http://www.converter-shop.example/order.html");
                    mbox.dispose();
                    mbox = null;
                    exit();
                    return;
                } else {
                    // Splits the remaining milliseconds into units. Example: 90,061,000 ms gives 1
                    // day, 1 hour, 1 minute and 1 second.
                    long d = timeleave / (1000 * 24 * 3600);
                    long h = (timeleave % (1000 * 24 * 3600)) / (1000 * 3600);
                    long mi = ((timeleave % (1000 * 24 * 3600)) % (1000 * 3600)) / (1000 * 60);
                    long se = (((timeleave % (1000 * 24 * 3600)) % (1000 * 3600)) % (1000 * 60)) / 1000;
                    mbox.setMessage("This evaluation copy of " + getTitle().trim() + " will expire in\n" +
                            d + " days " + h + " hours " + mi + " minutes and " + se + " seconds.\n" +
                            "Only a licensed version of the software may be used\n" +
                            "after expiration.\n" +
                            "To order " + getTitle().trim() + ", click on the 'Order' button.",
                            new Font("Serif", Font.PLAIN, 17), new Color(0, 0, 128));
                    mbox.setButtonSet(129);

                    mbox.setVisible(true);
                    if (mbox.getStatus() == 1)
                        _connectHelp("http://www.converter-shop.example/order.html");
                    mbox.dispose();
                    mbox = null;
                    isEvaluation = true;
                    startTime = System.currentTimeMillis();
                }
                break;
        }
    }

    /**
     * Checks a name from the option dialogs and returns it trimmed, or null after showing a
     * message. Blank input gives null silently. The first character must be a letter or an
     * underscore. For "Main Class" every later character must be a letter, digit or underscore;
     * for the classpath only a space or comma is rejected. Example: classpath "lib/a.jar" passes,
     * "/usr/lib" fails on its first character, and main class "My App" fails.
     */
    private String checkStr(String fn, String t) {
        int j, l;
        char ch;
        String str = fn.trim();
        l = str.length();
        if (l == 0) return null;
        ch = str.charAt(0);
        if (ch >= '0' && ch <= '9') {
            MsgBox.MessageBox(this, getTitle(), "Invalid " + t + " name", 2, 1);
            return null;
        }
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_') {
            for (j = 1; j < l; j++) {
                ch = str.charAt(j);
                if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') &&
                        (ch < '0' || ch > '9') && ch != '_') {
                    if (t.equals("Main Class")) {
                        MsgBox.MessageBox(this, getTitle(), "Invalid " + t + " name", 2, 1);
                        return null;
                    } else {
                        if (ch == ' ' || ch == ',') {
                            MsgBox.MessageBox(this, getTitle(), "Invalid " + t + " name", 2, 1);
                            return null;
                        }
                    }
                }
            }
            return str;
        } else {
            MsgBox.MessageBox(this, getTitle(), "Invalid " + t + " name", 2, 1);
            return null;
        }
    }

    /**
     * Opens the help page and keeps the process in helpProc. exitValue throws while the earlier
     * help browser is still running, and in that case a message is shown and nothing is opened.
     */
    void connectBrowser(String url) {
        if (helpProc != null) {
            try {
                helpProc.exitValue();
            } catch (IllegalThreadStateException se) {
                MsgBox.MessageBox(this, "Instant Converter", "An instance of your Browser is "
                        + "already running with Instant Converter online Help !"
                        , 2, 1);
                return;
            }
        }
        if (browser == null) {
            browser = runasp.getBrowser();
            if (browser == null)
                browser = SysInfo.getINIString("Browser", "path",
                        SysInfo.getIb4jhome() + File.separator + "iconvert.ini");
            if (browser == null) {
                if (!promptForBrowser())
                    return;
            }
        }
        while (!launchBrowser(url, true)) {
            if (!promptForBrowser())
                break;
        }
    }

    /**
     * The button label holds the state: "Convert ASP" starts a conversion and "Stop Convert"
     * cancels it. Starting converts the selected page if one was chosen; otherwise, with a source
     * directory set, it converts the whole tree after a confirmation.
     */
    public void do_asptojava() {
        if (ASPtoJava.getLabel().equals("    Convert  ASP    ")) {
            conversion.setEnabled(false);
            convertmenu.setEnabled(false);
            javalist.removeAll();
            outputlist.removeAll();
            showDetails(true);
            // The error is shown when no single page was chosen and there is no source directory,
            // or when a page was chosen but filename is null.
            if (!isallasp || filepath == null) {
                if (isallasp || filename == null) {
                    MsgBox.MessageBox(this, getTitle(), "File Select Error !", 2, 1);
                } else {
                    filename = filepath + File.separator + vbplist.getSelectedItem();
                    ajt = new ASPtoJavaThread(this, filename);
                }
            } else {
                int buttonid = MsgBox.MessageBox(this, getTitle(), "This will convert all ASP-Files under this directory,\nare you sure to do that?",
                        260, 1);
                // A dialog result of 256 cancels the batch.
                if (buttonid == 256) {
                    return;
                }
                try {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    ASPtoJava.setLabel("Stop Convert");
                    asptojavamenu.setLabel("Stop Conversion");
                    outputlist.addItem("Reading all ASP-Files under this directory:");
                    outputlist.addItem(filepath);
                    outputlist.addItem("Begin converting...");
                    // Runs the whole batch on the calling thread. find_aspfile waits for each
                    // page, so the summary and output.log below reflect every page.
                    find_aspfile(filepath);
                    saveOutput(this.path + File.separator + "output.log");
                    if (is_win)
                        srcchoice.setEnabled(true);
                    vbplist.setEnabled(true);
                    ASPtoJava.setLabel("    Convert  ASP    ");
                    asptojavamenu.setLabel("Convert  ASP");
                    option.setEnabled(true);
                    optionmenu.setEnabled(true);
                    savemenu.setEnabled(true);
                    run.setEnabled(true);
                    run.setLabel("Compile Java");
                    runmenu.setEnabled(true);
                    runmenu.setLabel("Compile");
                    startmenu.setEnabled(true);
                    endmenu.setEnabled(false);
                    if (!condirerror) {
                        outputlist.addItem("Convert all ASP-Files successfully");
                    } else {
                        outputlist.addItem("Convert ASP-Files failed");
                        condirerror = false;
                    }
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                } catch (Exception e) {
                }
                srcdirlist.requestFocus();
                return;
            }
        } else if (ASPtoJava.getLabel().equals("Stop Convert")) {
            ajt.stop();
            vbplist.addMouseListener(this);
            vbplist.addActionListener(this);
            if (is_win)
                srcchoice.setEnabled(true);
            vbplist.setEnabled(true);
            option.setEnabled(true);
            optionmenu.setEnabled(true);
            savemenu.setEnabled(true);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            ASPtoJava.setLabel("    Convert  ASP    ");
            asptojavamenu.setLabel("ASPtoJava");
            ajt = null;
            outputlist.addItem("Converter execution canceled by user.");
        }
    }

    /**
     * Uses the same label-as-state scheme as do_asptojava. "VBtoJava" converts the selected file
     * into path on a new PrimeThread, and any other label stops the running one.
     */
    public void do_conversion() {
        if (conversion.getLabel().equals("    VBtoJava   ")) {
            ASPtoJava.setEnabled(false);
            asptojavamenu.setEnabled(false);
            javalist.removeAll();
            outputlist.removeAll();
            showDetails(true);
            if (vbplist.getSelectedItem() == null && filename == null) {
                MsgBox.MessageBox(this, this.getTitle(), "File Select Error !",
                        2, 1);
            } else {
                filename = filepath + File.separator + vbplist.getSelectedItem();
                zipzip = false;
                mainclass = (String) mainclasspath.get(filename);
                try {
                    pt = new PrimeThread(app, applet, mywin, mainclass, outputlist, javalist, userclass, packed, path, filename, vbplist, packagename, cheState, this);
                } catch (NoClassDefFoundError err) {
                }
                filename = " ";
            }
        } else {
            // pt is the thread started by the last conversion request.
            pt.Stop();
            conversion.setLabel("    VBtoJava   ");
            convertmenu.setLabel("VBtoJava");
            pt = null;
            outputlist.addItem("Converter execution canceled by user.");
        }
    }

    /**
     * Stops the drive poller before the shared shutdown in exit.
     */
    public void do_exit() {
        if (sreach != null)
            sreach.stop();
        exit();
    }

    public void do_help() {
        outputlist.removeAll();
        // Expands the details only when they are collapsed, so the browser progress lines can be
        // seen.
        if (show.getLabel().equals("Show Details >>")) showDetails(show.getLabel().equals("Show Details >>"));
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        outputlist.addItem("Start browser...");
        connectBrowser(SysInfo.getIb4jhome() + File.separator + "docs" + File.separator + "index.htm");
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        outputlist.addItem("Open browser successfully");
    }

    /**
     * Loads the per-project settings, then opens the ASP option dialog when nothing is selected or
     * an .asp file is selected. Otherwise it opens the VB dialog, filled with the current values.
     */
    public void do_option() {
        GetClassPathFromIbx();
        if (vbplist.getSelectedItem() == null || vbplist.getSelectedItem().toLowerCase().endsWith(".asp")) {
            optiondialog2.setState2();
            optiondialog2.setVisible(true);
        } else {
            optiondialog.setState(app, applet, mywin, mainclass, packed, userclass, packagename, cheState);
            optiondialog.setVisible(true);
        }
    }

    public void do_show() {
        showDetails(show.getLabel().equals("Show Details >>"));
    }

    /**
     * The mode is chosen by which convert button is enabled. VB mode hands compiling and running
     * to an execute thread. ASP mode compiles every .java file under the output directory, in
     * process and one file at a time, and shows the compiler's messages.
     */
    public void do_start() {
        if (conversion.isEnabled()) {
            outputlist.removeAll();
            showDetails(true);
            if (javalist.getItemCount() == 0) {
                MsgBox.MessageBox(this, getTitle(), "Java File No Fonud", 2, 1);
            } else {
                excu = new execute(mainclass, app, isapplet, mywin, packed, userclass, this.outputlist, runrun, this.javalist, packagename, this);
            }
            outputlist.setVisible(true);
            return;
        }
        if (ASPtoJava.isEnabled()) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            outputlist.removeAll();
            showDetails(true);
            ASPtoJava.setEnabled(false);
            asptojavamenu.setEnabled(false);
            outputlist.addItem("Begin compiling Java-Files...");
            // A classpath from the ASP option dialog replaces the current one, and the output
            // directory is then appended so that generated classes can see each other.
            if (optiondialog2.cp != null)
                pathclass = optiondialog2.cp;
            des_dir = dirlist.getPath();
            pathclass += File.pathSeparator + des_dir;
            if (!javafile.isEmpty()) {
                javafile.removeAllElements();
            }
            find_java(des_dir);
            // The compiler's messages go to the output list.
            java.io.ByteArrayOutputStream messages = new java.io.ByteArrayOutputStream();
            Main javmp = new Main(messages, "javac");
            boolean compiled = true;
            String[] args = new String[4];
            for (int i = 0; i < javafile.size(); i++) {
                args[0] = "-classpath";
                args[1] = pathclass;
                args[2] = "-nowarn";
                args[3] = javafile.elementAt(i).toString();
                // The buffer is cleared for each file, so each file's messages are listed once.
                messages.reset();
                if (!javmp.compile(args))
                    compiled = false;
                StringTokenizer lines = new StringTokenizer(messages.toString(), "\r\n");
                while (lines.hasMoreTokens())
                    outputlist.addItem(lines.nextToken());
            }
            run.setEnabled(false);
            runmenu.setEnabled(false);
            ASPtoJava.setEnabled(true);
            asptojavamenu.setEnabled(true);
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            outputlist.addItem(compiled ? "Compile Java-Files successfully" : "Compile Java-Files failed");
            return;
        }
        // Reached only when neither convert button is enabled.
        MsgBox.MessageBox(this, getTitle(), "Failure run", 2, 1);
    }

    public void do_synchronized() {
        SynchronizeSrcAndOut();
    }

    /**
     * Exit Instant Converter
     */
    void exit() {
        // For evaluation copies, the session length is added to the stored usage total. The
        // absolute value keeps the duration positive even if the clock was set back, and a
        // negative stored total is not added.
        if (isEvaluation) {
            String home = SysInfo.getIb4jhome();
            if (home != null) {
                String fn = home + File.separator + "lib" + File.separator + "ic.properties";
                long usedTime = Snum.getUsedTime(fn);
                long duration = Math.abs(System.currentTimeMillis() - startTime);
                if (usedTime >= 0)
                    duration += usedTime;
                Snum.setUsedTime(fn, duration);
            }
        }
        // Saves the chosen browser path for the next start.
        if (browser != null) {
            SysInfo.setINIString("Browser", "path", browser,
                    SysInfo.getIb4jhome() + File.separator + "iconvert.ini");
        }
        if (helpProc != null) {
            try {
                helpProc.destroy();
            } catch (Exception e) {
            }
        }
        this.setVisible(false);
        this.dispose();
        // Clears the field before interrupting the thread, so code that checks configThread sees
        // it gone.
        if (configThread != null) {
            Thread tmp = configThread;
            configThread = null;
            tmp.interrupt();
        }
        System.exit(0);
    }

    /**
     * The file chosen in the source list decides which conversion is possible. An .asp file
     * enables ASP conversion; anything else enables VB conversion and the release package. The
     * method records the bare name and index, offers to save the previous project's settings, and
     * leaves all-ASP mode.
     */
    public void findASPorVB() {
        if (vbplist.getSelectedItem() == null) return;
        if (vbplist.getSelectedItem().toLowerCase().endsWith(".asp")) {
            ASPtoJava.setEnabled(true);
            asptojavamenu.setEnabled(true);
            conversion.setEnabled(false);
            convertmenu.setEnabled(false);
            packagemenu.setEnabled(false);
        } else {
            ASPtoJava.setEnabled(false);
            asptojavamenu.setEnabled(false);
            conversion.setEnabled(true);
            convertmenu.setEnabled(true);
            packagemenu.setEnabled(true);
        }
        filename = vbplist.getSelectedItem();
        selectednum = vbplist.getSelectedIndex();
        SaveBeforeClassPath();
        isallasp = false;
    }

    /**
     * Walks the directory tree depth first. Each .asp file found becomes filename and is converted
     * on its own thread, and the walk waits for that thread to finish before going on.
     */
    public void find_aspfile(String dir) {
        File f = new File(dir);
        String[] names = f.list();
        for (int i = 0; i < names.length; i++) {
            File f1 = new File(dir + File.separator + names[i]);
            if (f1.isDirectory()) {
                find_aspfile(dir + File.separator + names[i]);
            } else if (names[i].toLowerCase().endsWith(".asp")) {
                filename = dir + File.separator + names[i];
                ajt = new ASPtoJavaThread(this, filename);
                // One page at a time, so the batch's summary and output.log come after all pages.
                try {
                    ajt.join();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Walks the tree depth first and adds the full path of every name ending in ".java" to
     * javafile. The suffix test is case-sensitive.
     */
    public void find_java(String dir) {
        File f = new File(dir);
        String[] filename = f.list();
        for (int i = 0; i < filename.length; i++) {
            File f1 = new File(dir + File.separator + filename[i]);
            if (f1.isDirectory()) {
                find_java(dir + File.separator + filename[i]);
            } else if (filename[i].trim().endsWith(".java")) {
                javafile.addElement(new String(dir + File.separator + filename[i]));
            }
        }
    }

    /**
     * Selects the drive of the working directory in both choosers and records the indexes for
     * later fallback. Example: "C:\work" selects "C:".
     */
    public void getCurrent() {
        String filename = System.getProperty("user.dir");
        int i = filename.indexOf(":");
        if (i != -1 && is_win) {
            choice.select(filename.substring(0, i + 1));
            srcchoice.select(filename.substring(0, i + 1));
            oldindex = choice.getSelectedIndex();
            srcindex = srcchoice.getSelectedIndex();
        }
    }

    private String getIb4jHome() {
        // Directory that contains this class. The release package uses it as the classpath when
        // none is set.
        return SysInfo.getPathByClassName("converter.convlist");
    }

    /**
     * Determines the status of the specified path
     *
     * @param filepath the path of file.
     * @return status code: <br>1 - error; <br>2 - directory; <br>3 - file; <br>4 - none of normal like file or directory.
     */
    public int isFile(String filepath) {
        // A path that exists as neither a directory nor a file, for instance a missing one, gives
        // 4.
        File file = new File(filepath);
        if (file == null) return 1;
        else if (file.isDirectory()) return 2;
        else if (file.isFile()) return 3;
        else return 4;
    }

    /**
     * A failed drive change shows the error and selects the previous drive again. Choosing a file
     * in the source list switches the conversion mode and disables compiling, because the Java
     * list belongs to the earlier conversion.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (is_win) {
            if (ie.getSource() == choice) {
                String str = choice.getSelectedItem();
                try {
                    dirlist.setPath(str);
                    addProgramFile(dirlist, dirlist.getPath());
                    dirlist.requestFocus();
                    oldindex = choice.getSelectedIndex();
                } catch (Exception e) {
                    MsgBox.MessageBox(this, getTitle(), e.getMessage(), 2, 1);
                    choice.select(oldindex);
                }
            }
            if (ie.getSource() == srcchoice) {
                String str = srcchoice.getSelectedItem();
                try {
                    srcdirlist.setPath(str);
                    addProgramFile(srcdirlist, srcdirlist.getPath());
                    srcdirlist.requestFocus();
                    srcindex = srcchoice.getSelectedIndex();
                } catch (Exception e) {
                    MsgBox.MessageBox(this, getTitle(), e.getMessage(), 2, 1);
                    srcchoice.select(srcindex);
                }
            }
        }
        if (ie.getSource() == outputmenu) {
            showDetails(show.getLabel().equals("Show Details >>"));
            return;
        }
        if (ie.getSource() == vbplist) {
            findASPorVB();
            run.setEnabled(false);
            runmenu.setEnabled(false);
        }
    }

    public void keyPressed(KeyEvent ke) {
    }

    ;

    public void keyReleased(KeyEvent ke) {
        // Character.hashCode returns the char value itself, so keycode is the typed character. A
        // Tab character therefore equals VK_TAB.
        int keycode = Character.valueOf(ke.getKeyChar()).hashCode();
        Object k = ke.getSource();
        if (keycode == KeyEvent.VK_TAB) {
            if (k == vbplist) {
                // Restores the last chosen entry when Tab leaves the list, and refreshes the mode
                // when the list is not empty.
                vbplist.select(selectednum);
                if (vbplist.getItemCount() != 0)
                    findASPorVB();
            }
        }
    }

    public void keyTyped(KeyEvent ke) {
        int keycode = Character.valueOf(ke.getKeyChar()).hashCode();
        Object k = ke.getSource();
        // Character 13 is a carriage return, so pressing Enter on a focused button acts like
        // clicking it.
        if (keycode == 13) {
            if (k == conversion) {
                do_conversion();
            } else if (k == run) {
                do_start();
            } else if (k == syncB) {
                do_synchronized();
            } else if (k == ASPtoJava) {
                do_asptojava();
            } else if (k == show) {
                do_show();
            } else if (k == option) {
                do_option();
            } else if (k == help) {
                do_help();
            } else if (k == exit) {
                do_exit();
            }
        }
        if (keycode == KeyEvent.VK_TAB) {
            if (k == vbplist) {
                isallasp = false;
                vbplist.select(selectednum);
                filename = vbplist.getSelectedItem();
            }
        }
    }

    /**
     * Passes the browser path and the URL as separate arguments, so spaces in either need no
     * quoting. On failure it shows a message and returns false, and the callers then ask for a new
     * path.
     */
    boolean launchBrowser(String url, boolean keep) {
        try {
            String cmd[] = new String[]{browser, url};
            Process p = Runtime.getRuntime().exec(cmd, null);
            if (keep)
                helpProc = p;
            return true;
        } catch (Exception e) {
            MsgBox.MessageBox(this, "Instant Converter", "The path to your Browser is incorrect, please "
                    + "reenter it now."
                    , 2, 1);
            return false;
        }
    }

    /**
     * Creates the named class through its public no-argument constructor. A missing class, a
     * failed construction or a class that does not implement ConvInterface gives null.
     */
    public static ConvInterface load_converter(String converterClass) {
        try {
            return (ConvInterface)
                    (Class.forName(converterClass)).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public void mouseClicked(MouseEvent me) {

        if (me.getSource() == vbplist && vbplist.getSelectedItem() != null) {
            findASPorVB();
            return;
        }
    }

    public void mouseDragged(MouseEvent md) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mouseMoved(MouseEvent md) {
    }

    /**
     * A press less than 200 ms after the previous release, with a positive gap, counts as a double
     * click in the source list. Example: a release at 1000 ms and a press at 1150 ms give a gap of
     * 150, so it is a double click. Presses are timed only while one of the convert buttons is
     * enabled.
     */
    public void mousePressed(MouseEvent me) {
        if (conversion.isEnabled() || ASPtoJava.isEnabled()) {
            pressedTime = new Date().getTime();
            if (me.getSource() == vbplist && vbplist.getItemCount() != 0) {
                if (pressedTime - releasedTime < 200 && pressedTime - releasedTime > 0) {
                    listdbclick = true;
                }
            }
        }
    }

    public void mouseReleased(MouseEvent me) {
        if (conversion.isEnabled() || ASPtoJava.isEnabled())
            releasedTime = new Date().getTime();
        if (me.getSource() == vbplist && vbplist.getSelectedItem() != null) {
            isallasp = false;
        }

        // A double click converts the clicked file at once. An .asp file is converted as a single
        // ASP page, and any other file goes through PrimeThread into path.
        if (listdbclick) {
            javalist.removeAll();
            outputlist.removeAll();
            showDetails(true);
            filename = filepath + File.separator + vbplist.getSelectedItem();
            if (vbplist.getSelectedItem().toLowerCase().trim().endsWith(".asp")) {
                conversion.setEnabled(false);
                convertmenu.setEnabled(false);
                isallasp = false;
                isfirstasp = true;
                ajt = new ASPtoJavaThread(this, filename);
            } else {
                ASPtoJava.setEnabled(false);
                asptojavamenu.setEnabled(false);
                try {
                    pt = new PrimeThread(app, applet, mywin, mainclass, outputlist, javalist, userclass, packed, path, filename, vbplist, packagename, cheState, this);
                } catch (NoClassDefFoundError err) {
                }

            }
        }
        listdbclick = false;
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Creates the dialog on first use and fills in the current path. Status 0 means the user
     * cancelled and returns false; otherwise the chosen path becomes the browser.
     */
    boolean promptForBrowser() {
        if (chooseBrowser == null) {
            chooseBrowser = new ChooseFileDlg(this, "Choose your Help Browser"
                    , "Please enter the full path to your Browser"
                    , true);
        }
        if (browser != null)
            chooseBrowser.setPath(browser);
        chooseBrowser.setVisible(true);
        if (chooseBrowser.getStatus() == 0)
            return false;
        browser = chooseBrowser.getChosenPath();
        return true;
    }

    /**
     * Leaves only the ASP button enabled; every other conversion action and its menu entry are
     * turned off.
     */
    void reset_frame() {
        conversion.setEnabled(false);
        convertmenu.setEnabled(false);
        ASPtoJava.setEnabled(true);
        asptojavamenu.setEnabled(false);
        packagemenu.setEnabled(false);
    }

    protected void rufMalAuf() {
        try {
            String s = "6L9509081P01N3";
            String ss = Snum.getSecKey(s);
            if (!ss.equals("19980605130LNP")) {
                MsgBox.MessageBox(this, getTitle(), SysInfo.bye, 2, 2);
                exit();
            }
        } catch (Exception e) {
            MsgBox.MessageBox(this, getTitle(), SysInfo.bye, 2, 2);
            exit();
        }
    }

    /**
     * Writes each output list entry as one line, replacing any existing file. Errors are ignored.
     */
    public void saveOutput(String pathFileName) {
        File file = new File(pathFileName);
        try {
            PrintWriter pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)),
                    true);
            for (int i = 0; i < outputlist.getItemCount(); i++) {
                pw.println(outputlist.getItem(i));
            }
            pw.close();
        } catch (Exception e) {
        }
    }

    /**
     * Starts in the output directory. Cancelling, which gives a null name, saves nothing.
     */
    void saveOutputAs() {
        FileDialog fd = new FileDialog(this, "Save Output As", FileDialog.SAVE);
        fd.setDirectory(dirlist.getPath());
        fd.show();
        String filename = fd.getFile();
        String dir = fd.getDirectory();
        if (filename == null) return;
        saveOutput(dir + filename);
    }

    /**
     * Set parameters in Option-dialog.
     *
     * @param app       whether run application or not
     * @param applet    whether run applet or not
     * @param mywin     whether run using topframe
     * @param mainclass mainclass name
     * @param packed    whether write the package code
     * @param userclass user classpath
     */
    public void setState(boolean app, boolean applet, boolean mywin, String mainclass, boolean packed, String userclass, String packagename, boolean cheState) {
        // The option dialog calls this. Invalid names come back from checkStr as null after a
        // message, and blank values are stored as null. For a selected .vbp or .mak project, the
        // classpath is cached, with an empty string meaning none so that a cleared value can be
        // detected. The main class is cached only when it is set.
        if (mainclass != null && !mainclass.trim().equals(""))
            mainclass = checkStr(mainclass, "Main Class");
        if (userclass != null && !userclass.trim().equals(""))
            userclass = checkStr(userclass, "User's ClassPath");
        this.app = app;
        this.applet = applet;
        this.mywin = mywin;
        this.mainclass = mainclass;
        this.packed = packed;
        this.userclass = userclass;
        this.packagename = packagename;
        this.cheState = cheState;
        if (this.userclass != null && this.userclass.trim().equals(""))
            this.userclass = null;
        if (this.packagename != null && this.packagename.trim().equals(""))
            this.packagename = null;
        if (this.mainclass != null && this.mainclass.trim().equals(""))
            this.mainclass = null;

        String filename = filepath + File.separator + vbplist.getSelectedItem();
        String shortfn = filename;
        if (filename == null) return;
        if (filename.toLowerCase().endsWith(".vbp") || filename.toLowerCase().endsWith(".mak")) {
            if (userclass == null)
                userclass = "";
            vbpclasspath.put(shortfn, userclass);
            if (this.mainclass != null)
                mainclasspath.put(shortfn, mainclass);
        }
    }

    /**
     * Show details or not
     */
    void showDetails(boolean b) {
        // Adds or removes a 140-pixel output panel below the main panel. The button label records
        // which state is current, and a call that asks for the current state returns at once.
        // Example: with zero insets and a 20-pixel menu font, the window grows from 510 by 375 to
        // 510 by 515.
        if (b) {
            if (show.getLabel().equals("No Details")) return;
            int w = this.getInsets().left + this.getInsets().right + 510;
            int h = this.getInsets().top + this.getInsets().bottom + 355
                    + getFontMetrics(menuconver.getFont()).getHeight();
            setSize(w, h + 140);
            outputlist.setVisible(true);
            outputlist.setBounds(mainP.getBounds().x + 20,
                    mainP.getBounds().y + mainP.getBounds().height - 30,
                    w - 40 - this.getInsets().left - this.getInsets().right,
                    h - mainP.getBounds().height - this.getInsets().top - this.getInsets().bottom
                            - getFontMetrics(menuconver.getFont()).getHeight() + 140);
            add(outputlist);
            show.setLabel("No Details");
        } else {
            if (show.getLabel().equals("Show Details >>")) return;
            outputlist.setVisible(false);
            remove(outputlist);
            this.setSize(this.getInsets().left + this.getInsets().right + 510,
                    this.getInsets().top + this.getInsets().bottom + 355
                            + getFontMetrics(menuconver.getFont()).getHeight());
            show.setLabel("Show Details >>");
        }
    }

    public void textValueChanged(TextEvent e) {
        return;
    }

    ;

    /**
     * Calls paint without clearing the background first, which avoids flicker when the window is
     * redrawn.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Inner FocusListener class.
     */
    public class FL_vbplist implements FocusListener {
        /**
         * When the file list gains focus, the press and focus flags of both directory trees are
         * reset, each tree is sent event code 8, and both are repainted.
         */
        public void focusGained(FocusEvent fe) {
            srcdirlist.pressLargeZone = false;
            srcdirlist.pressSmallZone = false;
            srcdirlist.nowhavefocus = false;
            dirlist.pressLargeZone = false;
            dirlist.pressSmallZone = false;
            dirlist.nowhavefocus = false;
            srcdirlist.fireEvent(8);
            dirlist.fireEvent(8);
            srcdirlist.repaint();
            dirlist.repaint();
        }

        public void focusLost(FocusEvent fe) {
        }
    }

    /**
     * Inner FocusListener class.
     */
    public class FL2 implements FocusListener {
        public void focusGained(FocusEvent fe) {
        }

        public void focusLost(FocusEvent fe) {
            // Removes the selection highlight when the list loses focus.
            javalist.deselect(javalist.getSelectedIndex());
        }
    }

    /**
     * Inner FocusListener class.
     */
    public class FL3 implements FocusListener {
        public void focusGained(FocusEvent fe) {
        }

        public void focusLost(FocusEvent fe) {
            // Removes the selection highlight when the output list loses focus.
            outputlist.deselect(outputlist.getSelectedIndex());
        }
    }

    public class FL_srcchoice implements FocusListener {
        public void focusGained(FocusEvent fe) {
        }

        public void focusLost(FocusEvent fe) {
        }
    }

    /**
     * Inner FocusListener class.
     */
    public class FL_choice implements FocusListener {
        public void focusGained(FocusEvent fe) {
        }

        public void focusLost(FocusEvent fe) {
        }
    }

    /**
     * Inner ActionListener class.
     */
    public class AL implements ActionListener {
        /**
         * A double click or Enter in a non-empty source list refreshes the conversion mode and
         * disables compiling.
         */
        public void actionPerformed(ActionEvent e) {
            if (vbplist.getItemCount() != 0) {
                findASPorVB();
                run.setEnabled(false);
                runmenu.setEnabled(false);
                repaint();
            }
        }
    }

    /**
     * Converts one VB project on its own "Conversion" thread. The constructor locks the controls
     * and starts the thread, run passes the options to the converter, and Stop restores the
     * controls and ends the thread.
     */
    class PrimeThread implements Runnable {
        private String mainclass;
        private boolean app;
        private boolean applet;
        private boolean mywin;
        private boolean packed;
        private String userclass;
        private String path;
        private List vbplist;
        private convlist conv;
        private Button convert;
        private String packagename;
        private String file;
        List outputlist;
        List javalist;
        private boolean cheState = false;


        Thread conversion = null;

        PrimeThread(boolean app, boolean applet, boolean mywin, String mainclass, List outputlist, List javalist,
                    String userclass, boolean packed, String path, String specfiles, List vbplist, String packagename, boolean cheState, convlist conv) throws NoClassDefFoundError {
            this.app = app;
            this.conv = conv;
            this.applet = applet;
            this.mywin = mywin;
            this.mainclass = mainclass;
            this.vbplist = vbplist;
            this.packed = packed;
            this.userclass = userclass;
            this.packagename = packagename;
            this.path = path;
            this.outputlist = outputlist;
            this.javalist = javalist;
            file = specfiles;
            convert = conv.conversion;
            this.cheState = cheState;

            // Removes the frame's listeners so that clicks during a conversion cannot start
            // another one. Stop adds them again.
            vbplist.removeMouseListener(conv);
            vbplist.removeActionListener(conv);
            convert.setLabel("Stop Conversion");
            // Records the output path and applet mode so that a later compile and run in execute
            // uses them.
            conv.runrun = path;
            conv.isapplet = applet;
            conv.srcdirlist.setEnabled(true);
            if (conv.is_win)
                conv.srcchoice.setEnabled(false);
            conv.option.setEnabled(false);
            conv.optionmenu.setEnabled(false);
            conv.run.setEnabled(false);
            vbplist.setEnabled(false);
            conv.convertmenu.setLabel("Stop Conversion");
            conv.savemenu.setEnabled(false);
            conv.runmenu.setEnabled(false);
            conversion = new Thread(this, "Conversion");
            conversion.start();

        }

        /**
         * Restores the controls, renames the compile action to Run, and stops the worker thread.
         * run also calls it at the end, so it runs on the worker thread itself.
         */
        public void Stop() {
            Beans.setDesignTime(false);
            conv.srcdirlist.setEnabled(true);
            if (conv.is_win)
                conv.srcchoice.setEnabled(true);
            conv.zipzip = false;
            conv.option.setEnabled(true);
            conv.run.setEnabled(true);
            conv.run.setLabel("     Run     ");
            convlist.vbplist.setEnabled(true);
            conv.optionmenu.setEnabled(true);
            convlist.vbplist.requestFocus();
            convlist.vbplist.addMouseListener(conv);
            convlist.vbplist.addActionListener(conv);
            conv.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            conv.runmenu.setEnabled(true);
            conv.runmenu.setLabel("Run");
            conv.startmenu.setEnabled(true);
            conv.endmenu.setEnabled(false);
            conv.savemenu.setEnabled(true);
            if (conversion != null) {
                if (conversion.isAlive() || conversion.isDaemon()) {
                    try {
                        conversion.suspend();
                    } catch (Exception e) {
                    }
                    conversion.stop();
                }
            }
        }

        /**
         * Options are passed as key and value pairs before runConvert. The converter is loaded
         * once and shared through inf1.
         */
        public synchronized void run() {
            try {
                ConvInterface converter = null;

                if (outputlist != null)
                    outputlist.requestFocus();
                if (convlist.inf1 == null)
                    convlist.inf1 = convlist.load_converter("synetix.b2jconvert");
                if (convlist.inf1 != null)
                    converter = convlist.inf1;
                converter.set("outlist", outputlist);
                converter.set("FileList", javalist);
                converter.set("path", path);
                converter.set("packed", packed);
                converter.set("setPreserveIdentifier", !cheState);
                // The package name is null unless the option text changed or a name is stored for
                // this file. The change flag is cleared after every run.
                if (!Option.Textchange && !conv.packname.containsKey(file))
                    converter.set("setPackageName", null);
                else converter.set("setPackageName", (String) conv.packname.get(file));
                Option.Textchange = false;
                // Release-package mode passes the classpath and the zip name. A plain conversion
                // passes the classpath and clears both zip settings.
                if (conv.zipzip) {
                    converter.set("setZipFileName1", userclass);
                    converter.set("setZipFileName2", conv.Zipfilename);
                } else {
                    converter.set("setUserClassPath", userclass);
                    converter.set("setZipFileName", null);
                    converter.set("userzip", null);
                }
                if (app)
                    converter.set("setMainName", mainclass);

                conv.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                // Converts only when the application or applet option is set. The applet mode
                // without mywin also clears the browser setting first.
                if (app) {
                    converter.set("file", file);
                    converter.runConvert();
                } else if (applet) {
                    if (!mywin) {
                        converter.set("setB2jBrowser", null);
                        converter.set("file", file);
                        converter.runConvert();
                    } else {
                        converter.set("file", file);
                        converter.runConvert();
                    }
                }
            } catch (Exception e) {
                convert.setLabel("    VBtoJava   ");
                conv.convertmenu.setLabel("VBtoJava");
                Stop();
                return;
            } catch (NoClassDefFoundError err) {
                MsgBox.MessageBox(conv, getTitle(), "classes of Instance Basic For Java not found", 2, 1);
            }
            conv.saveOutput(path + File.separator + "output.log");
            convert.setLabel("    VBtoJava   ");
            conv.convertmenu.setLabel("VBtoJava");
            Stop();
        }
    }

    /**
     * Converts one ASP page on its own thread. The constructor locks the controls and starts the
     * thread. The first page of a request also generates the application servlet, and later pages
     * only convert themselves.
     */
    static class ASPtoJavaThread extends Thread {
        private final convlist owner;
        private String filename;

        ASPtoJavaThread(convlist owner, String file) {
            this.owner = owner;
            filename = file;
            vbplist.removeMouseListener(owner);
            vbplist.removeActionListener(owner);
            // In batch mode do_asptojava has already set the labels, so they are changed here only
            // for a single page.
            if (!owner.isallasp) {
                owner.ASPtoJava.setLabel("Stop Convert");
                owner.asptojavamenu.setLabel("Stop Conversion");
            }
            owner.srcdirlist.setEnabled(true);
            if (owner.is_win)
                owner.srcchoice.setEnabled(false);
            owner.option.setEnabled(false);
            owner.conversion.setEnabled(false);
            owner.run.setEnabled(false);
            vbplist.setEnabled(false);
            owner.optionmenu.setEnabled(false);
            owner.convertmenu.setEnabled(false);
            owner.savemenu.setEnabled(false);
            owner.runmenu.setEnabled(false);
            this.start();
        }

        /**
         * For a single page it restores the controls and the list selection. In batch mode the
         * restoring is left to do_asptojava and only the tree gets focus. It ends by stopping the
         * thread it is called from.
         */
        public void Stop() {
            owner.srcdirlist.setEnabled(true);
            vbplist.addMouseListener(owner);
            vbplist.addActionListener(owner);
            if (!owner.isallasp) {
                if (owner.is_win)
                    owner.srcchoice.setEnabled(true);
                vbplist.setEnabled(true);
                owner.ASPtoJava.setLabel("    Convert  ASP    ");
                owner.asptojavamenu.setLabel("Convert  ASP");
                owner.option.setEnabled(true);
                owner.optionmenu.setEnabled(true);
                owner.savemenu.setEnabled(true);
                owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                owner.iserror = false;
            }
            if (owner.isallasp) {
                owner.srcdirlist.requestFocus();
            } else {
                vbplist.requestFocus();
                vbplist.select(owner.selectednum);
                filename = vbplist.getSelectedItem();
            }
            Thread thread = Thread.currentThread();
            if (thread != null)
                thread.stop();
        }

        public synchronized void run() {
            String filterror = null;
            try {
                if (!owner.isallasp) {
                    owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    outputlist.addItem("Reading " + filename + "...");
                    outputlist.addItem("Read completed");
                    outputlist.addItem("Begin converting...");
                }
                // Only the first page builds the servlet. It takes the real path and name from the
                // application settings, falling back to filepath and "Application1", and converts
                // global.asa first when that file exists.
                if (owner.isfirstasp) {
                    owner.isfirstasp = false;
                    ApplicationContent ac = null;
                    ac = ApplicationInterface.getApplicationContent(filename, false);
                    String realpath = ac.RealPath;
                    owner.appName = ac.ApplicationName;
                    if (realpath == null) {
                        realpath = owner.filepath;
                        owner.appName = "Application1";
                    }
                    javalist.addItem(owner.appName + "Servlet.java");

                    File tempfile = new File(realpath + "/global.asa");
                    if (tempfile.exists()) {
                        convertasp globalconv = new convertasp();
                        globalconv.convertGlobal(realpath + "/global.asa", owner.appName, owner.dirlist.getPath());
                        _ServletGenerator.CreateServlet(owner.optiondialog2.packagename, owner.dirlist.getPath(), filename,
                                owner.appName, true, owner.isasp2jsp);
                    } else
                        _ServletGenerator.CreateServlet(owner.optiondialog2.packagename, owner.dirlist.getPath(), filename,
                                owner.appName, false, owner.isasp2jsp);
                }
                ConvInterface converter = null;
                try {
                    // A new converter is loaded for every page, so no state carries over from one
                    // page to the next.
                    inf2 = convlist.load_converter("synetix.convertasp");
                } catch (Exception eee) {
                }
                converter = inf2;
                String ispHome = owner.dirlist.getPath();
                try {
                    converter.set("IspHome", ispHome);
                    converter.set("outfilepath", owner.dirlist.getPath());
                    converter.set("srcfilename", filename);
                    converter.set("javafilename", filename);
                } catch (Exception e) {
                }

                String fn = filename;
                String packagename = owner.optiondialog2.packagename;
                String includepath = owner.optiondialog2.includepath;
                // Subdirectories below filepath become package segments. Example: filepath
                // "C:\site" and file "C:\site\shop\cart\a.asp" give "shop.cart", or
                // "com.shop.cart" with the base package "com".
                int l1 = owner.filepath.length();
                int l2 = filename.lastIndexOf(File.separator);
                if (l1 < l2) {
                    if (packagename.equals(""))
                        packagename = filename.substring(l1 + 1, l2).replace(File.separatorChar, '.');
                    else
                        packagename += "." + filename.substring(l1 + 1, l2).replace(File.separatorChar, '.');
                }
                // ".;" is the default include path.
                if (includepath == null) includepath = ".;";
                converter.set("package", packagename.equals("") ? null : packagename);
                converter.set("include", includepath);
                converter.set("isjsp", new Boolean(owner.isasp2jsp));
                try {
                    converter.runConvert();
                } catch (Throwable ioe) {
                }
                // The converter reports a failure through "errormessage", which stays null on
                // success.
                filterror = (String) converter.get("errormessage");

                if (owner.isasp2jsp) {
                    jspGenerator jspgen = new jspGenerator(filename, packagename, owner.dirlist.getPath(),
                            (StringBuffer[]) converter.get("htmlblock"), (statusStream) converter.get("stream"),
                            owner.appName);
                    jspgen.CreateJsp();
                    int index = filename.lastIndexOf(System.getProperty("file.separator"));
                    // first dot of the base name, not of a directory name
                    int index1 = filename.indexOf(".", index + 1);
                    // Keeps the base name. Example: "C:\site\cart.asp" becomes "cart", which is
                    // listed as cart.jsp in JSP mode and as _cart.java otherwise.
                    filename = filename.substring(index + 1, index1).trim();
                    if (filterror != null) {
                        outputlist.addItem(filterror);
                        outputlist.addItem("Convert " + filename + ".asp failed");
                    } else {
                        javalist.addItem(filename + ".jsp");
                        if (!owner.isallasp)
                            outputlist.addItem("Convert " + filename + ".asp successfully");
                    }
                } else {
                    int index = filename.lastIndexOf(System.getProperty("file.separator"));
                    // first dot of the base name, not of a directory name
                    int index1 = filename.indexOf(".", index + 1);
                    filename = filename.substring(index + 1, index1).trim();
                    if (filterror != null) {
                        outputlist.addItem(filterror);
                        outputlist.addItem("Convert " + filename + ".asp failed");
                    } else {
                        javalist.addItem("_" + filename + ".java");
                        if (!owner.isallasp)
                            outputlist.addItem("Convert " + filename + ".asp successfully");
                    }
                }
            } catch (Exception e) {
                owner.ASPtoJava.setLabel("    Convert  ASP    ");
                owner.asptojavamenu.setLabel("Convert  ASP");
                Stop();
            }
            // A single page writes output.log now. A batch only records errors in condirerror,
            // because do_asptojava writes the log once at the end.
            if (!owner.isallasp)
                owner.saveOutput(owner.path + File.separator + "output.log");
            else {
                if (filterror != null)
                    owner.condirerror = true;
            }
            Stop();
        }
    }

    /**
     * Polls drives C: to Z: every 300 ms and keeps both choosers in step with the drives that
     * exist. ched marks which letters are currently listed.
     */
    class sreach_driver implements Runnable {
        Thread sreach;
        Choice choice;
        Choice srcchoice;
        boolean[] ched = new boolean[26];
        boolean frist;

        public sreach_driver(Choice choice, Choice srcchoice) {
            this.choice = choice;
            this.srcchoice = srcchoice;
            frist = true;
            sreach = new Thread(this, "Run");
            sreach.start();
        }

        public void run() {
            while (true) {
                int i = 0;
                for (int version = 0; version <= 23; version++) {
                    // Letters are produced as 67 plus the offset, from 'C' through 'Z'; that is 24
                    // of the 26 slots.
                    String drive = new Character((char) (version + 67)).toString() + ":";
                    File drives = new File(drive);
                    // i counts the listed drives before and including this letter, so inserts keep
                    // the list in alphabetical order. Example: with C: and E: listed, a new D: is
                    // inserted at index 1. A drive that disappears sits at i-1, because it was
                    // counted above.
                    if (ched[version]) {
                        i++;
                    }
                    if (drives.exists()) {
                        if (!ched[version]) {
                            choice.insert(drive, i);
                            srcchoice.insert(drive, i);
                            i++;
                        }
                        ched[version] = true;
                    } else {
                        if (ched[version]) {
                            choice.remove(i - 1);
                            srcchoice.remove(i - 1);
                            i--;
                        }
                        ched[version] = false;
                    }
                }
                // Only the first pass selects the drive of the working directory.
                if (frist) {
                    String filename = System.getProperty("user.dir");
                    int j = filename.indexOf(":");
                    if (j != -1) {
                        choice.select(filename.substring(0, j + 1));
                        srcchoice.select(filename.substring(0, j + 1));
                    }
                    frist = false;
                }
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    sreach.stop();
                }
            }
        }

        public void stop() {
            sreach.stop();
        }
    }

    /**
     * Window close handler.
     * Exits the program.
     */
    static class WindowCloseHandler extends WindowAdapter {
        private final convlist owner;

        /**
         * Constructs window close handler.
         */
        WindowCloseHandler(convlist owner) {
            this.owner = owner;
        }

        /**
         * Called when user clicks in the close box of the Window.
         *
         * @see java.awt.event.WindowEvent
         */
        public void windowClosing(WindowEvent we) {
            // Closing the window calls System.exit directly, so the usage-time and browser-path
            // steps of convlist.exit do not run on this path.
            System.exit(0);
        }

    }

    /**
     * Compiles the converted Java files with an external javac and then launches the main class or
     * the applet. The constructor locks the controls and starts the "Run" thread, and run or stop
     * restores the controls.
     */
    class execute implements Runnable {
        private String mainclass;
        private boolean app = true;
        private boolean applet;
        private boolean mywin;
        private boolean packed;
        private String userclass;
        private List outputlist;
        private List javalist;
        private String path;
        Thread running = null;
        private convlist conv;
        private Process p = null;
        private String packagename = null;
        RandomAccessFile ff = null;

        execute(String mainclass, boolean app, boolean applet, boolean mywin, boolean packed,
                String userclass, List outputlist, String path, List javalist, String packagename, convlist conv) {
            this.mainclass = mainclass;
            this.app = app;
            this.applet = applet;
            this.mywin = mywin;
            this.packed = packed;
            this.userclass = userclass;
            this.outputlist = outputlist;
            this.javalist = javalist;
            this.path = path;
            this.conv = conv;
            this.packagename = packagename;
            conv.run.setEnabled(false);
            conv.runmenu.setEnabled(false);
            conv.conversion.setEnabled(false);
            conv.convertmenu.setEnabled(false);
            conv.ASPtoJava.setEnabled(false);
            conv.asptojavamenu.setEnabled(false);
            conv.startmenu.setEnabled(false);
            conv.savemenu.setEnabled(false);
            vbplist.setEnabled(false);
            vbplist.setBackground(Color.white);
            running = new Thread(this, "Run");
            running.start();
        }

        /**
         * Joins the JVM class path entries that are followed by a separator, each with a trailing
         * separator, skipping empty entries and ".". Example: "a.jar;.;b.jar;" gives
         * "a.jar;b.jar;".
         */
        private String getClassPath(String userclass) {
            String pathclass;
            String java_home = System.getProperty("java.home");   //get system's paths
            String CurrentCp = System.getProperty("java.class.path").trim();
            String sign = System.getProperty("path.separator");
            String ss = "";
            int i, k = 0;
            i = CurrentCp.indexOf(sign);
            while (i != -1) {
                pathclass = CurrentCp.substring(k, i);
                if (pathclass.length() != 0 && !pathclass.equals(".")) ss += pathclass + sign;
                k = i + sign.length();
                i = CurrentCp.indexOf(sign, k);
            }
            return ss;
        }

        /**
         * Builds the path to jrew.exe from java.home. If java.home contains "bin", the path is cut
         * just after it; otherwise "bin" is appended. Example: "C:\jdk\jre" gives
         * "C:\jdk\jre\bin\jrew.exe".
         */
        private String getDefaultJVM() {
            String jvm;
            String java_home = System.getProperty("java.home");
            int nn = java_home.lastIndexOf("bin");
            if (nn == -1) jvm = java_home + File.separator + "bin" + File.separator + "jrew.exe";
            else {
                jvm = java_home.substring(0, nn + 3) + File.separator + "jrew.exe";
            }
            return jvm;
        }

        /**
         * Turns the package name into a relative directory. Example: "com.acme.app" becomes
         * com\acme\app on Windows.
         */
        private String getPathPackage() {
            String ss = this.packagename;
            int h = ss.indexOf(".");
            String sc = "";
            while (h > 0) {
                sc += ss.substring(0, h) + File.separator;
                ss = ss.substring(h + File.separator.length());
                h = ss.indexOf(".");
            }
            return sc + ss;
        }

        /**
         * Drops entries naming rt.jar or i18n.jar, quotes entries that contain spaces, and joins
         * the rest again. A value without a file separator is returned unchanged.
         */
        private String getRemoveJarFilePath(String userclass) {
            String ss = "", sc;
            int i = 0;
            if (userclass.indexOf(File.separator) == -1) return userclass;
            StringTokenizer st = new StringTokenizer(userclass, File.pathSeparator);
            while (st.hasMoreTokens()) {
                sc = st.nextToken().trim();
                if (sc.indexOf("rt.jar") != -1 ||
                        sc.indexOf("i18n.jar") != -1) continue;

                if (sc.indexOf(' ') != -1)
                    sc = "\"" + sc + "\"";
                if (st.hasMoreTokens())
                    ss += sc + File.pathSeparator;
                else
                    ss += sc;
            }
            i = ss.length();
            return ss;
        }

        /**
         * To form the run path
         */
        public String getRunPath() {
            // Applets run with "java" (or "java.exe" on Windows) from the JVM's directory. For
            // applications, Solaris uses "jre" and other non-Windows systems use "java". Windows
            // keeps the jrew.exe path. Example on Linux: ".../jre/bin/jrew.exe" becomes
            // ".../jre/bin/java".
            String ss, name;
            int i;
            ss = this.getRemoveJarFilePath(this.getDefaultJVM());
            i = ss.lastIndexOf(File.separator);
            if (this.applet) {
                name = "java";
                if (conv.is_win)
                    name = name + ".exe";
                if (i != -1)
                    return ss.substring(0, i + 1) + name;
                return name;
            } else {
                int type = getSystemType();
                if (type > 0) {
                    name = "jre";
                    if (type > 1)
                        name = "java";
                    if (i != -1)
                        ss = ss.substring(0, i + 1) + name;
                    else
                        ss = name;
                }
            }
            return ss;
        }

        /**
         * To return the system type:
         * return 0 if Windows;
         * return 1 if Solaris;
         * return 2 otherwise
         */
        public int getSystemType() {
            String os;
            int i = -1;
            os = System.getProperty("os.name"); //get system's name
            if (os.startsWith("Windows")) i = 0;
            else if (os.equalsIgnoreCase("Solaris")) i = 1;
            else i = 2;
            return i;
        }

        /**
         * Destroys the launched program if there is one, and turns End off.
         */
        public void killed() {
            if (this.p != null) {
                this.p.destroy();
            }
            conv.endmenu.setEnabled(false);
        }

        public void run() {
            String name = null;
            String packagename = null;

            conv.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            boolean javaresult = true;
            outputlist.addItem("java compiler start ... ");
            String fileError = null;
            String[] sP = null;

            String filedir;
            String packpath = this.path;
            if (this.path == null || this.path.equals(""))
                filedir = "";
            else
                filedir = this.path;

            // The package name is taken from the first Java list entry, after its first space.
            if (javalist.getItemCount() > 0) {
                String s1 = (String) javalist.getItem(0);
                packagename = s1.substring(s1.indexOf(" ") + 1);
            }
            // With packaging, sources are found in a directory for each package segment, placed
            // below the output path.
            if (packed) {
                if (this.packagename == null)
                    this.packagename = packagename;
                if (filedir.equals(""))
                    filedir = getPathPackage();
                else
                    filedir = filedir + File.separator + getPathPackage();
            }
            // For ASP only the first entry is compiled. For VB every entry after the first is
            // compiled, and the one tagged <MAINCLASS> gives the class to run.
            if (javalist.getItemCount() > 0) {
                sP = new String[javalist.getItemCount() - 1];
                if (vbplist.getSelectedItem().toLowerCase().endsWith(".asp")) {
                    sP[0] = (String) javalist.getItem(0);
                    name = sP[0].substring(0, sP[0].lastIndexOf(".java"));
                    if (filedir != "") {
                        sP[0] = filedir + File.separator + sP[0];
                    }
                    outputlist.addItem(sP[0]);
                } else {
                    for (int i = 1; i < javalist.getItemCount(); i++) {
                        sP[i - 1] = (String) javalist.getItem(i);
                        if (sP[i - 1].indexOf("<MAINCLASS>") > 0) {
                            sP[i - 1] = sP[i - 1].substring(0, sP[i - 1].indexOf("<MAINCLASS>")).trim();
                            name = sP[i - 1].substring(0, sP[i - 1].lastIndexOf(".java"));
                        }
                        if (filedir != "")
                            sP[i - 1] = filedir + File.separator + sP[i - 1];
                        outputlist.addItem(sP[i - 1]);
                    }
                }
            } else {
                stop();
            }
            if (name == null) {
                outputlist.removeAll();
                outputlist.addItem("no main class ");
                stop();
            }
            if (sP == null) {
                stop();
            }
            String classdir;
            if (this.path == null || this.path.equals(""))
                classdir = ".";
            else
                classdir = this.path;
            // Builds the classpath in the frame's pathclass field: the class directory, then the
            // user classpath, then the earlier value.
            if (userclass != null) {
                pathclass = userclass + System.getProperty("path.separator") + pathclass;
            }
            pathclass = classdir + System.getProperty("path.separator") + pathclass;
            Runtime rn = Runtime.getRuntime();
            String run1;
            try {
                run1 = "javac -classpath " + pathclass;

                String run2 = " ";


                for (int i = 0; i < sP.length; i++) {
                    if (i != 0) {
                        run2 += " ";
                    }
                    run2 += sP[i];
                }
                Process ps = rn.exec(run1 + run2);
                // The compiler's standard output is drained on a separate thread, so javac does
                // not block when that pipe fills.
                final InputStream out = ps.getInputStream();
                new Thread() {
                    public void run() {
                        try {
                            byte[] ob = new byte[1024];
                            while (out.read(ob) != -1) ;
                        } catch (Exception e) {
                        }
                    }
                }.start();
                InputStream err = ps.getErrorStream();
                // The compiler's error stream is read to its end before waiting for the exit code.
                java.io.ByteArrayOutputStream eb = new java.io.ByteArrayOutputStream();
                byte b[] = new byte[1024];
                int n;
                while ((n = err.read(b)) != -1)
                    eb.write(b, 0, n);
                err.close();
                javaresult = ps.waitFor() == 0 ? true : false;
                if (!javaresult) {
                    fileError = eb.toString();
                    ps.destroy();
                }
            } catch (Throwable e) {
                javaresult = false;
            }
            if (fileError != null) {
                if (!javaresult)
                    outputlist.removeAll();
                int ii;
                String s1;
                do {
                    ii = fileError.indexOf("\n");
                    if (ii >= 0) {
                        // Each error line loses the character before its newline, which drops the
                        // carriage return of CRLF output. Example: "a.java:3: error\r\n" becomes
                        // "a.java:3: error".
                        s1 = fileError.substring(0, ii - 1);
                        outputlist.addItem(s1);
                        fileError = fileError.substring(ii + 1, fileError.length());
                    } else break;
                }
                while (fileError.length() != 0);
            }
            if (javaresult) {
                outputlist.addItem("java compiler successful ");
                outputlist.addItem("start run ... ");
            } else {
                outputlist.addItem("java compiler failed ");
                stop();
            }

            /*To get the java type (appletviewer or java)*/
            String run = this.getRunPath();
            String runtype = "";

            int nn = run.lastIndexOf(System.getProperty("file.separator"));
            if (nn != -1) {
                int length = System.getProperty("file.separator").length();
                // An executable whose name contains "java" gets -classpath, any other gets -cp.
                if (run.substring(nn + length).toLowerCase().indexOf("java") != -1) {
                    runtype = " -classpath ";
                } else {
                    runtype = " -cp ";
                }
            }

            if (packed) {
                if (!applet)
                    name = this.packagename + "." + name;
                else
                    name = packagename + ".html";
            } else {
                if (applet)
                    name = packagename + ".html";
            }
            String runf = null;
            if (!applet)
                runf = run + runtype + pathclass + " " + name;
            else {
                String urlprefix;

                if (classdir.equals("."))
                    urlprefix = "";
                else
                    urlprefix = "file:///" + classdir + File.separator;
                if (conv.is_win)
                    runf = run + " -classpath " + "\"" + pathclass + "\"" + " sun.applet.AppletViewer " + urlprefix + name;
                else {
                    runf = run + " -classpath " + pathclass + " sun.applet.AppletViewer " + urlprefix + name;
                }
            }
            Properties pr = System.getProperties();
            String key = System.getProperty("user.dir");
            // user.dir is set to the classpath only while the program is being launched, and the
            // old value is put back afterwards.
            pr.put("user.dir", pathclass);
            System.setProperties(pr);
            try {
                p = rn.exec(runf);
            } catch (Exception e) {
            }
            pr.put("user.dir", key);
            conv.run.setEnabled(false);
            conv.runmenu.setEnabled(false);
            vbplist.setEnabled(true);
            if (vbplist.getSelectedItem().toLowerCase().endsWith(".asp")) {
                conv.ASPtoJava.setEnabled(true);
                conv.asptojavamenu.setEnabled(true);
                conv.conversion.setEnabled(false);
                conv.convertmenu.setEnabled(false);
            } else {
                conv.conversion.setEnabled(true);
                conv.convertmenu.setEnabled(true);
                conv.ASPtoJava.setEnabled(false);
                conv.asptojavamenu.setEnabled(false);
            }
            conv.startmenu.setEnabled(false);
            conv.savemenu.setEnabled(true);
            conv.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // End becomes available so that the user can kill the launched program, and the worker
            // stops its own thread.
            conv.endmenu.setEnabled(true);
            try {
                running.stop();
            } catch (Exception e) {
            }
        }

        /**
         * Restores the controls after a failed step and stops the worker's own thread.
         */
        public void stop() {
            conv.run.setEnabled(false);
            conv.runmenu.setEnabled(false);
            vbplist.setEnabled(true);
            if (vbplist.getSelectedItem().toLowerCase().endsWith(".asp")) {
                conv.ASPtoJava.setEnabled(true);
                conv.asptojavamenu.setEnabled(true);
                conv.conversion.setEnabled(false);
                conv.convertmenu.setEnabled(false);
            } else {
                conv.conversion.setEnabled(true);
                conv.convertmenu.setEnabled(true);
            }
            conv.startmenu.setEnabled(false);
            conv.savemenu.setEnabled(true);
            conv.endmenu.setEnabled(false);
            conv.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            try {
                running.stop();
            } catch (Exception e) {
            }
        }
    }
}
