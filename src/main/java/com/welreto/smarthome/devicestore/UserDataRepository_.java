package com.welreto.smarthome.devicestore;

import android.content.Context;

/**
 * The bean accessor that the generated classes call. The bean is the shared UserDataRepository.
 */
public final class UserDataRepository_ {

    private UserDataRepository_() {
    }

    public static UserDataRepository getInstance_(Context context) {
        return UserDataRepository.getInstance(context);
    }
}
