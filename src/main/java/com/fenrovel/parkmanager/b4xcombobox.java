/*
 * Wraps an Android Spinner as a designer custom view and reports each change of selection to the
 * module that owns it. innerInitialize builds this class's BA and runs class_globals. _initialize
 * records the caller's BA and event name, DesignerCreateView creates the Spinner inside the base
 * panel, and SetItems fills it. The selection listener compares each position with _lastindex and
 * raises the event through _mcallbackba only when the two differ. _initialize must therefore run
 * before any selection can happen, and SetItems and GetSelectedIndex only after
 * DesignerCreateView, because both use _cmbbox.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Drop-down list custom view: a Spinner filling its designer base. Picking an item raises
 * <event>_SelectedIndexChanged(index) on the module that loaded the layout.
 */
public class b4xcombobox extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection once for the class and then reused by every
     * later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.b4xcombobox");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Raised on every call, so calling _initialize again resets _lastindex to -1 and gives
        // _mbase a new wrapper.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.BA _mcallbackba = null;
public String _meventname = "";
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public android.widget.Spinner _cmbbox = null;
/**
 * The index last reported, so the Spinner's own first selection after SetItems raises nothing.
 */
public int _lastindex = 0;
public String  _class_globals() throws Exception{
_mcallbackba = null;
_meventname = "";
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_cmbbox = null;
// -1 means that no position has been reported yet.
_lastindex = (int) (-1);
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
// Events go to the caller's BA, not to this class's own ba; the _callback argument is not kept.
_mcallbackba = _ba;
_meventname = _eventname;
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.PanelWrapper)(_base);
_cmbbox = new android.widget.Spinner(ba.context);
_cmbbox.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
@Override
public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
// Example: after SetItems with three items, _lastindex is 0, so the Spinner's own selection of 0
// raises nothing. A user pick of item 2 raises the event with 2 and stores it, and picking 2 again
// raises nothing.
if (position != _lastindex) {
_lastindex = position;
_mcallbackba.raiseEvent(_cmbbox, _meventname + "_selectedindexchanged", position);
}
}
@Override
public void onNothingSelected(android.widget.AdapterView<?> parent) {
}
});
// The Spinner fills the base in both directions, whatever size the designer gave it.
_mbase.AddView((android.view.View)(_cmbbox),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
return "";
}
public String  _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
java.util.ArrayList<String> _texts = new java.util.ArrayList<String>();
int _i = 0;
for (_i = 0; _i <= _items.getSize()-1; _i++) {
_texts.add(BA.ObjectToString(_items.Get(_i)));
}
android.widget.ArrayAdapter<String> _adapter = new android.widget.ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item, _texts);
_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
_cmbbox.setAdapter(_adapter);
// A non-empty list starts on item 0, an empty one on -1.
_lastindex = _cmbbox.getSelectedItemPosition();
return "";
}
public int  _getselectedindex() throws Exception{
// Reads the Spinner itself rather than _lastindex, so it is -1 while the adapter is empty.
return _cmbbox.getSelectedItemPosition();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name: the sender is recorded and SubNotFound is always returned.
return BA.SubDelegator.SubNotFound;
}
}
