/*
 * Scales every view, pins the panel to the top and centres it across the screen. Inside the panel
 * it centres the image, stretches the alert label across the full width, and gives the button 90%
 * of the width with 5% on each side.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_formdevbrr{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panelbrr").vw.setTop((int)((0)));
views.get("panelbrr").vw.setLeft((int)((100d * width / 100-views.get("panelbrr").vw.getWidth())/2d));
// Centring uses the image's scaled width, so this must run after scaleAll.
views.get("imgbrr").vw.setLeft((int)((views.get("panelbrr").vw.getWidth()-views.get("imgbrr").vw.getWidth())/2d));
views.get("lbalertbrr").vw.setLeft((int)((0)));
views.get("lbalertbrr").vw.setWidth((int)((views.get("panelbrr").vw.getWidth())));
views.get("btopenbrr").vw.setLeft((int)((views.get("panelbrr").vw.getWidth())*5d/100));
views.get("btopenbrr").vw.setWidth((int)((views.get("panelbrr").vw.getWidth())*90d/100));
}
}
