/*
 * Draws a centred row of dots, one per page, inside a designer base and colours the current page's
 * dot. DesignerCreateView must run first, because it creates the LinearLayout that SetCount fills
 * and DrawMarks colours. SetCount rebuilds the marks and SetCurrentPage stores the page. Both end
 * in DrawMarks, which recolours every mark from _currentpage, so the two setters can be called in
 * either order.
 */
package com.fenrovel.parkmanager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Page indicator custom view: a centred row of round marks in its designer base, one per page; the
 * current page's mark has another colour.
 */
public class b4xpageindicator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.fenrovel.parkmanager.b4xpageindicator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
/**
 * Holds only the marks, so its child count is the page count that DrawMarks loops over.
 */
public android.widget.LinearLayout _marks = null;
/**
 * Kept on its own, because main sets the current page before the count.
 */
public int _currentpage = 0;
public String  _class_globals() throws Exception{
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_marks = null;
_currentpage = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_mbase = (anywheresoftware.b4a.objects.PanelWrapper)(_base);
_marks = new android.widget.LinearLayout(ba.context);
_marks.setOrientation(android.widget.LinearLayout.HORIZONTAL);
_marks.setGravity(android.view.Gravity.CENTER);
_mbase.AddView((android.view.View)(_marks),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
return "";
}
public String  _setcount(int _n) throws Exception{
int _i = 0;
// Each mark is 10 dip square with half that as a margin on each side. Each mark therefore takes 20
// dip of width, and neighbouring dots sit 10 dip apart.
int _size = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
// Old marks are removed first, so calling SetCount twice leaves n marks, not the sum of both
// counts. An n of 0 or less leaves an empty row.
_marks.removeAllViews();
for (_i = 0; _i <= _n-1; _i++) {
android.view.View _mark = new android.view.View(ba.context);
android.widget.LinearLayout.LayoutParams _lp = new android.widget.LinearLayout.LayoutParams(_size,_size);
_lp.setMargins(_size/2,0,_size/2,0);
_marks.addView(_mark,_lp);
}
// New marks have no background until DrawMarks gives them one.
_drawmarks();
return "";
}
public String  _setcurrentpage(int _page) throws Exception{
_currentpage = _page;
_drawmarks();
return "";
}
public String  _drawmarks() throws Exception{
int _i = 0;
for (_i = 0; _i <= _marks.getChildCount()-1; _i++) {
android.graphics.drawable.GradientDrawable _dot = new android.graphics.drawable.GradientDrawable();
_dot.setShape(android.graphics.drawable.GradientDrawable.OVAL);
// Example: with 3 marks and _currentpage 1, marks 0 and 2 are light grey and mark 1 is blue. A
// page outside 0 to count-1 leaves every mark grey.
_dot.setColor(_i == _currentpage ? anywheresoftware.b4a.keywords.constants.Colors.Blue : anywheresoftware.b4a.keywords.constants.Colors.LightGray);
_marks.getChildAt(_i).setBackground(_dot);
}
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name; the sender is recorded and SubNotFound is returned.
return BA.SubDelegator.SubNotFound;
}
}
