/*
 * Holds one track's artist, title, album, length and start time, and reads them from or writes
 * them to a data stream in one fixed field order.
 */
package main;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Song {
    private String artist;
    private String title;
    private String album;
    private int length;
    private long started;
    public Song(DataInputStream is) throws IOException {
        artist=is.readUTF();
        title=is.readUTF();
        album=is.readUTF();
        length=is.readInt();
        started=is.readLong();
    }
    /**
     * Fields are written in the constructor's read order, so the output can be read back into an
     * identical Song.
     */
    public void writeObject(DataOutputStream os) throws IOException {
        os.writeUTF(artist);
        os.writeUTF(title);
        os.writeUTF(album);
        os.writeInt(length);
        os.writeLong(started);
    }
}
