/*
 * Scales every view, then pins the cash panel to the top and centres it across the screen using
 * its scaled width.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_formdevcash{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panelcash").vw.setTop((int)((0)));
views.get("panelcash").vw.setLeft((int)((100d * width / 100-views.get("panelcash").vw.getWidth())/2d));
}
}
