/*
 * Shows a small dialog where the user types a path or browses to one, and reports whether it was
 * confirmed. The constructor lays out a label, a text field with a browse button, and an OK/Cancel
 * row. Window and button events then pass through two listener classes to the handler methods.
 * Those handlers set status and hide the dialog, and callers read getStatus and getChosenPath
 * afterwards. OK is recorded only when the typed path exists.
 */
package converter;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class ChooseFileDlg extends Dialog {
	java.awt.FileDialog openFileDialog;
	Button buttonCancel;
	Button buttonOpen;
	Label labelDescription;
	TextField textFieldURL;
	Button buttonChoose;

	public final static int OK = 1;
	public final static int CANCEL = 0;

	/**
	 * Starts as CANCEL, so closing or cancelling without confirming reports CANCEL; only
	 * buttonOK_Action sets OK.
	 */
	int status = CANCEL;
	/**
	 * Kept for the error message box, which takes its owner and title from this frame.
	 */
	Frame Parent = null;

	/**
	 * Runs the two-argument constructor first because openFileDialog and labelDescription exist
	 * only after it; the new title is then copied to the browse dialog as well.
	 */
	public ChooseFileDlg(Frame parent, String title, String description, boolean modal) {
		this(parent, modal);
		setTitle(title);
		openFileDialog.setTitle(getTitle());
		labelDescription.setText(description);
	}

	public ChooseFileDlg(Frame parent, boolean modal) {
		super(parent, modal);
		Parent = parent;
		setTitle("Choose a file");
		GridBagLayout gridbaglayout = new GridBagLayout();
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		setLayout(gridbaglayout);
		setVisible(false);
		setSize(getInsets().left + getInsets().right + 478, getInsets().top + getInsets().bottom + 93);
		setBackground(new Color(12632256));
		// The native file dialog gets a new Frame of its own as owner, not parent, and LOAD mode
		// makes it a file-open chooser.
		openFileDialog = new java.awt.FileDialog(new Frame());
		openFileDialog.setMode(FileDialog.LOAD);
		openFileDialog.setTitle(getTitle());
		labelDescription = new Label("Please enter full path to a file :");
		labelDescription.setFont(new Font("Dialog", Font.PLAIN, 11));
		// These are GridBagConstraints constants: fill 2 is HORIZONTAL, gridwidth 0 is REMAINDER,
		// which ends the row, and anchor 17 is WEST, so the label spans the whole first row.
		gridbagconstraints.fill = 2;
		gridbagconstraints.gridwidth = 0;
		gridbagconstraints.anchor = 17;
		gridbagconstraints.insets = new Insets(10, 10, 0, 10);
		gridbaglayout.setConstraints(labelDescription, gridbagconstraints);
		add(labelDescription);
		textFieldURL = new TextField(40);
		// One constraints object is changed between components; gridwidth 1 and weightx 1 let the
		// text field take the spare width of the second row.
		gridbagconstraints.gridwidth = 1;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.insets = new Insets(5, 10, 0, 0);
		gridbagconstraints.fill = 2;
		gridbaglayout.setConstraints(textFieldURL, gridbagconstraints);
		add(textFieldURL);
		buttonChoose = new Button();
		buttonChoose.setActionCommand("button");
		buttonChoose.setLabel("Choose File...");
		buttonChoose.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonChoose.setBackground(new Color(12632256));
		// Back to REMAINDER with no fill and zero weight, so the browse button keeps its natural
		// size and closes the second row.
		gridbagconstraints.gridwidth = 0;
		gridbagconstraints.insets = new Insets(0, 5, 0, 10);
		gridbagconstraints.weightx = 0.0D;
		gridbagconstraints.fill = 0;
		gridbagconstraints.anchor = 17;
		gridbaglayout.setConstraints(buttonChoose, gridbagconstraints);
		add(buttonChoose);
		Panel panel = new Panel();
		// FlowLayout alignment 1 is CENTER, with 10-pixel gaps around the OK and Cancel buttons.
		panel.setLayout(new FlowLayout(1, 10, 10));
		buttonOpen = new Button();
		buttonOpen.setActionCommand("button");
		buttonOpen.setLabel("OK");
		buttonOpen.setSize(50, 21);
		buttonOpen.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonOpen.setBackground(new Color(12632256));
		panel.add(buttonOpen);
		buttonCancel = new Button();
		buttonCancel.setActionCommand("button");
		buttonCancel.setLabel("Cancel");
		buttonCancel.setSize(50, 21);
		buttonCancel.setFont(new Font("Dialog", Font.PLAIN, 11));
		buttonCancel.setBackground(new Color(12632256));
		panel.add(buttonCancel);
		// Anchor 15 is SOUTH and weighty 1 gives this last row the extra height, so the buttons
		// sit at the bottom.
		gridbagconstraints.anchor = 15;
		gridbagconstraints.weighty = 1.0D;
		gridbaglayout.setConstraints(panel, gridbagconstraints);
		add(panel);
		pack();
		addWindowListener(new SymWindow(this));
		// One SymAction instance serves all four components and picks the handler by comparing the
		// event source.
		SymAction symaction = new SymAction();
		textFieldURL.addActionListener(symaction);
		buttonChoose.addActionListener(symaction);
		buttonOpen.addActionListener(symaction);
		buttonCancel.addActionListener(symaction);
	}

	void ChooseFileDlg_WindowClosing(WindowEvent windowevent) {
		status = CANCEL;
		setVisible(false);
	}

	void buttonCancel_Action(ActionEvent actionevent) {
		status = CANCEL;
		setVisible(false);
	}

	void buttonChoose_Action(ActionEvent actionevent) {
		// FileDialog is modal, so show blocks until the user picks a file or cancels; a null or
		// empty file name means cancel and leaves the typed text untouched.
		openFileDialog.show();
		String directory = openFileDialog.getDirectory();
		String file = openFileDialog.getFile();
		if(file == null || file.length() == 0) return;
		else {
			textFieldURL.setText(directory + file);
			return;
		}
	}

	void buttonOK_Action(ActionEvent actionevent) {
		// On an invalid path the dialog stays open, status is unchanged and focus returns to the
		// field so the entry can be corrected.
		if(!doValidation()) {
			MsgBox.MessageBox(this.Parent, this.Parent.getTitle(), "The specified path is incorrect, please reenter it !.", 2, 1);
			textFieldURL.requestFocus();
			return;
		} else {
			status = OK;
			setVisible(false);
			return;
		}
	}

	/**
	 * Accepts any existing path, a directory as well as a file; a nonexistent or empty entry
	 * fails.
	 */
	boolean doValidation() {
		File TestFile = new File(textFieldURL.getText());
		return TestFile.exists();
	}

	public String getChosenPath() {
		return textFieldURL.getText();
	}

	public int getStatus() {
		return status;
	}

	public void setButtonCancelLabel(String label) {
		buttonCancel.setLabel(label);
		buttonCancel.invalidate();
	}

	public void setPath(String path) {
		textFieldURL.setText(path);
	}

	public void setVisible(boolean flag) {
		if(flag) {
			// center the dialog on the screen
			Dimension dimension = getToolkit().getScreenSize();
			Dimension dimension1 = getSize();
			// Math.max clamps to 0 when the dialog is larger than the screen. Example: a
			// 1024-pixel-wide screen and a 478-pixel-wide dialog give x = (1024 - 478) / 2 = 273.
			setLocation(Math.max(0, (dimension.width - dimension1.width) / 2), Math.max(0, (dimension.height - dimension1.height) / 2));
		}
		super.setVisible(flag);
	}

	/**
	 * Pressing Enter in the field acts exactly like pressing OK.
	 */
	void textFieldURL_Action(ActionEvent actionevent) {
		buttonOK_Action(null);
	}

	/**
	 * Static, so it holds the dialog explicitly and forwards a closing only when its source is
	 * that dialog.
	 */
	static class SymWindow extends WindowAdapter {

		public void windowClosing(WindowEvent windowevent) {
			if(windowevent.getSource() == dialog) dialog.ChooseFileDlg_WindowClosing(windowevent);
		}

		SymWindow(ChooseFileDlg chooseFileDlg) {
			dialog = chooseFileDlg;
		}

		private ChooseFileDlg dialog;
	}

	/**
	 * Inner class, so it can compare the event source with the enclosing dialog's component
	 * fields.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent actionevent) {
			Object obj = actionevent.getSource();
			if(obj == textFieldURL) textFieldURL_Action(actionevent);
			else if(obj == buttonChoose) buttonChoose_Action(actionevent);
			else if(obj == buttonOpen) buttonOK_Action(actionevent);
			else if(obj == buttonCancel) buttonCancel_Action(actionevent);
		}

		SymAction() {
		}
	}
}
