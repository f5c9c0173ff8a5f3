/*
 * Holds utility routines: dates and times go through the shared DateTime formats, there are byte,
 * hex and bit conversions, an EAN check digit, network and OS-version lookups, and small numeric
 * and string guards. _initialize must run first. It builds the BA context, creates the StringUtils
 * and stringfunctions instances through class_globals, and initializes stringfunctions, whose _mid
 * is used by _hextostring and _parseleadingdigits. The date and time methods set the DateTime date
 * or time format and leave it changed for later callers. Only _gettimezoneoffsethours restores the
 * previous date format.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class itkfunction extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA once per instance and fills the static htSubs table once per class. It then
     * runs class_globals, by reflection in shell mode or else as a raised event, so the fields get
     * their starting values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.itkfunction");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", itkfunction.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public adr.stringfunctions.stringfunctions _stringfunctions = null;
public com.fenrovel.parkmanager.main _main = null;
public com.fenrovel.parkmanager.starter _starter = null;
public com.fenrovel.parkmanager.ByteHexCodec _bytehexcodec = null;
/**
 * Example: {72, -1} gives Chr(72) followed by Chr(255), because negative bytes go through
 * _unsignedbyte first.
 */
public String  _bytestostring(byte[] _data) throws Exception{
String _textreceived = "";
int _i = 0;
_textreceived = "";
// One character per byte, read unsigned (0 to 255); an empty array gives "".
for (_i = 0; _i <= _data.length-1; _i++) {
_textreceived = _textreceived+__c.Chr(_unsignedbyte(_data[_i]));
}
return _textreceived;
}
/**
 * Example: "123" gives sum 1*1 + 2*3 + 3*1 = 10, so the digit is (10-0)%10 = 0 and the result is
 * "1230". The outer %10 turns a remainder of 0 into digit 0 instead of 10. A non-digit character
 * makes parseDouble throw, and that exception reaches the caller.
 */
public String  _calc_ean_checksum(String _digits) throws Exception{
int _sum = 0;
int _i = 0;
_sum = 0;
for (_i = 0; _i <= _digits.length()-1; _i++) {
// digits are weighted alternately by 1 and 3
_sum += (int) ((float) Double.parseDouble(_digits.substring(_i,(int) (_i+1)))*((_i%2)*2+1));
}
return _digits+BA.NumberToString(((10-(_sum%10))%10));
}
/**
 * The DateTime date format stays set to _format afterwards, whether the parse succeeds or fails.
 */
public boolean  _isvaliddate(String _s,String _format) throws Exception{
try {
__c.DateTime.setDateFormat(_format);
// throws if the string does not match the format
__c.DateTime.DateParse(_s);
return __c.True;
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
return __c.False;
 }
}
public String  _class_globals() throws Exception{
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_stringfunctions = new adr.stringfunctions.stringfunctions();
return "";
}
/**
 * A failed parse returns 0, so the caller cannot tell that result apart from a successful parse
 * that yields tick value 0.
 */
public long  _parseisodate(String _dateanddatetimestring) throws Exception{
long _resultvalue = 0L;
_resultvalue = 0L;
try {
__c.DateTime.setDateFormat("yyyy-MM-dd");
_resultvalue = __c.DateTime.DateParse(_dateanddatetimestring);
 }
       catch (Exception e) {
			ba.setLastException(e);
_resultvalue = 0L;
 }
return _resultvalue;
}
/**
 * Rewrites a yyyy-MM-dd string as dd-MM-yyyy by parsing and then formatting. If parsing fails it
 * returns "", and the date format is left as yyyy-MM-dd.
 */
public String  _isotodisplaydate(String _dateanddatetimestring) throws Exception{
long _resultvalue = 0L;
_resultvalue = 0L;
try {
__c.DateTime.setDateFormat("yyyy-MM-dd");
_resultvalue = __c.DateTime.DateParse(_dateanddatetimestring);
__c.DateTime.setDateFormat("dd-MM-yyyy");
return __c.DateTime.Date(_resultvalue);
 }
       catch (Exception e) {
			ba.setLastException(e);
return "";
 }
}
/**
 * Each tick value is truncated to whole days before subtracting, so the result counts day
 * boundaries crossed, not full 24-hour spans. Example: 1.9 days and 0.1 days give 1 - 0 = 1, while
 * 2.1 days and 1.9 days also give 2 - 1 = 1.
 */
