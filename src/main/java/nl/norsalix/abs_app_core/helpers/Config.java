package nl.norsalix.abs_app_core.helpers;

import android.app.Application;

//General Config for app uses
public final class Config {
    /**
     * Starts null; code reading it before assignment gets null.
     */
    public static Application context;
}
