package com.fenrovel.parkmanager.designerscripts;

public class LS_formdevcount{

/**
 * Scales every view, then centres the count panel both across and down the screen. For example, a
 * 400 px tall panel on a 1920 px screen gets a top of 760.
 */
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panelcount").vw.setLeft((int)((100d * width / 100-views.get("panelcount").vw.getWidth())/2d));
views.get("panelcount").vw.setTop((int)((100d * height / 100-views.get("panelcount").vw.getHeight())/2d));
}
}
