/*
 * A thread that opens one keep-alive socket when it starts, then blocks on its own monitor until
 * another thread calls notify on this object or interrupts it, and then closes the socket and
 * ends.
 */
package util;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public final class ConstantConnection extends Thread {
    // Holds a keep-alive socket open until the thread is notified or interrupted
    public final void run() {
        SocketConnection sc=null;
        try {
            sc=(SocketConnection)Connector.open("socket://server4.operamini.com:1080");
            sc.setSocketOption(SocketConnection.KEEPALIVE,1);
        } catch (IOException ioe) {}
        try {
            synchronized(this) {
                // wait needs this object's monitor, hence the synchronized block; a notify sent
                // before run reaches this point is not seen, and the thread keeps waiting.
                this.wait();
            }
            
        } catch (InterruptedException ie) {}
        try {
            // sc is still null if opening failed, so the close is skipped.
            if (sc!=null) sc.close();
        } catch (IOException ioe) {}
    }
}
