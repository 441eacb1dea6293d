/*
 * MIDlet entry point that saves the Display for other classes, calls RMSutil.start, and keeps a
 * single ConstantConnection thread running until destroyApp interrupts it.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import util.ConstantConnection;
import util.RMSutil;

public final class Main extends MIDlet {
    public static Display disp;
    private ConstantConnection cc;
    public void startApp() {
        disp=Display.getDisplay(this);
        RMSutil.start();
        // The null check stops a repeated startApp call from starting a second connection thread.
        if (cc==null) {
            cc=new ConstantConnection();
            cc.start();
        }
    }
    public void pauseApp() {}
    public void destroyApp(boolean unconditional) {
        if (cc!=null) cc.interrupt();
    }
}
