/*
 * Repeats a scroll step on a DirList while a button is held. The run method scrolls once at once,
 * waits 240 ms, then scrolls every 100 or 120 ms, depending on flag. It stops when stop is called,
 * isend returns true, or locationtypenotchange rejects the stored event. Drag events passed to
 * function replace that stored event and share lasttime with the loop. So the synchronized rate
 * check applies to both paths together.
 */
package converter;

import java.awt.event.MouseEvent;

class mythreadfordir implements Runnable{
  private Thread thread;      //线程
  private MouseEvent mouseEvent;  //鼠标事件
  private boolean firsttime = true; //是否是第一次触发
  private boolean running = true; //线程是否在运行状态
  private long lasttime; //最近一次滚动的时间,用来检测两次滚动的时间差
  private DirList obj; //控件
  private int flag; //小于4时滚动间隔为100ms，否则为120ms
  mythreadfordir(DirList list,MouseEvent event,int scrollFlag,int priority){
    obj = list;
    mouseEvent = event;
    flag = scrollFlag;
    thread = new Thread(this);
    thread.setPriority(priority);
  }
  synchronized void function(MouseEvent e){ //滚动滚动条
    boolean ok = false;
    long cuurenttime ;
    if(e.getID()==MouseEvent.MOUSE_DRAGGED){ //MOUSEDRAGGED事件处理
      cuurenttime =e.getWhen(); //事件时间，时间精确到毫秒
      //将mouseEvent变成按下事件
      mouseEvent = new MouseEvent(obj,MouseEvent.MOUSE_PRESSED,cuurenttime,e.getModifiers(),e.getX(),e.getY(),1,false);
      // For example, with flag 2, last scroll at 1000 ms and a drag at 1080 ms, 80 < 100, so
      // nothing happens; a drag at 1100 ms scrolls.
      if(flag<4 && (cuurenttime-lasttime)>=100 || flag>3 && (cuurenttime-lasttime)>=120){ //这里是为了防止刷新过快
        ok = true;}//如果两次事件的间隔不够，那么不处理
    }
    else {
        cuurenttime = System.currentTimeMillis(); //当前时间
        if(flag<4 && (cuurenttime-lasttime)>=100 || flag>3 && (cuurenttime-lasttime)>=120)
          ok = true;
    }

    if(ok){
      obj.changescrollvalue();
      lasttime = cuurenttime;
    }
  } 
  public void run(){ //线程要产生的输出
    // The location check reads mouseEvent on every pass, so a drag that moved the pointer can end
    // the loop.
    for(;running && obj.isend() != true && obj.locationtypenotchange(mouseEvent)==true;){ //滚动到头、位置类型改变或者线程标识要求结束时跳出
        if (firsttime){
        firsttime = false;
        obj.changescrollvalue(); //仅这一次没有时间要求
        lasttime = System.currentTimeMillis();
        // havedoonetime is reported only after the first, untimed scroll.
        obj.havedoonetime();
        try {Thread.sleep(240);}
        catch(InterruptedException e){}
      }
      else {
        try{
                   if (flag<4)
                            Thread.sleep(100);
            else
              Thread.sleep(120);
                 }
        catch(InterruptedException e){}
        // This passes the stored event, which is always a pressed event, so it takes the branch
        // timed by the system clock.
        function(mouseEvent);
    }
  }
  }
  void start(){ //使线程开始执行
    thread.start(); 
  }
  /**
   * The loop sees this only at its next condition check, so a pass already sleeping can still
   * scroll once more.
   */
  void stop(){ //标识线程将要结束
    running = false;
  }
}
