// Stand-in for the Basic4Android runtime (TabStripViewPager): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over a pager that shows one page at a time. The object is the base layout the
 * layout file tagged; bind (called by LayoutBuilder) builds the strip and the pager inside it.
 * main reaches tabStrip, vp, pages, titles and resetAdapter by name.
 */
public class TabStripViewPager extends AbsObjectWrapper<ViewGroup> {
    public TabStrip tabStrip;
    public Pager vp;
    public List<ViewGroup> pages = new ArrayList<>();
    public List<CharSequence> titles = new ArrayList<>();
    private BA ba;
    private String eventName;
    private int current;

    public void bind(BA ba, String eventName, ViewGroup base) {
        this.ba = ba;
        this.eventName = eventName;
        setObject(base);
        pages = new ArrayList<>();
        titles = new ArrayList<>();
        current = 0;
        Context c = base.getContext();
        int stripHeight = (int) (48 * c.getResources().getDisplayMetrics().density);
        tabStrip = new TabStrip(c);
        vp = new Pager(c);
        base.addView(tabStrip, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stripHeight, 0, 0));
        base.addView(vp, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutBuilder.size(base, false) - stripHeight, 0, stripHeight));
    }

    /** Adds a page the pager's size holding the layout, and its tab. */
    public void LoadLayout(String layout, CharSequence title) throws Exception {
        BALayout page = new BALayout(vp.getContext());
        page.setLayoutParams(new FrameLayout.LayoutParams(LayoutBuilder.size(vp, true), LayoutBuilder.size(vp, false)));
        pages.add(page);
        titles.add(title);
        LayoutBuilder.loadLayout(page, layout, ba);
        tabStrip.notifyDataSetChanged();
        vp.getAdapter().notifyDataSetChanged();
    }

    public int getCurrentPage() { return current; }

    /** Shows page index; a change of page raises {@code <event>_PageSelected(index)}. */
    public void ScrollTo(int index, boolean smooth) {
        // The smooth argument is ignored and the page is swapped at once, unlike a ViewPager,
        // which animates the move when smooth is true.
        if (index == current)
            return;
        current = index;
        vp.getAdapter().notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        ba.raiseEvent(getObject(), eventName + "_PageSelected", index);
    }

    public void resetAdapter() {
        vp.adapter = vp.new Adapter();
    }

    public class TabStrip extends HorizontalScrollView {
        public final LinearLayout tabsContainer;

        TabStrip(Context c) {
            super(c);
            tabsContainer = new LinearLayout(c);
            addView(tabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /** Rebuilds one tab per title; the current page's tab is bold. */
        public void notifyDataSetChanged() {
            tabsContainer.removeAllViews();
            for (int i = 0; i < titles.size(); i++) {
                int index = i;
                TextView tab = new TextView(getContext());
                tab.setText(titles.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(24, 0, 24, 0);
                tab.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
                tab.setOnClickListener(v -> ScrollTo(index, true));
                tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * A plain FrameLayout showing one page, so unlike a ViewPager it cannot be swiped by touch;
     * the page changes only through ScrollTo or a tab click.
     */
    public class Pager extends FrameLayout {
        Adapter adapter = new Adapter();

        Pager(Context c) { super(c); }

        public Adapter getAdapter() { return adapter; }

        public class Adapter {
            /** Shows the current page (the last one if current is past the end). */
            public void notifyDataSetChanged() {
                removeAllViews();
                current = Math.max(0, Math.min(current, pages.size() - 1));
                if (!pages.isEmpty())
                    addView(pages.get(current));
            }
        }
    }
}
