/*
 * Reads a whole UTF-8 text stream into one string.
 */
package oms.mmc.app.eightcharacters.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 八字的文字处理
 */
public class BaZiTextUtils {

    /**
     * 按UTF-8读出整段文字（保留换行），读完关闭流
     */
    public static String readText(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (builder.length() > 0) {
                    // A newline goes only between lines, so two lines a and b give a, newline, b
                    // with no trailing newline; an empty stream gives an empty string.
                    builder.append('\n');
                }
                builder.append(line);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }
}
