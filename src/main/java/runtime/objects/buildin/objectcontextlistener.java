/*
 * Callbacks for a transaction's abort and commit outcomes.
 */
package runtime.objects.buildin;

import java.util.EventListener;

public interface objectcontextlistener extends EventListener 
{
    public abstract void OnTransactionAbort();
    public abstract void OnTransactionCommit();
}
