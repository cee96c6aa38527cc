package com.lorrero.gallerylock.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AlphaNumericInputFilter implements InputFilter
{

    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        Pattern p = Pattern.compile("^[a-zA-Z0-9\u3131-\u314e\uac00-\ud750]*$");
        Matcher sp = p.matcher(source);
        if (!sp.matches())
            return "";
        else
            return null;
    }

}
