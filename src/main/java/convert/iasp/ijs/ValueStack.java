/*
 * Wraps a raw java.util.Stack so converter values go in and come out as Value; pop and peek cast
 * each element back and throw EmptyStackException when nothing is left.
 */
package convert.iasp.ijs;

import java.util.Stack;

/**
 * Stack of converter values (operands and partial statements).
 */
public class ValueStack
{
	private Stack stack = new Stack();

	public ValueStack()
	{
	}

	public void push(Value v)
	{
		stack.push(v);
	}

	public Value pop()
	{
		return (Value) stack.pop();
	}

	public Value peek()
	{
		return (Value) stack.peek();
	}

	public boolean isEmpty()
	{
		return stack.isEmpty();
	}

	public int size()
	{
		return stack.size();
	}

	public void clear()
	{
		stack.removeAllElements();
	}
}
