/*
 * Holds one barrier's device id, address and PIN, together with the status, sequence, attempt and
 * countdown fields that main steps through while driving the barrier. BuildCommand turns a command
 * code into the frame sent over TCP. The status constants are set by class_globals, which runs
 * inside innerInitialize before _initialize stores the arguments, so the stored values are never
 * reset by it.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One barrier: its device id, address and PIN, the state that main's refresh steps through, and the
 * command frame sent to the device.
 */
public class classbarr extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.classbarr");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public int _status_closed = 0;
public int _status_opening = 0;
public int _status_open = 0;
public int _status_closing = 0;
public int _status_connecting = 0;
public int _deviceid = 0;
public String _ipaddress = "";
public String _pin = "";
public int _status = 0;
public int _sequence = 0;
public int _attempts = 0;
public int _connectcountdown = 0;
public String  _class_globals() throws Exception{
// Status codes 0 to 4; a new barrier starts closed, with the sequence, attempt and countdown
// fields at 0.
_status_closed = (int) (0);
_status_opening = (int) (1);
_status_open = (int) (2);
_status_closing = (int) (3);
_status_connecting = (int) (4);
_deviceid = 0;
_ipaddress = "";
_pin = "";
_status = _status_closed;
_sequence = 0;
_attempts = 0;
_connectcountdown = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _devid,String _ip,String _pwd) throws Exception{
innerInitialize(_ba);
_deviceid = _devid;
_ipaddress = _ip;
_pin = _pwd;
return "";
}
/**
 * One character per byte: 0x02, the device id, the command code, 0 and the data length, then the
 * data (the PIN). The caller appends the XOR checksum.
 */
public String  _buildcommand(int _command) throws Exception{
String _data = "";
// Example with device 1, PIN "4321" and command 255: the characters are 0x02, 0x01, 0xFF, 0x00,
// 0x04, '4', '3', '2', '1'. BarrierTest expects exactly these bytes, followed by their XOR.
_data = _pin;
return BA.ObjectToString(__c.Chr((int) (2)))+BA.ObjectToString(__c.Chr(_deviceid))+BA.ObjectToString(__c.Chr(_command))+BA.ObjectToString(__c.Chr((int) (0)))+BA.ObjectToString(__c.Chr(_data.length()))+_data;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
