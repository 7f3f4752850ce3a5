/*
 * Reads records from bundled asset data files. The directory comes from the
 * eightcharacters_data_source string resource and AssetsHelper opens the file.
 * BaZiUtils.parseRecords then turns the stream into PaiPanItem records for a key, and the query
 * methods decode fields of the first record with TextDecoder. loadRecords closes any stream it
 * opened, even when parsing throws.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.assets.AssetsHelper;

public class BaZiDataReader {
    /**
     * The directory name is read through the app-wide instance; the passed context is used only to
     * open the asset.
     */
    private static InputStream openDataStream(Context context, String assetSubPath) {
        String appDir = BaseApplication.getAppInstance().getResources().getString(R.string.eightcharacters_data_source);
        return openAssetStream(context, appDir, assetSubPath);
    }

    public static String queryFirstValue(Context context, String dataPath, String keyValue) {
        List<BaZiUtils.PaiPanItem> records = loadRecords(context, dataPath, keyValue);

        // This returns the decoded "fenxi" field of the first record, or an empty string when
        // there is no record.
        if (records != null && records.size() > 0) {
            BaZiUtils.PaiPanItem item = records.get(0);
            return TextDecoder.decode(item.getValue("fenxi"));
        } else {
            return "";
        }
    }

    public static String[] queryValues(Context context, String dataPath, String keyValue, String... fields) {
        // The result is indexed like fields, so fields ("a", "b") give a two-element array. When
        // no record matches, every entry stays null.
        String[] buildBuffer = new String[fields.length];
        List<BaZiUtils.PaiPanItem> records = loadRecords(context, dataPath, keyValue);
        if (records != null && records.size() > 0) {
            BaZiUtils.PaiPanItem item = records.get(0);
            for (int i = 0; i < buildBuffer.length; i++) {
                buildBuffer[i] = TextDecoder.decode(item.getValue(fields[i]));
            }
        }
        return buildBuffer;
    }

    public static List<BaZiUtils.PaiPanItem> loadRecords(Context context, String dataPath, String recordKey) {
        InputStream inputStream = null;
        try {
            inputStream = openDataStream(context, dataPath);
            List<BaZiUtils.PaiPanItem> result = BaZiUtils.parseRecords(inputStream, recordKey);
            return result;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This returns null when the asset is missing or cannot be opened; the error is only printed.
     */
    private static InputStream openAssetStream(Context context, String dirName, String fileName) {
        InputStream is = null;
        try {
            is = AssetsHelper.open(context, dirName, fileName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }
}