public long  _daysbetween(long _timefirst,long _timesecond) throws Exception{
return (long) (_timefirst/(double)__c.DateTime.TicksPerDay)-(long) (_timesecond/(double)__c.DateTime.TicksPerDay);
}
/**
 * Same truncation as _daysbetween, applied to hours: 2.9 hours and 1.1 hours give 2 - 1 = 1.
 */
public long  _hoursbetween(long _timefirst,long _timesecond) throws Exception{
return (long) (_timefirst/(double)__c.DateTime.TicksPerHour)-(long) (_timesecond/(double)__c.DateTime.TicksPerHour);
}
/**
 * Looks up SDK levels 1 to 23 in the map. Any other level has no entry, so the result comes from
 * converting a missing value rather than from the catch branch.
 */
public String  _androidversionname() throws Exception{
anywheresoftware.b4a.objects.collections.Map _b = null;
anywheresoftware.b4a.phone.Phone _this = null;
_b = new anywheresoftware.b4a.objects.collections.Map();
_this = new anywheresoftware.b4a.phone.Phone();
try {
_b.Initialize();
_b.Put((Object)(1),(Object)("1.0 BASE"));
_b.Put((Object)(2),(Object)("1.1 BASE_1_1"));
_b.Put((Object)(3),(Object)("1.5 CUPCAKE"));
_b.Put((Object)(4),(Object)("1.6 DONUT"));
_b.Put((Object)(5),(Object)("2.0 ECLAIR"));
_b.Put((Object)(6),(Object)("2.0.1 ECLAIR_0_1"));
_b.Put((Object)(7),(Object)("2.1 ECLAIR_MR1"));
_b.Put((Object)(8),(Object)("2.2 FROYO"));
_b.Put((Object)(9),(Object)("2.3 GINGERBREAD"));
_b.Put((Object)(10),(Object)("2.3.3 GINGERBREAD_MR1"));
_b.Put((Object)(11),(Object)("3.0 HONEYCOMB"));
_b.Put((Object)(12),(Object)("3.1 HONEYCOMB_MR1"));
_b.Put((Object)(13),(Object)("3.2 HONEYCOMB_MR2"));
_b.Put((Object)(14),(Object)("4.0 ICE_CREAM_SANDWICH"));
_b.Put((Object)(15),(Object)("4.0.3 ICE_CREAM_SANDWICH_MR1"));
_b.Put((Object)(16),(Object)("4.1 JELLY_BEAN"));
_b.Put((Object)(17),(Object)("4.2 JELLY_BEAN_MR1"));
_b.Put((Object)(18),(Object)("4.3 JELLY_BEAN_MR2"));
_b.Put((Object)(19),(Object)("4.4 KITKAT"));
_b.Put((Object)(20),(Object)("4.4w KITKAT_WATCH"));
_b.Put((Object)(21),(Object)("5.0 LOLLIPOP"));
_b.Put((Object)(22),(Object)("5.1 LOLLIPOP_MR1"));
_b.Put((Object)(23),(Object)("6.0 MARSHMALLOW"));
return BA.ObjectToString(_b.Get((Object)(_this.getSdkVersion())));
 } 
       catch (Exception e26) {
			ba.setLastException(e26);
return "UNKNOWN";
 }
}
/**
 * Example: on a clock at UTC+2, the local text read as GMT parses to a tick value two hours after
 * _now. The difference is then -2 hours, and negating it returns 2.
 */
