/*
 * Applies a saved app language or lets the user pick one from flags. _initialize first looks for
 * lang.dat in internal storage: if it is there, it reads the stored code, loads the matching text
 * map from assets and queues it to Main's Langs_Loaded. If it is not, it covers the given
 * background panel with a green panel holding one flag and name label for each supported code
 * found in the device's default language. Tapping a flag runs _picture_click, which asks for
 * confirmation in that language. On accept it writes lang.dat, removes the picker and sends Main
 * the same kind of map. _langcode is shared by both methods and holds the code last read, detected
 * or tapped.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class language extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static table of sub methods, filled by the first instance through loadHtSubs and reused by
     * every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is built only once per instance, so a second _initialize call reuses it; the
        // class_globals step below still runs on every call.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.language");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // class_globals event. Either way _pnllng is new and _langcode is empty before _initialize
        // goes on.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.fenrovel.parkmanager.language.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Picker panel; it is initialized and shown only when lang.dat is absent, and removed again
     * after a language is accepted.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _pnllng = null;
    /**
     * Code read from lang.dat, taken from the device locale, or taken from a tapped flag's tag,
     * depending on which path ran last.
     */
    public String _langcode = "";
    /**
     * Main, whose Langs_Loaded sub receives the text map and the code.
     */
    public com.fenrovel.parkmanager.main _main = null;
    public com.fenrovel.parkmanager.starter _starter = null;
    public com.fenrovel.parkmanager.ByteHexCodec _bytehexcodec = null;

/**
 * Pixel rectangle of one flag slot; the layout loops call Initialize, which zeroes all four
 * values, before assigning them.
 */
