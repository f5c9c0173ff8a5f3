/*
 * Places the dialog text field 20 dip from the top and left, with a width of the full screen minus
 * 20 dip on each side and a height of a quarter of the screen.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_dialog_body{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("dialogtxtedit").vw.setTop((int)((20d * scale)));
views.get("dialogtxtedit").vw.setLeft((int)((20d * scale)));
views.get("dialogtxtedit").vw.setWidth((int)((100d * width / 100)-40d * scale));
views.get("dialogtxtedit").vw.setHeight((int)((25d * height / 100)));
}
}