public long  _gettimezoneoffsethours() throws Exception{
String _previousformat = "";
long _now = 0L;
String _tf = "";
long _return = 0L;
_previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss");
_now = __c.DateTime.getNow();
// the local time is read back as if it were GMT; the difference is the offset
_tf = __c.DateTime.Date(_now)+" GMT";
__c.DateTime.setDateFormat("MM/dd/yyyy HH:mm:ss z");
_return = -__c.Round((_now-__c.DateTime.DateParse(_tf))/(double)__c.DateTime.TicksPerHour);
// Restores the caller's format, because the two temporary formats set above would otherwise stay
// in effect.
__c.DateTime.setDateFormat(_previousformat);
return _return;
}
/**
 * switchObjectToInt returns the index of the matching value, so day 1 maps to Domenica and day 7
 * to Sabato. Any other value matches no case and returns "".
 */
public String  _getitaliandayname(byte _daynumber) throws Exception{
String _italiandayname = "";
_italiandayname = "";
switch (BA.switchObjectToInt(_daynumber,(byte) 1,(byte) 2,(byte) 3,(byte) 4,(byte) 5,(byte) 6,(byte) 7)) {
case 0: {
_italiandayname = "Domenica";
 break; }
case 1: {
_italiandayname = "Lunedi";
 break; }
case 2: {
_italiandayname = "Martedi";
 break; }
case 3: {
_italiandayname = "Mercoledi";
 break; }
case 4: {
_italiandayname = "Giovedi";
 break; }
case 5: {
_italiandayname = "Venerdi";
 break; }
case 6: {
_italiandayname = "Sabato";
 break; }
}
;
return _italiandayname;
}
/**
 * Reads two hex digits at a time using 1-based _mid. Example: "4142" becomes Chr(0x41) then
 * Chr(0x42). With an odd length, the last single digit is parsed on its own.
 */
