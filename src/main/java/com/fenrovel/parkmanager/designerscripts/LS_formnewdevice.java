/*
 * Scales every view, makes the add-device panel 90% of the screen width and centres it. Each
 * control inside is indented 1 dip and made 2 dip narrower than the panel, which leaves 1 dip on
 * each side. Only the first label gets a new top; the other controls keep their scaled designer
 * tops.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_formnewdevice{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("paneladddevice").vw.setTop((int)((0)));
// Example: a 1080 px screen at scale 3 gives a 972 px panel at left 54, and controls 966 px wide.
views.get("paneladddevice").vw.setWidth((int)((90d * width / 100)));
views.get("paneladddevice").vw.setLeft((int)((100d * width / 100-views.get("paneladddevice").vw.getWidth())/2d));
views.get("lb8").vw.setTop((int)((1d * scale)));
views.get("lb8").vw.setLeft((int)((1d * scale)));
views.get("lb8").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("cbdevice").vw.setLeft((int)((1d * scale)));
views.get("cbdevice").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("lbserverip").vw.setLeft((int)((1d * scale)));
views.get("lbserverip").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("txtipaddress").vw.setLeft((int)((1d * scale)));
views.get("txtipaddress").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("lbuserpwd").vw.setLeft((int)((1d * scale)));
views.get("lbuserpwd").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("txtuserpwd").vw.setLeft((int)((1d * scale)));
views.get("txtuserpwd").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
views.get("btaddconfirm").vw.setLeft((int)((1d * scale)));
views.get("btaddconfirm").vw.setWidth((int)((views.get("paneladddevice").vw.getWidth()-2d * scale)));
}
}
