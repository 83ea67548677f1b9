/*
 * Application class extending MultiDexApplication, so the app's code can span several dex files.
 */
package com.welreto.smarthome;

public class WelreToApplication extends android.support.multidex.MultiDexApplication {
}