public String  _hextostring(String _hexstring) throws Exception{
String _newstring = "";
int _i = 0;
_newstring = "";
if (_hexstring== null) { 
return "";}
if ((_hexstring).equals("")) { 
return "";}
if (_hexstring.length()<2) { 
return "";}
try {
for (_i = 1; _i <= _hexstring.length(); _i += 2) {
_newstring = _newstring+__c.Chr(__c.Bit.ParseInt(_stringfunctions._mid(_hexstring,_i,(int) (2)),16));
 }
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
__c.LogImpl("25570572",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 }
return _newstring;
}
/**
 * Example: byte 5 at position 1 with true gives 5|2 = 7. Byte 5 at position 0 with false gives 5 &
 * ~1 = 4.
 */
public byte  _setbit(byte _inputbyte,int _position,boolean _value) throws Exception{
if (_value==__c.True) { 
return (byte) (__c.Bit.Or(_inputbyte,__c.Bit.ShiftLeft((int) (1),_position)));}
return (byte) (__c.Bit.And(_inputbyte,__c.Bit.Not(__c.Bit.ShiftLeft((int) (1),_position))));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, because class_globals is what creates _stringfunctions.
_stringfunctions._initialize(ba);
return "";
}
/**
 * Returns true when the device has a non-loopback IP, except when mobile data is not CONNECTED and
 * the Wi-Fi IP is loopback. Any exception gives false. The server socket is initialized only to
 * query these addresses.
 */
public boolean  _isnetworkconnected() throws Exception{
anywheresoftware.b4a.phone.Phone _this = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _dummysocket = null;
boolean _returnvalue = false;
_this = new anywheresoftware.b4a.phone.Phone();
_dummysocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_returnvalue = __c.False;
try {
_dummysocket.Initialize(ba,(int) (0),"");
if (__c.Not(_dummysocket.GetMyIP().equals("127.0.0.1"))) { 
if (__c.Not(_this.GetDataState().equalsIgnoreCase("CONNECTED")) && _dummysocket.GetMyWifiIP().equals("127.0.0.1")) { 
_returnvalue = __c.False;
 }else {
_returnvalue = __c.True;
 };
 }else {
_returnvalue = __c.False;
 };
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_returnvalue = __c.False;
 }
return _returnvalue;
}
public String  _formatdate(long _d) throws Exception{
try {
__c.DateTime.setDateFormat("yyyy-MM-dd");
return __c.DateTime.Date(_d);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return "0000-00-00";
 }
}
/**
 * Keeps only the calendar date of _d and the clock time of _t, by formatting each and parsing them
 * back together. Anything below whole seconds is dropped.
 */
public long  _combinedatetime(long _d,long _t) throws Exception{
try {
__c.DateTime.setDateFormat("yyyy-MM-dd");
__c.DateTime.setTimeFormat("HH:mm:ss");
return __c.DateTime.DateTimeParse(__c.DateTime.Date(_d),__c.DateTime.Time(_t));
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return (long) (0);
 }
}
public String  _formattime(long _t) throws Exception{
try {
__c.DateTime.setTimeFormat("HH:mm:ss");
return __c.DateTime.Time(_t);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return "00:00:00";
 }
}
/**
 * The result takes the sign of _b. Example: floormod(-7, 3) = -7 - (-3)*3 = 2. When _b is 0, it
 * returns 0 instead of dividing.
 */
public int  _floormod(int _a,int _b) throws Exception{
if (_b==0) { 
return (int) (0);
 }else {
return (int) (_a-(__c.Floor(_a/(double)_b))*_b);
 }
}
public int  _safelength(String _text) throws Exception{
if (_text== null || (_text).equals("")) { 
return (int) (0);}
return _text.length();
}
public long  _parsetime(String _timestring) throws Exception{
// "HH:mm" input gets the seconds appended
String _fulltime = _timestring.length()==5 ? _timestring+":00" : _timestring;
// Accepts HH:mm or HH:mm:ss. Any other input that fails to parse returns 0.
try {
__c.DateTime.setTimeFormat("HH:mm:ss");
return __c.DateTime.TimeParse(_fulltime);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return (long) (0);
 }
}
/**
 * Example: -1 becomes 256 - 1 = 255, and -128 becomes 128. Non-negative bytes pass through
 * unchanged.
 */
public int  _unsignedbyte(byte _signedbyte) throws Exception{
if (_signedbyte<0) { 
return (int) (256-__c.Abs(_signedbyte));
 }else {
return (int) (_signedbyte);
 }
}
/**
 * Calls java.util.UUID.randomUUID through JavaObject and returns its string form.
 */
public String  _newuuid() throws Exception{
anywheresoftware.b4j.object.JavaObject _u = null;
_u = new anywheresoftware.b4j.object.JavaObject();
_u.InitializeStatic("java.util.UUID");
return BA.ObjectToString(_u.RunMethod("randomUUID",(Object[])(__c.Null)));
}
public boolean  _isnonzero(int _n) throws Exception{
if (_n==0) { 
return __c.False;}
else {
return __c.True;}
}
/**
 * Only null is changed, to "". Every other string, including "", is returned as given.
 */
public String  _nulltoempty(String _str) throws Exception{
try {
if (_str== null) { 
_str = "";
 }else 
{
if ((_str).equals("")) { 
_str = "";
 }}
;
return _str;
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return "";
 }
}
/**
 * Example: "42ab" accumulates 4, then 42, then stops at 'a' and returns 42. Input with no leading
 * digit, or null, or "", returns 0. Values beyond the long range wrap without an error.
 */
public long  _parseleadingdigits(String _input) throws Exception{
long _returnvalue = 0L;
int _j = 0;
int _i = 0;
int _singlecharvalue = 0;
_returnvalue = (long) (0);
try {
if (_input== null || (_input).equals("")) { 
return (long) (0);}
_j = _input.length();
for (_i = 1; _i <= _j; _i++) {
_singlecharvalue = __c.Asc(BA.ObjectToChar(_stringfunctions._mid(_input,_i,(int) (1))));
// stop at the first character that is not a digit
if (_singlecharvalue>=48 && _singlecharvalue<=57) { 
_singlecharvalue = (int) (_singlecharvalue-48);
_returnvalue = (long) ((_returnvalue*10)+_singlecharvalue);
 }else {
break;
 };
 }
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
_returnvalue = (long) (0);
 }
return _returnvalue;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found, so no sub is dispatched by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
