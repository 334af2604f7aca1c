/*
 * Reads a stream as text through the platform default charset and returns it as a single string.
 */
package com.quasalor.mobile.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class StreamUtils {

    private StreamUtils() {
    }

    public static String streamToString(InputStream inputStream) {
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine strips line endings and none are added back, so "a\nb" becomes "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        catch (IOException e) {
            // On a read error, the text read so far is still returned, possibly empty.
            Timber.e(e, "Error converting input stream to string");
        } finally {
            if (bufferedReader != null) {
                try {
                    // Closing the reader also closes the wrapped input stream.
                    bufferedReader.close();
                }
                catch (IOException e) {
                    // not much we can do here, ignore the exception
                }
            }
        }
        return stringBuilder.toString();
    }
}
