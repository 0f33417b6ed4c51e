/*
 * List with a fixed 160 by 150 size; its preferred size is its current size, so layouts keep it.
 */
package converter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.List;

public class LList extends List
{

	public LList()
	{
		setFont(new Font("Dialog", Font.PLAIN, 14));
		setSize(160, 150);
	}

	public LList(int numrows)
	{
		super(numrows);
		setFont(new Font("Dialog", Font.BOLD, 10));
		setSize(160, 150);
	}

	public Dimension getPreferredSize()
	{
		return getSize();
	}
}
