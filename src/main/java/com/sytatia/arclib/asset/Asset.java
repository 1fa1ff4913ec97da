package com.sytatia.arclib.asset;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;

/** Reads a single file from the application's assets, relative to a base path.
 *  Users of this class should open a new Asset for each file they want to work with. 
 */
public class Asset {
    public Asset(AssetManager a, String basePath) {
        mAssets = a;
        mBasePath = basePath;
    }

    public String GetFullFilename() { return mFullFileName; }

    /**
     * Returns the stream length, or 0 if anything fails. An empty asset also returns 0.
     */
    public long OpenFile(String fileName) {
        long fsize = 0;     // fsize 0 = fail.
        
        // The base path is joined with no separator, so it must end with '/' when it is not empty:
        // "sounds/" + "a.wav" gives "sounds/a.wav".
        mFullFileName = mBasePath + fileName;

        try {
            // The listing is only logged and does not affect the result.
            String[] alist = mAssets.list(mBasePath);  // directory listing for debugging
            for (String s : alist)
                Log.i(TAG, s);

            mIS = mAssets.open(mFullFileName);
            // Skips up to 1024^3 = 1,073,741,824 bytes. For smaller files the count skipped equals
            // the file length.
            fsize = mIS.skip(1024 * 1024 * 1024);    // move to end, should get file length
            // Rewinds so that the following Read starts at byte 0.
            mIS.reset();
        } catch (Exception e) {
            Log.e(TAG, "Failed to open input stream", e);
        }

        return fsize;
    }

    /**
     * Reads exactly the given number of bytes from the open stream.
     * @param buffer buffer to read into.
     * @param bytes number of bytes to read.
     * @return true if all requested bytes were read.
     */
    public boolean Read(byte [] buffer, int bytes)
    {
        try {
            // One read call is made with no retry. A short read returns false. Before a stream is
            // open, the exception is caught and the method also returns false.
            int rbytes = mIS.read(buffer, 0, bytes);
            if(bytes == rbytes)
                return true;
            } catch (Exception e) {
                Log.e(TAG, "Failed to read from input stream", e);
            }

        return false;
    }

    public void close()
    {
        // Each field is nulled after it closes, so a repeated call after a successful close does
        // nothing.
        try {
            if(mIS != null)
                mIS.close();

            mIS = null;
            
            if(fd != null)
                fd.close();
            
            fd = null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed to close the input stream", e);
        }
    }
    
    @Override
    public void finalize() throws Throwable
    {
        // Releases the stream if the owner never called close.
        close();
        super.finalize();
    }

    public boolean is_open() { return mIS != null;}

    private String mFullFileName;

    private AssetManager mAssets;
    private String mBasePath;
    private InputStream mIS;
    private InputStream fd;

    private static final String TAG = "Assets";
}
