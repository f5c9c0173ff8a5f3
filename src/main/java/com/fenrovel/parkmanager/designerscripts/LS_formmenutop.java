package com.fenrovel.parkmanager.designerscripts;

public class LS_formmenutop{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height , float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The scale factor is computed here but not used by this layout.
anywheresoftware.b4a.BA.NumberToString((1d + 0.2*(((100d * width / 100d+100d * height / 100d)/((320d * scale)+(480d * scale)))-1d)));
views.get("imgtoplogo").vw.setTop((int)((0d * scale)));
views.get("imgtoplogo").vw.setLeft((int)((0)));
views.get("imgtoplogo").vw.setWidth((int)((100d * width / 100)));
// The logo's height is not set in this script, so ts follows the logo's scaled height plus a 2-dip
// gap, and fills the rest of the screen below it.
views.get("ts").vw.setTop((int)((views.get("imgtoplogo").vw.getHeight()+2d * scale)));
views.get("ts").vw.setLeft((int)((0)));
views.get("ts").vw.setWidth((int)((100d * width / 100)));
views.get("ts").vw.setHeight((int)((100d * height / 100-views.get("imgtoplogo").vw.getHeight()-2d * scale)));
// The page indicator's bottom edge lines up with the bottom edge of ts.
views.get("b4xpageidx").vw.setTop((int)((views.get("ts").vw.getTop()+views.get("ts").vw.getHeight()-views.get("b4xpageidx").vw.getHeight())));
views.get("b4xpageidx").vw.setLeft((int)((0)));
views.get("b4xpageidx").vw.setWidth((int)((100d * width / 100)));
}
}
