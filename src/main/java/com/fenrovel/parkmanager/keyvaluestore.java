/*
 * Persists objects in the SQLite table main, keyed by text, with each value stored as
 * B4XSerializator bytes. _initialize opens the database file and creates the table; every other
 * method goes through _database, so it must be called first. Writes go through _putvalue and reads
 * through _getvalue. Bitmaps are stored as PNG bytes and encrypted entries as password-encrypted
 * serialized bytes, and each is serialized again by _putvalue. Such entries must therefore be read
 * back with the matching getter. _close releases the connection.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA once per instance and loads the static sub table once per class, then runs
     * class_globals so _database and _serializer exist before _initialize uses them.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.keyvaluestore");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", keyvaluestore.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _database = null;
public anywheresoftware.b4a.randomaccessfile.B4XSerializator _serializer = null;
public com.fenrovel.parkmanager.main _main = null;
public com.fenrovel.parkmanager.starter _starter = null;
public com.fenrovel.parkmanager.ByteHexCodec _bytehexcodec = null;
public String  _class_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_serializer = new anywheresoftware.b4a.randomaccessfile.B4XSerializator();
return "";
}
public String  _close() throws Exception{
_database.Close();
return "";
}
public boolean  _containskey(String _key) throws Exception{
// The count comes back as text and is parsed as a number. The key is the primary key, so the count
// is either 0 or 1.
return (Double.parseDouble(_database.ExecQuerySingleResult2("SELECT count(key) FROM main WHERE key = ?",new String[]{_key}))>0);
}
public String  _createtable() throws Exception{
// The NONE type on value stores the serialized blob as given. IF NOT EXISTS makes repeated calls
// harmless.
_database.ExecNonQuery("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value NONE)");
return "";
}
public String  _resettable() throws Exception{
// Deletes every entry, then recreates an empty table. If the table does not exist, DROP throws
// before the recreate runs.
_database.ExecNonQuery("DROP TABLE main");
_createtable();
return "";
}
/**
 * A missing key returns Null. A stored value that itself deserializes to null gives the same
 * result.
 */
public Object  _getvalue(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
Object _value = null;
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_res.setObject(_database.ExecQuery2("SELECT value FROM main WHERE key = ?",new String[]{_key}));
_value = __c.Null;
if (_res.NextRow()) { 
_value = _serializer.ConvertBytesToObject(_res.GetBlob2((int) (0)));};
_res.Close();
return _value;
}
/**
 * A missing key returns an uninitialized wrapper around a null Bitmap. A value that is not a byte
 * array fails the cast.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getbitmap(String _key) throws Exception{
byte[] _b = null;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _res = null;
_b = (byte[])(_getvalue(_key));
if (_b== null) { 
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(__c.Null)));
 }else {
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.InitializeFromBytesArray(_b,(int) (0),_b.length);
_res = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_res.Initialize2(_in.getObject());
_in.Close();
return _res;
 }
}
/**
 * Because a missing key and a stored null both make _getvalue return null, both cases yield
 * _defaultvalue.
 */
public Object  _getvalueordefault(String _key,Object _defaultvalue) throws Exception{
Object _v = null;
_v = _getvalue(_key);
if (_v!= null) { 
return _v;}
return _defaultvalue;
}
public Object  _getencrypted(String _key,String _password) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _enc = null;
byte[] _b = null;
_enc = new anywheresoftware.b4a.object.B4XEncryption();
_b = (byte[])(_getvalue(_key));
if (_b== null) { 
return __c.Null;}
else {
return _serializer.ConvertBytesToObject(_enc.Decrypt(_b,_password));}
}
/**
 * Errors are logged, then thrown, so a failed open reaches the caller.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _path,String _filename) throws Exception{
innerInitialize(_ba);
try {
// Closing an already open database lets _initialize be called again to switch to another file. The
// True argument creates the file if it is missing.
if (_database.IsInitialized()) { 
_database.Close();};
_database.Initialize(_path,_filename,__c.True);
_createtable();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
__c.LogImpl("28912906",BA.ObjectToString(__c.LastException(getActivityBA())),0);
throw e8;
 };
return "";
}
public anywheresoftware.b4a.objects.collections.List  _listkeys() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _res = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_res = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// There is no ORDER BY, so the key order is whatever SQLite returns.
_res.setObject(_database.ExecQuery("SELECT key FROM main"));
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
while (_res.NextRow()) {
_l.Add((Object)(_res.GetString2((int) (0))));
 }
;
_res.Close();
return _l;
}
public String  _putvalue(String _key,Object _value) throws Exception{
// Because key is the primary key, INSERT OR REPLACE overwrites any existing value stored under the
// same key.
_database.ExecNonQuery2("INSERT OR REPLACE INTO main VALUES(?, ?)",__c.ArrayToList(new Object[]{(Object)(_key),_serializer.ConvertObjectToBytes(_value)}));
return "";
}
public String  _putbitmap(String _key,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The in-memory stream starts with size 0 and grows as the PNG is written. The quality value 100
// is passed along with the PNG format.
_out.InitializeToBytesArray((int) (0));
_bmp.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
_putvalue(_key,_out.ToBytesArray());
_out.Close();
return "";
}
public String  _putencrypted(String _key,Object _obj,String _password) throws Exception{
anywheresoftware.b4a.object.B4XEncryption _enc = null;
_enc = new anywheresoftware.b4a.object.B4XEncryption();
_putvalue(_key,_enc.Encrypt(_serializer.ConvertObjectToBytes(_obj),_password));
return "";
}
public String  _removevalue(String _key) throws Exception{
// Removing a key that is not present deletes nothing and does not raise an error.
_database.ExecNonQuery2("DELETE FROM main WHERE key = ?",__c.ArrayToList(new Object[]{(Object)(_key)}));
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
