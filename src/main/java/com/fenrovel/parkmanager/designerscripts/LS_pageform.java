/*
 * Scales every view, then lays out a title bar, a title label, a close button and a body. Sizes
 * are in dip, grown by _es_scale on screens larger than 320x480 dip, and positions are taken from
 * the screen edges.
 */
package com.fenrovel.parkmanager.designerscripts;

public class LS_pageform{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Scale factor relative to a 320x480 dip reference screen.
String _es_scale = anywheresoftware.b4a.BA.NumberToString((1d + 0.2*(((100d * width / 100d+100d * height / 100d)/((320d * scale)+(480d * scale)))-1d)));
views.get("paneltitle").vw.setTop((int)((2d * scale)));
views.get("paneltitle").vw.setLeft((int)((2d * scale)));
views.get("paneltitle").vw.setWidth((int)((100d * width / 100)-4d * scale));
// With the example numbers: 50*3*1.05 = 157.5, which is truncated to 157 px.
views.get("paneltitle").vw.setHeight((int)((50d * scale)*Double.parseDouble(_es_scale)));
views.get("formtitle").vw.setTop((int)((3d * scale)*Double.parseDouble(_es_scale)));
views.get("formtitle").vw.setLeft((int)((12d * scale)*Double.parseDouble(_es_scale)));
views.get("formtitle").vw.setWidth((int)((100d * width / 100)-70d * scale*Double.parseDouble(_es_scale)));
views.get("formtitle").vw.setHeight((int)((40d * scale)*Double.parseDouble(_es_scale)));
views.get("formclose").vw.setTop((int)((5d * scale)*Double.parseDouble(_es_scale)));
// The button starts 56 scaled dip from the right edge and is 40 scaled dip wide, which leaves a 16
// scaled dip gap on the right.
views.get("formclose").vw.setLeft((int)((100d * width / 100)-56d * scale*Double.parseDouble(_es_scale)));
views.get("formclose").vw.setWidth((int)((40d * scale)*Double.parseDouble(_es_scale)));
views.get("formclose").vw.setHeight((int)((40d * scale)*Double.parseDouble(_es_scale)));
views.get("formbody").vw.setTop((int)((58d * scale)*Double.parseDouble(_es_scale)));
views.get("formbody").vw.setLeft((int)((4d * scale)*Double.parseDouble(_es_scale)));
views.get("formbody").vw.setWidth((int)((100d * width / 100)-8d * scale*Double.parseDouble(_es_scale)));
// The body starts 58 scaled dip down and its height is the screen minus 70 scaled dip, which
// leaves about 12 scaled dip below it.
views.get("formbody").vw.setHeight((int)((100d * height / 100)-70d * scale*Double.parseDouble(_es_scale)));
}
}
