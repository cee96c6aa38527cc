package com.lorrero.gallerylock.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class MemoryStats
{
    static final int UNSET = -1;

    private static long getDataAvailableBytes()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    private static long getDataTotalBytes()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getExternalAvailableBytes()
    {
        long availableBlocks = UNSET;
        if (isExternalStorageMounted())
        {
            File path = new File(AppConfig.sdRootPath);

            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
        return availableBlocks;
    }

    private static long getExternalTotalBytes()
    {
        long totalBlocks = UNSET;
        if (isExternalStorageMounted())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
        return totalBlocks;
    }

    private static boolean isExternalStorageMounted()
    {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private static int getFreeHeapMb()
    {
        return (int) (Runtime.getRuntime().freeMemory() / 1048576L);
    }

    public static int getMaxHeapMb()
    {
        return (int) (Runtime.getRuntime().maxMemory() / 1048576L);
    }

    private static String formatSize(long size)
    {
        String suffix = null;

        if (size >= 1024)
        {
            suffix = "KiB";
            size /= 1024;
            if (size >= 1024)
            {
                suffix = "MiB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0)
        {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static int getUsedHeapMb()
    {
        return (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L);
    }

    public static void doNothing()
    {
        // do nothing
    }

    public static String getMemoryReport()
    {
        String mem = "TOTAL MEMORY : " + Runtime.getRuntime().totalMemory() / 1048576L + "MB" + "\n" + "MAX MEMORY : " + Runtime.getRuntime().maxMemory() / 1048576L + "MB" + "\n" + "FREE MEMORY : " + Runtime.getRuntime().freeMemory() / 1048576L + "MB" + "\n" + "ALLOCATION MEMORY : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L + "MB" + "\n";
        mem += "LSize = " + AppConfig.cacheTrimHeapMb + "MB\n" + "Total External MEMORY = " + getExternalAvailableBytes() / 1048576L + "MB" + "\n";
        return mem;
    }
}
