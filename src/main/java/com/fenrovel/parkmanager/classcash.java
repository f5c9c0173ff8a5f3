/*
 * Holds the device id, address and PIN of one cash machine, set by _initialize after
 * innerInitialize has run class_globals. The class keeps no other state and offers no subs of its
 * own.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One cash machine: its device id, address and PIN.
 */
public class classcash extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the reflected sub table is built once and shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.classcash");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public int _deviceid = 0;
public String _ipaddress = "";
public String _pin = "";
public String  _class_globals() throws Exception{
_deviceid = 0;
_ipaddress = "";
_pin = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _devid,String _ip,String _pwd) throws Exception{
// class_globals runs inside this call, before the three fields are assigned, so the values passed
// in are the ones kept.
innerInitialize(_ba);
_deviceid = _devid;
_ipaddress = _ip;
_pin = _pwd;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
