/*
 * Static mode and build switches. gameMode is set by GameApp's constructor, and only some_heroes,
 * in any case, turns standard mode off; a null mode still counts as standard.
 */
package com.jalrodex.heroesrun;

public class GameConfig {

    public static String version = "v2021013010";

    public static String gameMode;

    public static boolean isStandardMode(){

        return !"some_heroes".equalsIgnoreCase(gameMode);
    }

    public static boolean isDebugBuild(){
        return false;
    }

    public static boolean isFullVersion(){

        return true;
    }

}
