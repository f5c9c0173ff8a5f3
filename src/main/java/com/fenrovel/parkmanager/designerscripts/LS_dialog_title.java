/*
 * Sets both the title panel and its label to width -1, which Android reads as MATCH_PARENT, so
 * each fills its parent.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_dialog_title{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panel1").vw.setWidth(-1);
views.get("dialoglbtitle").vw.setWidth(-1);
}
}
