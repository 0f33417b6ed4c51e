/*
 * Wraps a transaction context as a scriptable object. Scripts call setAbort or setComplete, which
 * only record an outcome flag. fireEvent later commits or aborts the held transaction according to
 * that flag and then destroys it. setTransaction picks a mode from 0 to 3 before that: join a
 * transaction already held (as from the copy constructor), start a new one, or run without one.
 * All instances create transactions over one lazily opened RJAX connection, and unknown member
 * names raise error 438.
 */
package runtime.objects.buildin;

import halcyon.rjax.ActiveXException;
import halcyon.rjax.RJAX;
import halcyon.rjax.RJAXConnection;
import halcyon.rjax.TransactionContextEx;

import java.io.IOException;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

/**
 * This class implements <code>runtime.halccom.HalcWrap</code>
 */
public class objectcontext implements HalcWrap 
{
    /**
     * Transaction to commit or abort; a copy made by the copy constructor holds the same object as
     * its source, and it is null until setTransaction creates one or after mode 3.
     */
    private TransactionContextEx transaction;
    
    //判断事务是否执行成功
    private boolean succFlag = true;
    
    //判断是否支持事务
    private boolean supportFlag = true;
    
    //判断是否沿用已有事务
    public boolean isExtend;
    
    /**
     * Static, so one RJAX connection is shared by every instance of this class that creates a
     * transaction.
     */
    private static RJAX rjax;
    public void addRef(int i) 
    {
    }


    public void destroy() 
    {
        transaction.destroy();
    }

    public void fireEvent() {
    	// When support is off, as after mode 2 with no transaction or after mode 3, no commit,
    	// abort or destroy happens.
    	if(supportFlag){
    		if (succFlag){
    			// succFlag starts true, so a context on which setAbort was never called commits.
    			transaction.setComplete();
    		}
    		else{
    			transaction.setAbort();
    		}
    		destroy();
    	}		
    }

    public HalcType getDeftProp() throws HalcExcep 
    {
        throw new HalcExcep(65535,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
    }

    public java.lang.String[] getMethodNames() {
        String[] methodNames={"setAbort","setComplete"};
        return methodNames;
    }

    public java.lang.Object getObject() {
        return this;
    }

    public HalcType getProp(java.lang.String s) throws HalcExcep 
    {
        HalcType datatype=new HalcType();
        // Reading either method name as a property runs it, so reading setAbort marks the outcome
        // as failed; the result carries type 0.
        if (s.equalsIgnoreCase("setAbort"))
        {
            datatype.type=0;
            setAbort();
        }
        else if(s.equalsIgnoreCase("setComplete"))
        {
            datatype.type=0;
            setComplete();
        }
        else
        {
            throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
        }
        return datatype;	
    }

    public java.lang.String[] getPropNames() {
        return new String[0];
    }
    
    private RJAX getRjax()throws IOException,ActiveXException
	{
		// The connection is opened on the first transaction created and reused after that.
		if (rjax==null)
		{
		    RJAXConnection conn=new RJAXConnection();
    		rjax=conn.getRJAX();
    	}
    	return rjax;
	}
    
    public boolean getSuccFlag() 
    {
        return succFlag;
    }
    
    public TransactionContextEx getTransaction() 
    {
    	return transaction;    	    	
    }

    public java.lang.String getTypeName() {        
        return "IASPObjectContext";
    }


    public boolean hasDefProp() {
        return false;
    }


    public boolean hasRef() {
        return false;
    }

    public HalcType invokeM(java.lang.String s, HalcType datatype) throws HalcExcep 
    {
        HalcType type=new HalcType();
        if (s.equalsIgnoreCase("setAbort"))
        {
            type.type=0;
            // Both methods take no argument, so any non-null argument raises error 450 before the
            // flag changes.
            if (datatype!=null)
                throw new HalcExcep(450,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
            setAbort();
        }
        else if (s.equalsIgnoreCase("setComplete"))
        {
            type.type=0;
            if (datatype!=null)
                throw new HalcExcep(450,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
            setComplete();
        }
        else
        {
            throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
        }
        return type;
    }

    public HalcType invokeM(java.lang.String s, HalcType[] adatatype) throws HalcExcep 
    {
        throw new HalcExcep(438,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
    }

    public HalcType invokeMeth(java.lang.String s, HalcType datatype) throws HalcExcep {
        return null;
    }

    public HalcType invokeMeth(java.lang.String s, HalcType[] adatatype) throws HalcExcep {
        return null;
    }
    
    /**
     * Only records the outcome; the transaction itself is aborted when fireEvent runs.
     */
    public void setAbort() 
    {
        succFlag=false;
    }
    
    public void setComplete() 
    {
        succFlag=true;
    }

    public void setDeftProp(HalcType datatype) throws HalcExcep 
    {
        throw new HalcExcep(65535,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
    }

    public void setProp(java.lang.String s, HalcType datatype) throws HalcExcep 
    {
        throw new HalcExcep(438 ,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
    }

    public void setProp(java.lang.String s, HalcType[] apara) throws HalcExcep {
        throw new HalcExcep(438 ,"ObjectContext Object","runtime.resource.ObjRuntmErrRes");
    }

    
    
    /**
     * Shares the given context's transaction so that mode 0 or 2 can join it; a null context
     * leaves none held.
     */
    public objectcontext(objectcontext context) 
    {
        //初始化事务
        if(context!=null)
        {
            transaction=context.transaction;
        }
    }

    public objectcontext() 
    {
        //初始化事务
        supportFlag=true;
        transaction=null;
        isExtend=false;
    }
    
    /**
     * 按事务模式(0-3)设置当前事务
     * @param mode 事务模式
     */
    public void setTransaction(int mode)throws ActiveXException, IOException
    {
    	switch(mode)
    	{    		
    		// Mode 0 joins a held transaction (isExtend true) or creates one when none is held
    		// (isExtend false).
    		case 0:
    			isExtend=true;
    			if (transaction==null)
    			{
    				transaction=new TransactionContextEx(this.getRjax());
    				isExtend=false;
    			}
    			supportFlag=true;
    			break;
    		// Mode 1 always creates a fresh transaction, replacing any held one.
    		case 1:
    			transaction=new TransactionContextEx(this.getRjax());
    			isExtend=false;
    			supportFlag=true;
    			break;
    		// Mode 2 supports a transaction only if one is already held and never creates one.
    		case 2:
    			if (transaction==null)
    				supportFlag=false;
    			else
    				supportFlag=true;
    			isExtend=supportFlag;
    			break;
    		// Mode 3 drops the transaction and turns support off; any other mode value changes
    		// nothing.
    		case 3:
    			transaction=null;
    			isExtend=false;
    			supportFlag=false;
    			break;
    		default:
    			break;
    	}
	    return;
    }
    
    public boolean supportTransaction()
    {
    	return supportFlag;		
    }
	
}
