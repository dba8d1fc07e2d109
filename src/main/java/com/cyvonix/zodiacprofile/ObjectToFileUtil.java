/*
 * Writes a string to a hidden file, reads a text file back as one string, and empties a folder on
 * external storage. write and read share no path logic: write always targets the app's internal
 * files directory, while read opens whatever full path the caller gives. DeleteDir works only on
 * one fixed folder under the external storage root.
 */
package com.cyvonix.zodiacprofile;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ObjectToFileUtil {
    public Boolean write(String content, String filename, String fileExt, Context applicationContext) {
        try {
            Log.d("write", "write1");
            // mkdir creates only this one level under the external storage root. The file itself
            // is written under the internal files directory below, not here.
            String path = Environment.getExternalStorageDirectory() + "/" + fileExt;
            File dir = new File(path);
            if (!dir.exists()) {
                Log.d("write", "write2");
                dir.mkdir();
            }
            // The leading dot gives the file a hidden name. For example, fileExt "data" with
            // filename "x" gives <filesDir>/data/.x, and mkdirs creates the data folder if needed.
            File file = new File(applicationContext.getFilesDir(), "/" + fileExt + "/." + filename);
            file.getParentFile().mkdirs();

            if (!file.exists()) {
                Log.d("write", "write3");
                file.createNewFile();
            }
            // FileWriter is opened without append, so every call replaces the file's earlier
            // content completely.
            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.close();
            Log.d("Suceess", "Sucess");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            // false stands for any I/O failure. By this point the file may already exist, empty.
            return false;
        }
    }

    public String read(String path) {

        StringBuffer strBuffer = new StringBuffer();
        String response;
        try (BufferedReader b = new BufferedReader(new FileReader(path))) {
            String line;

            while ((line = b.readLine()) != null) {
                // readLine strips line breaks and nothing adds them back, so a file holding "a\nb"
                // comes back as "ab".
                strBuffer.append(line);
            }

            response = strBuffer.toString();
            Log.e("response", response);
            return response;

        } catch (IOException e) {

            e.printStackTrace();
        }
        // Any read error gives null, not an empty string, so callers must check for null.
        return null;
    }

    public boolean DeleteDir() {
        String filePath =  Environment.getExternalStorageDirectory() + "/dailyhoroscope";
        File dir = new File(filePath);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // Only direct children are deleted. A subdirectory that still has content stays,
            // because File.delete removes only empty directories. The method returns true whether
            // or not any delete succeeded.
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }

        return true;
    }
}
