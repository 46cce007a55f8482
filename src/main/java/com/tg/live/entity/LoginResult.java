/*
 * Login states and outcomes. Reordering the constants changes their ordinal() values.
 */
package com.tg.live.entity;

public enum LoginResult {

    FAIL, SUCCESS, START_LOGIN, THIRD_FAIL,REAL_LOGIN

}
