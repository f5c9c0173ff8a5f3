/*
 * Creates the shared settings store and helper in process_globals and initializes both in
 * service_create. Other modules reach them through these static fields, so service_create must
 * have run before anything reads them.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.BA;

/**
 * Start-up module: opens the settings store and the helper before main's activity_create reads them.
 */
public class starter {
    public static BA processBA;
    public static com.fenrovel.parkmanager.keyvaluestore _settings = null;
    public static com.fenrovel.parkmanager.itkfunction _helper = null;
/**
 * Only constructs the objects; they cannot be used until service_create initializes them.
 */
public static String  _process_globals() throws Exception{
_settings = new com.fenrovel.parkmanager.keyvaluestore();
_helper = new com.fenrovel.parkmanager.itkfunction();
return "";
}
public static String  _service_create() throws Exception{
// The settings live in the SQLite file settings.db in the app's internal folder.
_settings._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"settings.db");
// The helper is initialized with the process BA, not an activity's.
_helper._initialize(processBA);
return "";
}
}
