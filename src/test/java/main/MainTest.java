/*
 * Boots the MIDlet once in the headless emulator. It then checks the display and the default
 * settings that RMSutil reports, and that a cached list of songs keeps its order and its exact
 * serialized bytes.
 */
package main;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import util.RMSutil;

public class MainTest {
    @BeforeClass
    public static void start() {
        // Loading Main with the system class loader lets the tests read the same static Main.disp
        // and RMSutil state that the MIDlet set.
        Headless.main(new String[] {"--appclassloader", "system", "main.Main"});
    }

    @Test
    public void startSetsDisplayAndDefaultSettings() {
        assertNotNull(Main.disp);
        assertEquals("Login", RMSutil.getName());
        assertEquals("Pass", RMSutil.getPass());
        assertEquals("Unknown, Untitled", RMSutil.getBlacklist());
        assertTrue(RMSutil.getNowPlaying());
        assertFalse(RMSutil.getOfflineMode());
    }

    @Test
    public void cacheKeepsSongsInOrder() throws Exception {
        // The cache starts out empty, and getCache reports this as null rather than as an empty
        // Vector.
        assertNull(RMSutil.getCache());
        Vector songs = new Vector();
        byte[][] written = new byte[2][];
        // Each record is written by hand in Song's field order, and i makes the two records
        // differ, e.g. lengths 180 and 181.
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream os = new DataOutputStream(bytes);
            os.writeUTF("Artist " + i);
            os.writeUTF("Title " + i);
            os.writeUTF("Album " + i);
            os.writeInt(180 + i);
            os.writeLong(1700000000000L + i);
            written[i] = bytes.toByteArray();
            songs.addElement(new Song(new DataInputStream(new ByteArrayInputStream(written[i]))));
        }
        RMSutil.setCache(songs);
        Vector cache = RMSutil.getCache();
        assertEquals(2, cache.size());
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((Song) cache.elementAt(i)).writeObject(new DataOutputStream(bytes));
            // Equal bytes show that each Song came back at its own index with every field intact.
            assertArrayEquals(written[i], bytes.toByteArray());
        }
    }
}
