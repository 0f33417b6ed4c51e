package runtime.objects.installable;

import runtime.datatype.HalcType;
import runtime.exception.HalcExcep;
import runtime.halccom.HalcWrap;

/*
 *
 * Status Object
 * No methods, only read only properties
 *
 */

public class Status implements HalcWrap {
	/**
	 * These are the names reported by getPropNames. getProp does not consult this list, so any
	 * name, listed or not, reads the same value.
	 */
	static String Props[] = { "ActiveHTTPSessions","AvailableThreads","BusyConnections","CurrentThreads"
		,"FreeLowMem","FreeMem","HighHTTPSessions","Ktransferred","PopularPages","RecentVisitors","RefusedConnections"
		,"RequestsSinceStart","RequestsToday","ServerVersion","StartDate","StartTime","TimedoutConnections"
		,"TotalRequests","VisitorsSinceStart","VisitorsToday" };
	/**
	 * Empty: every invokeM call returns null whatever the name.
	 */
	static String Methods[] = { };
	
	/**
	 * Set once in the constructor; every getter and getProp branch on it.
	 */
	boolean isMAC = false;
	int refCount = 0;
//=============================================================================|
//	 Constructor  Status
//=============================================================================|
	public Status() {
		// os.name is a standard JVM property, and Mac values such as "Mac OS X" start with "Mac".
		if( ( System.getProperty( "os.name" ) ).startsWith("Mac") )
			this.isMAC = true;
	}//public Status()
//=============================================================================|
//	 Adds a reference counter
//=============================================================================|
	public void addRef(int n){
		// No lower bound is applied, so a negative total is kept as it is.
		refCount += n;
	}
//=============================================================================|
//	 Nothing to release
//=============================================================================|
	public void destroy(){
	}

//=============================================================================|
//	 ActiveHTTPSessions: "unavailable", null on Mac
//=============================================================================|
	public String getActiveHTTPSessions() {
		// The typed getters give the same values getProp hands to scripts for any name.
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getActiveHTTPSessions()
//=============================================================================|
//	 AvailableThreads: "unavailable", null on Mac
//=============================================================================|
	public String getAvailableThreads() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getAvailableThreads()
//=============================================================================|
//	 BusyConnections: "unavailable", null on Mac
//=============================================================================|
	public String getBusyConnections() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getBusyConnections()
//=============================================================================|
//	 CurrentThreads: "unavailable", null on Mac
//=============================================================================|
	public String getCurrentThreads() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getCurrentThreads()
//=============================================================================|
//	 Implementation of getDeftProp ()
//=============================================================================|
	public HalcType getDeftProp() throws HalcExcep {
		// Matches hasDefProp returning false: reading the default property always raises an error.
		throw new HalcExcep( 0x000001C2 , "Runtime error"  , "runtime.resource.ObjRuntmErrRes" );
	}//public HalcType getDeftProp() throws HalcExcep
//=============================================================================|
//	 FreeLowMem: "unavailable", null on Mac
//=============================================================================|
	public String getFreeLowMem() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getFreeLowMem()
//=============================================================================|
//	 FreeMem: "unavailable", null on Mac
//=============================================================================|
	public String getFreeMem() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getFreeMem()
//=============================================================================|
//	 HighHTTPSessions: "unavailable", null on Mac
//=============================================================================|
	public String getHighHTTPSessions() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getHighHTTPSessions()
//=============================================================================|
//	 Ktransferred: "unavailable", null on Mac
//=============================================================================|
	public String getKtransferred() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getKtransferred()
//=============================================================================|
//	 Implementation of getMethodNames
//=============================================================================|
	public String[] getMethodNames(){
		return Methods;
	}//public String[] getMethodNames()
//=============================================================================|
//	 Returns this as wrapped object
//=============================================================================|
	public Object getObject(){
		return (Object)this;
	}//public Object getObject()
//=============================================================================|
//	 PopularPages: "unavailable", null on Mac
//=============================================================================|
	public String getPopularPages() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getPopularPages()
//=============================================================================|
//	 Any property reads as "unavailable", null on Mac
//=============================================================================|
	public HalcType getProp(String szPropertyName ) throws HalcExcep{
		try {
			// szPropertyName is never examined. Off Mac every read yields the string
			// "unavailable"; on Mac it yields null.
			if( ! this.isMAC ){
				HalcType h = new HalcType();
				h.type = 9;
				h.obj = "unavailable";
				return h;
			}else
				return null;
		}catch( Exception e ) {
			throw new HalcExcep(0x000001C2, "Runtime error", "runtime.resource.ObjRuntmErrRes");
		}
	}//public HalcType getProp(String szPropertyName ) throws HalcExcep
//=============================================================================|
//	 Implementation of getPropNames
//=============================================================================|
	public String[] getPropNames(){
		return Props;
	}//public String[] getPropNames()
//=============================================================================|
//	 RecentVisitors: "unavailable", null on Mac
//=============================================================================|
	public String getRecentVisitors() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getRecentVisitors()
//=============================================================================|
//	 RefusedConnections: "unavailable", null on Mac
//=============================================================================|
	public String getRefusedConnections() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getRefusedConnections()
//=============================================================================|
//	 RequestsSinceStart: "unavailable", null on Mac
//=============================================================================|
	public String getRequestsSinceStart() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getRequestsSinceStart()
//=============================================================================|
//	 RequestsToday: "unavailable", null on Mac
//=============================================================================|
	public String getRequestsToday() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getRequestsToday()
//=============================================================================|
//	 ServerVersion: "unavailable", null on Mac
//=============================================================================|
	public String getServerVersion() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getServerVersion()
//=============================================================================|
//	 StartDate: "unavailable", null on Mac
//=============================================================================|
	public String getStartDate() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getStartDate()
//=============================================================================|
//	 StartTime: "unavailable", null on Mac
//=============================================================================|
	public String getStartTime() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getStartTime()
//=============================================================================|
//	 TimedoutConnections: "unavailable", null on Mac
//=============================================================================|
	public String getTimedoutConnections() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getTimedoutConnections()
//=============================================================================|
//	 Returns type name
//=============================================================================|
	public String getTypeName(){
		return "Status";
	}//public String getTypeName()
//=============================================================================|
//	 VisitorsSinceStart: "unavailable", null on Mac
//=============================================================================|
	public String getVisitorsSinceStart() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getVisitorsSinceStart()
//=============================================================================|
//	 VisitorsToday: "unavailable", null on Mac
//=============================================================================|
	public String getVisitorsToday() {
		return ( this.isMAC ) ? null : "unavailable";
	}//public String getVisitorsToday()
//=============================================================================|
//	 Does it have a default property?
//=============================================================================|
	public boolean hasDefProp(){
		return false;
	}//public boolean hasDefProp()
//=============================================================================|
//	 Is referenced
//=============================================================================|
	public boolean hasRef(){
		// Only exactly zero counts as unreferenced, so a count driven below zero still reports a
		// reference.
		if( this.refCount == 0 )
			return false;
		else
			return true;
	}//public boolean hasRef()
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public HalcType invokeM(String szMethodName, HalcType h ) throws HalcExcep{
		// Scripts calling any method get null back, which agrees with the empty Methods list.
		return null;
	}//public HalcType invokeM(String szMethodName, HalcType h ) throws HalcExcep
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public HalcType invokeM(String szMethodName, HalcType h[] ) throws HalcExcep{
		return null;
	}//public HalcType invokeM(String szMethodName, HalcType h[] ) throws HalcExcep
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public HalcType invokeMeth(String szMethodName, HalcType h ) throws HalcExcep{
		return null;
	}//public HalcType invokeMeth(String szMethodName, HalcType h ) throws HalcExcep
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public HalcType invokeMeth(String szMethodName, HalcType h[] ) throws HalcExcep{
		return null;
	}//public HalcType invokeMeth(String szMethodName, HalcType h[] ) throws HalcExcep
//=============================================================================|
//	 No default property
//=============================================================================|
	public void setDeftProp(HalcType h) throws HalcExcep {
		// Writing the default property always raises an error, while plain setProp calls are
		// silently ignored.
		throw new HalcExcep(0x0000FFFF , "Status Object" , "runtime.resource.ObjRuntmErrRes" );
	}//public void setDeftProp(HalcType h) throws HalcExcep
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public void setProp(String szPropertyName, HalcType h ) throws HalcExcep{
	}//public void setProp(String szPropertyName, HalcType h ) throws HalcExcep
//=============================================================================|
//	 Not implemented
//=============================================================================|
	public void setProp(String szPropertyName, HalcType h[] ) throws HalcExcep{
	}//public void setProp(String szPropertyName, HalcType h[] ) throws HalcExcep

}//public class Status implements HalcWrap
