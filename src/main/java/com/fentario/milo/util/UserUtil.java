package com.fentario.milo.util;

import android.content.Context;

import com.fentario.milo.Util;

/**
 * Returns the user id saved in the shared preferences file, or "" when none has been saved.
 */
public class UserUtil {
    public static String getUserId() {
        return Util.getContext().getSharedPreferences("sp_name_new", Context.MODE_PRIVATE).getString("userId", "");
    }
}
