/*
 * Static helpers that turn a string into bytes, fold those bytes into an XOR checksum, render
 * bytes as hex text, and log messages with a timestamp. _xorchecksum calls _stringtobytes and XORs
 * the result, while both hex methods go through ByteConverter.HexFromBytes. The shown methods
 * share no state.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ByteHexCodec {
	private static ByteHexCodec mostCurrent = new ByteHexCodec();
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;

/**
 * Always throws, so the module is reached only through its static methods.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}

// Logs the message prefixed with the current date and time.
public static String  _logwithtimestamp(anywheresoftware.b4a.BA _ba,String _message) throws Exception{
// DateTime formats are global settings, so setting them here also changes how later Date and Time
// calls elsewhere render.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.LogImpl("27471108",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" | "+_message,0);
return "";
}
// XOR of all character codes of the string; 0 for an empty string.
public static byte  _xorchecksum(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
byte _checksum = 0;
int _i = 0;
byte[] _bytes = null;
_checksum = (byte) (0);
_i = 0;
// Without this guard an empty string gives a loop limit of -1, so the loop would not run and 0
// would still be returned.
if (_data.length()>0) { 
_bytes = _stringtobytes(_ba,_data);
{
final int step = 1;
final int limit = (int) ((_data.length()-1));
for (_i = 0; _i <= limit ; _i+= step) {
// Example: "AB" gives 65 XOR 66 = 3.
_checksum = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Xor(_checksum,_bytes[_i]));
 }
};
 };
return _checksum;
}
public static String  _process_globals() throws Exception{
return "";
}
// Converts each character to its character code truncated to a byte.
public static byte[]  _stringtobytes(anywheresoftware.b4a.BA _ba,String _input) throws Exception{
int _l = 0;
byte[] _result = null;
int _i = 0;
_l = _input.length();
_result = new byte[(int) (_l)];
;
try { if (_l>0) { 
{
final int step = 1;
final int limit = (int) ((_l-1));
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
// Codes above 127 come out as negative bytes: 200 becomes -56 and 300 becomes 44.
_result[_i] = (byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_input.substring(_i,(int) (_i+1)))));
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// After an error the array is still returned, and entries that were never filled stay 0.
anywheresoftware.b4a.keywords.Common.LogImpl("27602186",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return _result;
}
/**
 * Wraps the single byte in a one-element array, so the result is always two hex characters.
 */
public static String  _bytetohex(anywheresoftware.b4a.BA _ba,byte _mybyte) throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
_bytes = new byte[(int) (1)];
;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_bytes[(int) (0)] = _mybyte;
return _bc.HexFromBytes(_bytes);
}
// Hex string of the bytes, optionally with a space after each byte; empty when len is not positive.
public static String  _bytestohexspaced(anywheresoftware.b4a.BA _ba,byte[] _data,int _len,boolean _spaced) throws Exception{
String _hexstring = "";
String _hextext = "";
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
int _i = 0;
_hexstring = "";
_hextext = "";
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// _len only decides whether there is any output; when it is positive, the whole of data is
// converted.
if (_len>0) { 
_hexstring = _bc.HexFromBytes(_data);
if (_spaced) { 
{
final int step = 2;
final int limit = (int) (_hexstring.length()-2);
_i = (int) (0) ;
// Takes two characters per byte and adds a space after each pair, so {0x12,0x34} gives "12 34 "
// with a trailing space.
for (;_i <= limit ;_i = _i + step ) {
_hextext = _hextext+_hexstring.substring(_i,(int) (_i+2))+" ";
 }
};
 }else {
_hextext = _hexstring;
 };
 };
return _hextext;
}
/**
 * Passes straight through to String.format.
 */
public static String format(String pattern, Object... values) {
		return String.format(pattern, values);
		}
}
