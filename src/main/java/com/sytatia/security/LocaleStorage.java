package com.sytatia.security;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * The app locales stored by the app itself, and whether they were handed to the framework.
 */
public final class LocaleStorage {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
    public static boolean frameworkSyncChecked;

    private LocaleStorage() {
    }

    /** The stored language tags, or "" when nothing is stored. */
    public static String read(Context context) {
        String tags = "";
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    tags = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (Exception e) {
            // No record, or an unreadable one: nothing stored.
        }
        return tags == null ? "" : tags;
    }
}
