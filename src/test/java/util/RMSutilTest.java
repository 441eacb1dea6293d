/*
 * Runs against the MIDlet's settings record store in the headless emulator. It checks that each
 * setter's value reads back, and that start resets a store whose record count is wrong.
 */
package util;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class RMSutilTest {
    @BeforeClass
    public static void start() {
        Headless.main(new String[] {"--appclassloader", "system", "main.Main"});
    }

    @Test
    public void settersStoreWhatGettersRead() {
        RMSutil.setName("alice");
        RMSutil.setPass("secret");
        RMSutil.setBlacklist("Intro");
        assertEquals("alice", RMSutil.getName());
        assertEquals("secret", RMSutil.getPass());
        assertEquals("Intro", RMSutil.getBlacklist());
        // The two passes set the two flags in opposite ways, so each pair of checks sees a real
        // change rather than a leftover value.
        for (boolean on : new boolean[] {true, false}) {
            RMSutil.setNowPlaying(!on);
            RMSutil.setOfflineMode(on);
            assertEquals(!on, RMSutil.getNowPlaying());
            assertEquals(on, RMSutil.getOfflineMode());
        }
    }

    @Test
    public void startRebuildsStoreWithoutFiveRecords() throws Exception {
        RMSutil.setName("alice");
        RecordStore rs = RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings", false);
        rs.addRecord(new byte[] {1}, 0, 1);
        rs.closeRecordStore();
        // The extra record leaves the store with six records. Start rebuilds it with five default
        // records, which throws away the custom name.
        RMSutil.start();
        rs = RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings", false);
        assertEquals(5, rs.getNumRecords());
        rs.closeRecordStore();
        assertEquals("Login", RMSutil.getName());
    }
}
