/*
 * Checks that when the record store cannot be used, the MIDlet shows an error MessageForm titled
 * Oops! whose text starts with RecordStoreError.
 */
package ui;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.StringItem;

import main.Main;

import org.junit.Test;
import org.microemu.app.Headless;

public class MessageFormTest {
    @Test(timeout = 10000)
    public void failedStoreShowsError() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // A plain file named .microemulator in the temporary home takes the place of the
        // emulator's settings directory, so the file-backed record store fails.
        new File(home, ".microemulator").createNewFile();
        System.setProperty("user.home", home.getPath());
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "main.Main"});
        while (Main.disp.getCurrent() == null) Thread.sleep(10);
        MessageForm form = (MessageForm) Main.disp.getCurrent();
        assertEquals("Oops!", form.getTitle());
        assertTrue(((StringItem) form.get(0)).getText().startsWith("RecordStoreError"));
    }
}
