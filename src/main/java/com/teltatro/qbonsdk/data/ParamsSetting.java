/*
 * Static settings that Model reads when it first creates its Solomo client.
 */
package com.teltatro.qbonsdk.data;

public class ParamsSetting {
    public static boolean isDebug = false;
    public static String applicationKey = "";
}
