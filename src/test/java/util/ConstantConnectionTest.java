package util;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class ConstantConnectionTest {
    @Test(timeout = 10000)
    public void holdsSocketOpenUntilNotified() throws Exception {
        try (ServerSocket server = new ServerSocket(1080, 1, InetAddress.getByName("127.0.0.1"))) {
            ConstantConnection cc = new ConstantConnection();
            cc.start();
            Socket peer = server.accept();
            while (cc.getState() != Thread.State.WAITING) Thread.sleep(10);
            synchronized (cc) {
                cc.notify();
            }
            // A read result of -1 means the thread closed its end of the socket after it woke.
            assertEquals(-1, peer.getInputStream().read());
            cc.join();
        }
    }
}