public static class _pozitions{
public boolean IsInitialized;
public int obj_top;
public int obj_left;
public int obj_with;
public int obj_heigth;
public void Initialize() {
IsInitialized = true;
obj_top = 0;
obj_left = 0;
obj_with = 0;
obj_heigth = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

    /**
     * Runs from innerInitialize on every _initialize call, giving a fresh panel wrapper and an
     * empty code before any branch reads them.
     */
    public String  _class_globals() throws Exception{
_pnllng = new anywheresoftware.b4a.objects.PanelWrapper();
_langcode = "";
return "";
}
    /**
     * _pnlbackground must already be an initialized panel, because the picker is added to it at
     * full size when no language is saved.
     */
    public String  _initialize(anywheresoftware.b4a.BA _ba,String _strtag,String _metric,anywheresoftware.b4a.objects.PanelWrapper _pnlbackground,Object _objectcalled,boolean _childyopath) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.collections.Map _m_dil = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_pozitions[] _obj_poz = null;
int _i = 0;
anywheresoftware.b4a.objects.ImageViewWrapper[] _il = null;
anywheresoftware.b4a.objects.LabelWrapper[] _ll = null;
int _obj_spc = 0;
double _obj_top = 0;
int _count = 0;

// A language was already chosen: load its texts and hand them to Main
if (__c.File.Exists(__c.File.getDirInternal(),"lang.dat")) { 
// The file content is compared as is, so it must equal one of the eight codes exactly; any other
// text leaves the empty map below in place.
_langcode = __c.File.ReadString(__c.File.getDirInternal(),"lang.dat");
// Starting from an empty initialized map means an unmatched code still sends Main a usable, empty
// map.
_m_dil = new anywheresoftware.b4a.objects.collections.Map();
_m_dil.Initialize();
// Only en, de and it read their own asset file; tr, es, ru, pt and fr all read lang_en.txt.
if ((_langcode).equals("en") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("de") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_de.txt");};
if ((_langcode).equals("tr") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("es") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("ru") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("pt") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("it") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_it.txt");};
if ((_langcode).equals("fr") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
// The call is queued rather than run inline, so Main receives the map and the code after
// _initialize has returned.
__c.CallSubDelayed3(ba,(Object)(_main.getObject()),"Langs_Loaded",(Object)(_m_dil),(Object)(_langcode));
 }else {
// No saved choice: show flags for the device's default language
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Calls the static Locale.getDefault through reflection, then getLanguage on the result, giving
// the device's language code.
_r.Target = _r.RunStaticMethod("java.util.Locale","getDefault",(Object[])(__c.Null),(String[])(__c.Null));
_langcode = BA.ObjectToString(_r.RunMethod("getLanguage"));
__c.LogImpl("24915234","yeni seçim dil:"+_langcode,0);
_pnllng.Initialize(ba,"pnl");
// Fills 100% of the current width and height, so the orientation test and percentages below refer
// to this same area.
_pnlbackground.AddView((android.view.View)(_pnllng.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_pnllng.setColor(__c.Colors.Green);
// Eight slots, one per supported language; the loop below fills indexes 0 through 7 with new
// objects.
_obj_poz = new _pozitions[(int) (8)];
final int fillStep = 1;
final int fillLimit = (int) (_obj_poz.length-1);
for (_i = (int) (0); (fillStep > 0 && _i <= fillLimit) || (fillStep < 0 && _i >= fillLimit); _i = ((int)(0 + _i + fillStep))) {
_obj_poz[_i] = new _pozitions();
 }
;
// spacing between flags, also used as the label height
_obj_spc = __c.DipToCurrent((int) (20));
_obj_top = 0;
// Portrait: two columns, four rows
if (__c.PerXToCurrent((float) (100),ba)<__c.PerYToCurrent((float) (100),ba)) { 
{
final int step = 1;
final int limit = (int) (7);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_obj_poz[_i].Initialize();
_obj_poz[_i].obj_with = (int) (__c.PerXToCurrent((float) (30),ba));
// flag height to width ratio
_obj_poz[_i].obj_heigth = (int) ((__c.PerXToCurrent((float) (30),ba)*0.6590909090909091));
// Ceil(i/2)*2 equals i only for even i, so even slots go in the left column. For i = 3,
// Ceil(1.5)*2 = 4, which is not 3, so slot 3 goes right.
if (__c.Ceil(_i/(double)2)*2==_i) { 
_obj_poz[_i].obj_left = (int) (__c.PerXToCurrent((float) (12),ba));
 }else {
_obj_poz[_i].obj_left = (int) (__c.PerXToCurrent((float) (58),ba));
 };
// Each row takes a flag, a label of height _obj_spc and a gap, and there is one extra gap at the
// bottom. With a height of 1920, h = 213 and spc = 60: (1920 - 852 - 240) / 5 = 165.6.
_obj_top = (__c.PerYToCurrent((float) (100),ba)-_obj_poz[_i].obj_heigth*4-_obj_spc*4)/(double)5;
switch (_i) {
case 0: case 1: {
_obj_poz[_i].obj_top = (int) (_obj_top);
 break; }
case 2: case 3: {
// Row r = i/2 starts at gap + r*(h + gap + spc). With the numbers above, row 1 starts at 165.6 +
// 438.6, which casts to 604. Only slot 0's height is read, since all slots share the same height.
_obj_poz[_i].obj_top = (int) ((_obj_top)+1*(_obj_poz[(int) (0)].obj_heigth+_obj_top+_obj_spc));
 break; }
case 4: case 5: {
_obj_poz[_i].obj_top = (int) ((_obj_top)+2*(_obj_poz[(int) (0)].obj_heigth+_obj_top+_obj_spc));
 break; }
case 6: case 7: {
_obj_poz[_i].obj_top = (int) ((_obj_top)+3*(_obj_poz[(int) (0)].obj_heigth+_obj_top+_obj_spc));
 break; }
}
;
 }
};
 }else {
// Landscape: four columns, two rows
{
final int step = 1;
final int limit = (int) (7);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))) {
_obj_poz[_i].Initialize();
// Four flags across, each 20% of the width, with the height kept in the 145:220 shape.
_obj_poz[_i].obj_with = (int) (__c.PerXToCurrent((float) (20),ba));
_obj_poz[_i].obj_heigth = (int) ((__c.PerXToCurrent((float) (20),ba)*0.6590909090909091));
switch (_i) {
case 0: case 4: {
// The column gap is 20%/5 = 4% of the width, so the columns start at 4%, 28%, 52% and 76%. At a
// width of 1920: 76, 537, 998 and 1459 after the int casts.
_obj_poz[_i].obj_left = (int) ((__c.PerXToCurrent((float) (20),ba)/(double)5));
 break; }
case 1: case 5: {
_obj_poz[_i].obj_left = (int) (((__c.PerXToCurrent((float) (20),ba)/(double)5+__c.PerXToCurrent((float) (20),ba))*1)+(__c.PerXToCurrent((float) (20),ba)/(double)5));
 break; }
case 2: case 6: {
_obj_poz[_i].obj_left = (int) (((__c.PerXToCurrent((float) (20),ba)/(double)5+__c.PerXToCurrent((float) (20),ba))*2)+(__c.PerXToCurrent((float) (20),ba)/(double)5));
 break; }
case 3: case 7: {
_obj_poz[_i].obj_left = (int) (((__c.PerXToCurrent((float) (20),ba)/(double)5+__c.PerXToCurrent((float) (20),ba))*3)+(__c.PerXToCurrent((float) (20),ba)/(double)5));
 break; }
}
;
// Two rows of flag plus label share three equal gaps. With a height of 1080, h = 253 and spc = 60:
// (1080 - 506 - 120) / 3 ≈ 151.3.
_obj_top = (__c.PerYToCurrent((float) (100),ba)-_obj_poz[_i].obj_heigth*2-_obj_spc*2)/(double)3;
switch (_i) {
case 0: case 1: case 2: case 3: {
_obj_poz[_i].obj_top = (int) (_obj_top);
 break; }
case 4: case 5: case 6: case 7: {
// The second row starts one flag, one label and one more gap below the first.
_obj_poz[_i].obj_top = (int) ((_obj_top)+(_obj_poz[(int) (0)].obj_heigth+_obj_top+_obj_spc));
 break; }
}
;
 }
};
 };
// Image views and labels are created for all eight slots, but only the slots a language claims
// below are initialized and added.
_il = new anywheresoftware.b4a.objects.ImageViewWrapper[(int) (8)];
{
int len = _il.length;
for (int j = 0;j < len;j++) {
_il[j] = new anywheresoftware.b4a.objects.ImageViewWrapper();
}
}
;
_ll = new anywheresoftware.b4a.objects.LabelWrapper[(int) (8)];
{
int len = _ll.length;
for (int j = 0;j < len;j++) {
_ll[j] = new anywheresoftware.b4a.objects.LabelWrapper();
}
}
;
// _count is the next free slot. Each matching language takes it in the order of the checks below,
// so the first match sits at slot 0.
_count = (int) (0);
// A match is any occurrence of the code within _langcode; if no check matches, the green panel is
// shown without flags.
if (_langcode.indexOf("tr")>=0) { 
// The "picture" event name routes the click to _picture_click, which reads this view's tag.
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("tr"));
// Sampled at 220x145 dip, the same shape as the slot rectangles, so FILL gravity does not distort
// the flag.
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_tr.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
// The label's event prefix carries the slot number, for example lbl_0 for the first flag added.
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("tr"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Türkçe"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
// The label sits directly under its flag, with the flag's width and a height of _obj_spc.
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("en")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("en"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_en.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("en"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("English"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("de")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("de"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_de.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("de"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Deutsch"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("fr")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("fr"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_fr.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("fr"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Français"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("it")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("it"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_it.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("it"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Italiano"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("es")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("es"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_es.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("es"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Español"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("pt")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("pt"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_pt.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("pt"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("Português"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
if (_langcode.indexOf("ru")>=0) { 
_il[_count].Initialize(ba,"picture");
_il[_count].setTag((Object)("ru"));
_il[_count].setBitmap((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"flag_ru.png",__c.DipToCurrent((int) (220)),__c.DipToCurrent((int) (145))).getObject()));
_il[_count].setGravity(__c.Gravity.FILL);
_ll[_count].Initialize(ba,"lbl_"+BA.NumberToString(_count));
_ll[_count].setTag((Object)("ru"));
_ll[_count].setColor(__c.Colors.Blue);
_ll[_count].setText(BA.ObjectToCharSequence("русский"));
_ll[_count].setGravity(__c.Gravity.CENTER);
_pnllng.AddView((android.view.View)(_il[_count].getObject()),_obj_poz[_count].obj_left,_obj_poz[_count].obj_top,_obj_poz[_count].obj_with,_obj_poz[_count].obj_heigth);
_pnllng.AddView((android.view.View)(_ll[_count].getObject()),_obj_poz[_count].obj_left,(int) (_obj_poz[_count].obj_top+_obj_poz[_count].obj_heigth),_obj_poz[_count].obj_with,_obj_spc);
_count = (int) (_count+1);
 };
 };
return "";
}
    /**
     * Click handler for the flag image views; the tapped view's tag selects the dialog language
     * and the code to save.
     */
    public String  _picture_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _v = null;
String _strmessage = "";
String _strtitle = "";
String _btntxt1 = "";
String _btntxt2 = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpik = null;
anywheresoftware.b4a.objects.collections.Map _m_dil = null;

_v = new anywheresoftware.b4a.objects.ImageViewWrapper();
// Sender returns the view that raised the click; only image views with string tags are wired to
// this event.
_v.setObject((android.widget.ImageView)(__c.Sender(ba)));
_strmessage = "";
_strtitle = "";
_btntxt1 = "";
_btntxt2 = "";
// _langcode takes the tag before the dialog, so the icon file name and the saved value both use the
// tapped code.
_langcode = BA.ObjectToString(_v.getTag());
// Every tag set in _initialize has a case here, so all four texts are filled; the case numbers
// follow this argument order, not the order of the flag checks.
switch (BA.switchObjectToInt(_v.getTag(),(Object)("tr"),(Object)("en"),(Object)("fr"),(Object)("ru"),(Object)("es"),(Object)("pt"),(Object)("it"),(Object)("de"))) {
case 0: {
_strtitle = "Emin misiniz?";
_btntxt1 = "Kabul et";
_btntxt2 = "İptal et";
_strmessage = "Uygulamızın dili Türkçe";
 break; }
case 1: {
_strtitle = "Aru you sure?";
_btntxt1 = "Accept";
_btntxt2 = "Cancel";
_strmessage = "Application language is English";
 break; }
case 2: {
_strtitle = "Es-tu sûr?";
_btntxt1 = "Accepter";
_btntxt2 = "Annuler";
_strmessage = "Langue de l'application est le Français";
 break; }
case 3: {
_strtitle = "Вы уверены?";
_btntxt1 = "принимать";
_btntxt2 = "отменить";
_strmessage = "Язык приложения является русский";
 break; }
case 4: {
_strtitle = "Estas seguro?";
_btntxt1 = "Aceptar";
_btntxt2 = "Cancelar";
_strmessage = "Idioma de la aplicación es el Español";
 break; }
case 5: {
_strtitle = "Você tem certeza?";
_btntxt1 = "Aceitar";
_btntxt2 = "Cancelar";
_strmessage = "Linguagem de aplicação é o Português";
 break; }
case 6: {
_strtitle = "Sei sicuro?";
_btntxt1 = "Accettare";
_btntxt2 = "Cancellare";
_strmessage = "Lingua L'applicazione è italiano";
 break; }
case 7: {
_strtitle = "Sind Sie sicher?";
_btntxt1 = "Akzeptieren";
_btntxt2 = "Stornieren";
_strmessage = "Anwendungssprache ist Deutsch";
 break; }
}
;
// Dialog icon: the chosen flag, else the logo, else an empty bitmap
_bmpik = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(__c.File.getDirAssets(),"flag_"+_langcode+".png")) { 
// The height is 20 dip and the width is 20 dip divided by 0.659, which keeps the flag shape. At 3
// px per dip: height 60, width (int)(60/0.659) = 91.
_bmpik = __c.LoadBitmapSample(__c.File.getDirAssets(),"flag_"+_langcode+".png",(int) (__c.DipToCurrent((int) (20))/(double)0.6590909090909091),__c.DipToCurrent((int) (20)));
 }else {
if (__c.Not(__c.File.Exists(__c.File.getDirAssets(),"LogoParkManager_680x160.png"))) { 
// A blank 20x20 mutable bitmap gives the dialog a valid icon when neither image asset exists.
_bmpik.InitializeMutable(__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)));
 }else {
_bmpik = __c.LoadBitmapSample(__c.File.getDirAssets(),"LogoParkManager_680x160.png",__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)));
 };
 };
// Msgbox2 waits for the user. Only the positive button does anything; cancelling leaves the picker
// on screen, with _langcode already holding the tapped code.
switch (BA.switchObjectToInt(__c.Msgbox2(BA.ObjectToCharSequence(_strmessage),BA.ObjectToCharSequence(_strtitle),_btntxt1,"",_btntxt2,(android.graphics.Bitmap)(_bmpik.getObject()),ba),(Object)(__c.DialogResponse.POSITIVE))) {
case 0: {
__c.LogImpl("24980797","kayıt edildi"+_langcode,0);
// With lang.dat written, the next _initialize call takes the saved-language path and skips the
// picker.
__c.File.WriteString(__c.File.getDirInternal(),"lang.dat",_langcode);
// The picker is removed before the texts are sent, so it is gone by the time Main handles
// Langs_Loaded.
_pnllng.RemoveView();
_m_dil = new anywheresoftware.b4a.objects.collections.Map();
_m_dil.Initialize();
// Same code-to-file mapping as in _initialize, so both paths give Main the same map for a given
// code.
if ((_langcode).equals("en") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("de") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_de.txt");};
if ((_langcode).equals("tr") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("es") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("ru") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("pt") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
if ((_langcode).equals("it") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_it.txt");};
if ((_langcode).equals("fr") ) { 
_m_dil = __c.File.ReadMap(__c.File.getDirAssets(),"lang_en.txt");};
__c.CallSubDelayed3(ba,(Object)(_main.getObject()),"Langs_Loaded",(Object)(_m_dil),(Object)(_langcode));
 break; }
}
;
return "";
}
    /**
     * Stores the sender so that Sender(ba) in _picture_click can read it, and answers SubNotFound
     * for every method name.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
