/*
 * Scales every view, pins the config panel to the top and centres it across the screen. The three
 * controls then start 5% into the panel and take 90% of its width, which leaves an equal 5% margin
 * on each side.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_formconfig{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panelconfig").vw.setTop((int)((0)));
// Example: a 1080 px screen and a 600 px panel give a left of (1080-600)/2 = 240.
views.get("panelconfig").vw.setLeft((int)((100d * width / 100-views.get("panelconfig").vw.getWidth())/2d));
views.get("btadddevice").vw.setLeft((int)((((views.get("panelconfig").vw.getWidth()))*5d/100)));
views.get("btadddevice").vw.setWidth((int)(((views.get("panelconfig").vw.getWidth()))*90d/100));
views.get("cbdeviceremove").vw.setLeft((int)((((views.get("panelconfig").vw.getWidth()))*5d/100)));
views.get("cbdeviceremove").vw.setWidth((int)(((views.get("panelconfig").vw.getWidth()))*90d/100));
views.get("btdeviceremove").vw.setLeft((int)((((views.get("panelconfig").vw.getWidth()))*5d/100)));
views.get("btdeviceremove").vw.setWidth((int)(((views.get("panelconfig").vw.getWidth()))*90d/100));
}
}
