/*
 * Holds a process-wide integer mode in one eagerly created instance and maps it to a label.
 * getModeLabel returns a non-empty label from Platform.getSystemLabel when there is one. Otherwise
 * modes 1 to 4 each select their own decoded string, and any other value, including the initial 0,
 * falls to the default.
 */
package com.alipay.apmobilesecuritysdk.config;

import unnamed.Platform;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public final class ModeHolder {
    private static ModeHolder instance = new ModeHolder();
    private int mode = 0;

    public static ModeHolder getInstance() {
        return instance;
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getModeLabel() {
        String detectPlatformTag = Platform.getSystemLabel();
        if (StringUtils.isNotEmpty(detectPlatformTag)) {
            return detectPlatformTag;
        }
        switch (this.mode) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }
}
