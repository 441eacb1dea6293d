/*
 * Keeps the app's settings and an offline song cache in two device record stores, opening and
 * closing a store inside each call. The settings store holds five records in a fixed order: login,
 * password, blacklist text, a now-playing flag byte and an offline-mode flag byte, and the getters
 * and setters address them by record ID 1 to 5. start runs from the static initializer, so the
 * store exists with defaults before any accessor is used. The cache store holds one record: a
 * short count followed by each Song's serialised form.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import main.Main;
import main.Song;

import ui.MessageForm;

public final class RMSutil {
    /**
     * Reassigned by each method to the store it opens; it carries no state between calls, since
     * each method closes the store before returning.
     */
    private static RecordStore rs;
    static {
        // Runs on the first use of the class, so every accessor below finds the settings store
        // already created.
        start();
    }
    public static void start() {
        // A store that exists but does not hold exactly five records is deleted and rebuilt with
        // defaults, so any stored login and settings are lost in that case.
        if (firstlaunch()) init();
        else if (!isValid()) {
            try {
                RecordStore.deleteRecordStore("SE_LastFM_Scrobbler_settings");
            } catch (RecordStoreException rse) {
                Main.disp.setCurrent(new MessageForm("Oops!","RecordStoreError\n"+rse.toString(),'e'));
            }
            init();
        }
    }
    private static void init() {
        String login="Login";
        String pass="Pass";
        String blacklist="Unknown, Untitled";
        byte nowplaying[]={1};
        byte offlinemode[]={0};
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",true);
            // Records are added in this order into a new store, so they get IDs 1 to 5 for login,
            // password, blacklist, now playing and offline mode; every accessor relies on those
            // IDs.
            rs.addRecord(login.getBytes(),0,login.getBytes().length);
            rs.addRecord(pass.getBytes(),0,pass.getBytes().length);
            rs.addRecord(blacklist.getBytes(),0,blacklist.getBytes().length);
            // Flags are single bytes where 1 means on: now playing defaults on, offline mode off.
            rs.addRecord(nowplaying,0,1);
            rs.addRecord(offlinemode,0,1);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            Main.disp.setCurrent(new MessageForm("Oops!","RecordStoreError\n"+rse.toString(),'e'));
        }        
    }
    private static boolean firstlaunch() {
        boolean ret=true;
        try {
            // Opening with create set to false throws if the store is missing, which leaves ret
            // true.
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.closeRecordStore();
            ret=false;
        } catch (RecordStoreException rse) {}
        return ret;
    }
    private static boolean isValid() {
        boolean ret=false;
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            if (rs.getNumRecords()==5) ret=true;
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        return ret;
    }
    public static String getName() {
        String login="Login";
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            // If the store cannot be opened or read, the default "Login" is returned instead.
            login=new String(rs.getRecord(1));
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        return login;
    }
    public static void setName(String login) {
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.setRecord(1,login.getBytes(),0,login.getBytes().length);
        rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
    }
    public static String getPass() {
        String pass="Pass";
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            pass=new String(rs.getRecord(2));
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        return pass;
    }
    public static void setPass(String pass) {
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.setRecord(2,pass.getBytes(),0,pass.getBytes().length);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
    }
    public static String getBlacklist() {
        // Unlike the other getters, the fallback here is an empty string, not the list that init
        // writes.
        String blacklist="";
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            blacklist=new String(rs.getRecord(3));
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        return blacklist;
    }
    public static void setBlacklist(String blacklist) {
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.setRecord(3,blacklist.getBytes(),0,blacklist.getBytes().length);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}      
    }
    public static boolean getNowPlaying() {
        byte[] np={1};
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            np=rs.getRecord(4);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        // A stored byte of 1 gives true; any other value gives false.
        return (np[0]==1);
    }
    public static void setNowPlaying(boolean nowplaying) {
        byte[] np={1};
        // Encodes the flag as 1 or 0, the same encoding getNowPlaying reads back.
        np[0]=(byte)(nowplaying ? 1:0);
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.setRecord(4,np,0,1);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}      
    }
    public static boolean getOfflineMode() {
        byte[] offlinemode={0};
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            offlinemode=rs.getRecord(5);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        // Returns false if the store can't be read, matching the stored default of 0.
        return (offlinemode[0]==1);
    }
    public static void setOfflineMode(boolean offline) {
        byte[] offlinemode={1};
        offlinemode[0]=(byte)(offline ? 1:0);
        try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_settings",false);
            rs.setRecord(5,offlinemode,0,1);
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}      
    }
    public static void setCache(Vector cache) {
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        DataOutputStream os=new DataOutputStream (baos);
        byte[] bytes=null;
        try {
            // Format read back by getCache: a short element count, then each Song written in list
            // order; every element must be a Song or the cast fails.
            os.writeShort(cache.size());
            for (int i=0;i<cache.size();i++) ((Song)cache.elementAt(i)).writeObject(os);
            os.flush();
            bytes=baos.toByteArray();
        } catch (IOException ioe) {}        
        // bytes is still null if serialising threw, and then nothing is stored.
        if (bytes!=null) try {
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_cache",false);
            // Overwrites record 1, replacing the whole previous cache.
            rs.setRecord(1,bytes,0,bytes.length);
            rs.closeRecordStore();
        } catch (RecordStoreNotFoundException rsnfe) {
            // Cache store does not exist yet: create it with a single record
            try {
                rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_cache",true);
                rs.addRecord(bytes,0,bytes.length);
                rs.closeRecordStore();
            } catch (RecordStoreException rse) {}            
        } catch (RecordStoreException rse) {}
    }
    public static Vector getCache() {
        // Stays null when the cache store does not exist yet, so callers get null rather than an
        // empty Vector.
        Vector cache=null;
        try{
            rs=RecordStore.openRecordStore("SE_LastFM_Scrobbler_cache",false);
            ByteArrayInputStream bais=new ByteArrayInputStream(rs.getRecord(1));
            DataInputStream is = new DataInputStream(bais);
            try {
                short size=is.readShort();
                cache=new Vector(size);
                // If reading a Song throws, the Songs read so far are kept and that shorter Vector
                // is returned.
                for (short i=0;i<size;i++) cache.addElement(new Song(is));
            } catch (IOException ioe) {}
            rs.closeRecordStore();
        } catch (RecordStoreException rse) {}
        return cache;
    }
}
