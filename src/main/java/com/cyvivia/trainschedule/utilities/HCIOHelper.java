/*
 * Reads a raw resource by id as UTF-8 text and returns it as one string, with a '\n' after every
 * line. A file that lacks a final newline therefore gains one, and its line endings come back as
 * '\n'.
 */
package com.cyvivia.trainschedule.utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class HCIOHelper {
    public static String getStringByFileId(Context context, int id) {
        InputStream inputStream = context.getResources().openRawResource(id);

        InputStreamReader inputreader = null;
        try {
            // UTF-8 is a charset that every Java platform must support, so this catch does not
            // fire in practice.
            inputreader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuffer text = new StringBuffer("");

        try {
            // If reading fails partway, the text read so far is still returned.
            while (( line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            buffreader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text.toString();
    }
}
