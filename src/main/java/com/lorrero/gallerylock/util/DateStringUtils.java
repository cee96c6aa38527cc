package com.lorrero.gallerylock.util;

import android.text.InputFilter;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateStringUtils
{

    public static InputFilter createNameFilter()
    {
        return new AlphaNumericInputFilter();
    }

    public static String formatDate(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MM. dd. HH:mm");
        return sdf.format(new Date(time));
    }

    public static String nullToEmpty(String s)
    {
        if (s == null) s = "";
        return s;
    }

    public static String defaultIfNullOrText(String str, String def)
    {
        return (str == null || "null".equals(str)) ? def : str;
    }

    public static String formatFileDate(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmSSS");
        return sdf.format(new Date(time));
    }

    public static String getFileNameWithoutExtension(String path)
    {
        if (path == null || "".equals(path)) return "";
        return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
    }

    public static String formatKoreanDate(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy\ub144 MM\uc6d4 dd\uc77c HH:mm");
        return sdf.format(new Date(time));
    }


    public static String getParentPath(String path)
    {
        if (path == null || "".equals(path)) return "";
        return path.substring(0, path.lastIndexOf("/"));
    }

    public static String getFileNameWithExtension(String path)
    {
        if (path == null || "".equals(path)) return "";
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    public static String getExtension(String path)
    {
        if (path == null || "".equals(path)) return "";
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    private static String getBaseName(String path)
    {
        if (path == null || "".equals(path)) return "";
        return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
    }
}
