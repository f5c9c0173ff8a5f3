/*
 * Scales every view, then places the logo 30% down the screen, 80% wide and indented 10%, so it
 * sits centred. The wait label sits 70% down and spans the full width.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_formloading{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("imglogo").vw.setTop((int)((30d * height / 100)));
views.get("imglogo").vw.setWidth((int)((80d * width / 100)));
views.get("imglogo").vw.setLeft((int)((10d * width / 100)));
// Keeps the logo's 640x160 aspect ratio.
views.get("imglogo").vw.setHeight((int)(160d * ((views.get("imglogo").vw.getWidth()) / 640d)));
views.get("lbwait").vw.setTop((int)((70d * height / 100)));
views.get("lbwait").vw.setLeft((int)((0)));
views.get("lbwait").vw.setWidth((int)((100d * width / 100)));
}
}
