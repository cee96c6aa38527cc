package com.lorrero.gallerylock.util;

import java.util.Comparator;
import java.util.Map;

public final class MapValueComparator implements Comparator
{

    Map valueMap;

    public MapValueComparator(Map valueMap)
    {
        this.valueMap = valueMap;
    }

    private int compareByValue(String key1, String key2)
    {
        int result = 0;
        if (((Integer) valueMap.get(key1)) > ((Integer) valueMap.get(key2)))
        {
            result = -1;
        }
        else if (valueMap.get(key1) == valueMap.get(key2))
        {
            // equal counts: by path, so that the sorted map keeps both folders
            result = key1.compareTo(key2);
        }
        else
        {
            result = 1;
        }
        return result;
    }

    public int compare(Object key1, Object key2)
    {
        return compareByValue((String) key1, (String) key2);
    }
}
