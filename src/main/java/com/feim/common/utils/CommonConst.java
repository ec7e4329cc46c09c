package com.feim.common.utils;

/**
 * Constants of the common module; the app's Constants extends it.
 */
public class CommonConst {
    /** MessageEvent code posted when the server rejects the token (status "401"). */
    public static final int ACTION_TOKEN_INVALID = 65462;
}
