/*
 * Runs a parking-equipment manager as one full-screen Android activity on the B4A runtime.
 * Process-wide state sits in static fields and survives activity re-creation: the device list, the
 * per-type lists of cash machine, barrier and counter objects, the sockets and two timers. View
 * wrappers live on the current instance, reached through mostCurrent. On creation the lifecycle
 * code runs _process_globals once, then _globals, then _activity_create, which loads devices from
 * starter._settings and starts a 500 ms refresh timer. Each _evrefresh_tick moves appInfo.IdStatus
 * from start to page building to periodic refresh. Button handlers send XOR-checksummed TCP frames
 * to a device, and the socket and stream events close the exchange.
 */
package com.fenrovel.parkmanager;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4j.object.JavaObject;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that bridges Android lifecycle callbacks to the B4A event subs (activity_create,
 * activity_resume, activity_pause, activity_keypress and others) through processBA.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently between onResume and onPause; it is set to null in onPause, and the
	 * static subs reach every view wrapper through it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide values are set once, even when the
     * activity is created again.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both flags are read in onCreate: the title bar is removed and the window is made full
	 * screen.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, so a new instance created
     * later can finish it in onCreate.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * TCP connect and read timeout in milliseconds, set to 2500 in _process_globals and halved
     * once a connection is up.
     */
    public static int socketTimeoutMs = 0;
    /**
     * Device type codes stored in _t_device.DevType and in the DEVnnTYPE settings. The values
     * none=0, cash=1, entry barrier=2, exit barrier=3 and counter=4 are assigned in
     * _process_globals.
     */
    public static int _devtype_none = 0;
    public static int _devtype_cashmachine = 0;
    public static int _devtype_barriera_ent = 0;
    public static int _devtype_barriera_usc = 0;
    public static int _devtype_counter = 0;
    /**
     * Per-device state codes for _t_device.IdStatus: create=0, refresh=1, setup=2.
     */
    public static int _devstat_create = 0;
    public static int _devstat_refresh = 0;
    public static int _devstat_setup = 0;
    /**
     * Application state codes for appInfo.IdStatus, which drive the switch in _evrefresh_tick:
     * start=0, device pages to build=1, pages built and refreshing=2.
     */
    public static int _status_start = 0;
    public static int _status_dev_create = 0;
    public static int _status_dev_update = 0;
    /**
     * Page codes kept in appInfo.IdPageShown; _showpage handles only loading, device_create and
     * device_refresh.
     */
    public static int _page_loading = 0;
    public static int _page_setup = 0;
    public static int _page_login = 0;
    public static int _page_device_create = 0;
    public static int _page_device_refresh = 0;
    /**
     * Command byte values assigned in _process_globals; _btopenbrr_click passes 255 to
     * _buildcommand directly rather than through these fields.
     */
    public static int _cmd_ack = 0;
    public static int _cmd_queuestatus = 0;
    public static int _cmd_status = 0;
    public static int _cmd_rqcashconfig = 0;
    public static int _cmd_rqcashstatus = 0;
    public static int _cmd_rereadcfg = 0;
    public static int _cmd_nak = 0;
    public static int _job_null = 0;
    public static int _job_cash_status = 0;
    public static int _job_server_cnn = 0;
    /**
     * Shares its initial value 0 with _job_null.
     */
    public static int currentJob = 0;
    /**
     * Single application record; IdStatus, TimerLockPage and SelectedDevNum form the state read by
     * the refresh timer.
     */
    public static _t_appinfo appInfo = null;
    /**
     * Every configured device in settings order, so position i holds the entry saved under key
     * DEV(i+1). Its DevIndex points into one of the three type lists below.
     */
    public static List devices = null;
    public static List cashMachines = null;
    public static List barriers = null;
    public static List counters = null;
    public static stringfunctions stringFuncs = null;
    public static StringUtils stringUtils = null;
    /**
     * IPv4 broadcast address from _getbroadcastaddress, used as the target of _udpsendpacket.
     */
    public static String broadcastAddress = "";
    public static SocketWrapper.UDPSocket udpSocket = null;
    public static SocketWrapper tcpSocket = null;
    public static AsyncStreams tcpStreams = null;
    public static String tcpPendingAddr = "";
    /**
     * Frame text (payload plus checksum character) waiting for the TCP connection to open;
     * _tcpclientsocket_connected writes it.
     */
    public static String tcpPendingData = "";
    /**
     * Position in devices of the device the current TCP exchange belongs to, or -1. The socket and
     * stream handlers read it to pick the device type.
     */
    public static int pendingDevIndex = 0;
    /**
     * Fires EvRefresh every 500 ms and drives both the page state machine and the barrier
     * animation.
     */
    public static Timer refreshTimer = null;
    /**
     * Armed after the exit dialog is confirmed; its single tick in _evend_tick stops everything
     * and exits.
     */
    public static Timer exitTimer = null;
    public static Phone.PhoneVibrate vibrator = null;
    public static Beeper beeper = null;
    /**
     * Text scale derived from screen size in _activity_create; _globals resets it to 1 first.
     */
    public static float pageScale = 0.0F;
    public Common __c = null;
    public language _language = null;
    public formshow _formshow = null;
    public BetterDialogs _dialogs = null;
    /**
     * Maps a scaled text height in dip to the text size that fills it, so each height is measured
     * only once.
     */
    public Map _labelsizecache = null;
    /**
     * Hidden label added to the activity and used only for measuring in _gettextsizefordip.
     */
    public LabelWrapper _measurelabel = null;
    public EditTextWrapper _dialogtxtedit = null;
    public LabelWrapper _dialoglbtitle = null;
    public LabelWrapper _lbwait = null;
    public ImageViewWrapper _imglogo = null;
    public PanelWrapper _panelconfig = null;
    public LabelWrapper _lbtitleconfig = null;
    public ButtonWrapper _btadddevice = null;
    public b4xcombobox _cbdeviceremove = null;
    public ButtonWrapper _btdeviceremove = null;
    public EditTextWrapper _txtipaddress = null;
    public EditTextWrapper _txtuserpwd = null;
    public ButtonWrapper _btaddconfirm = null;
    /**
     * Tab pager holding one page per device followed by the configuration page.
     */
    public TabStripViewPager _ts = null;
    public b4xpageindicator _b4xpageidx = null;
    public ImageViewWrapper _imgtoplogo = null;
    public b4xcombobox _cbdevice = null;
    public PanelWrapper _panelcash = null;
    public LabelWrapper _lbtitlecash = null;
    public PanelWrapper _panelbrr = null;
    public LabelWrapper _lbtitlebrr = null;
    public LabelWrapper _lbalertbrr = null;
    public ButtonWrapper _btopenbrr = null;
    public ImageViewWrapper _imgbrr = null;
    public PanelWrapper _panelcount = null;
    public LabelWrapper _lbtitlecount = null;
    public LabelWrapper _formtitle = null;
    public ScrollViewWrapper _formbody = null;
    public ImageViewWrapper _formclose = null;
    public starter _starter = null;
    public ByteHexCodec _bytehexcodec = null;
	
	/**
	 * Record of application state: version codes, the stable MyGuid kept in settings, the page
	 * state machine fields and the index of the selected device.
	 */
	public static class _t_appinfo{
		public boolean IsInitialized;
		public String MyGuid;
		public int AppVersionThis;
		public int AppVersionLast;
		/**
		 * IdStatus holds one of the _status_* codes, IdPageShown the last page passed to _showpage
		 * (-1 means none yet), and TimerLockPage the number of refresh ticks still to skip.
		 */
		public int IdStatus;
		public int IdPageShown;
		public int TimerLockPage;
		public String Title;
		public String UserLang;
		/**
		 * Position in devices of the selected device, or -1 when none is selected; most handlers
		 * check it against devices.getSize() before use.
		 */
		public int SelectedDevNum;
		public int SelectedCashDesk;
		public int SelectedTotem;
		/**
		 * Resets every field to zero or empty and sets IsInitialized; _activity_create calls it
		 * only on the first creation.
		 */
		public void Initialize() {
			IsInitialized = true;
			MyGuid = "";
			AppVersionThis = 0;
			AppVersionLast = 0;
			IdStatus = 0;
			IdPageShown = 0;
			TimerLockPage = 0;
			Title = "";
			UserLang = "";
			SelectedDevNum = 0;
			SelectedCashDesk = 0;
			SelectedTotem = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * One configured device as stored in settings, together with its link to the type-specific
	 * object list.
	 */
	public static class _t_device{
		public boolean IsInitialized;
		public boolean FlagEnable;
		/**
		 * DevType is a _devtype_* code. DevIndex is the device's position in cashMachines,
		 * barriers or counters, or -1 when the type matched no list.
		 */
		public int DevType;
		public int DevIndex;
		/**
		 * Holds host and port as "host:port"; _tcpsendtohostport splits it at the colon.
		 */
		public String DevIpAddress;
		public String LoginPIN;
		public int IdStatus;
		public void Initialize() {
			IsInitialized = true;
			FlagEnable = false;
			DevType = 0;
			DevIndex = 0;
			DevIpAddress = "";
			LoginPIN = "";
			IdStatus = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	/**
	 * Creates processBA the first time the process runs, finishes a previous paused instance, sets
	 * up a bare full-screen window, and defers the B4A create sequence until the layout has a
	 * size.
	 */
	@Override
	 public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA is static, so it survives activity re-creation; the screen density is
        // registered once with BALayout here.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.fenrovel.parkmanager", "com.fenrovel.parkmanager.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Only an instance paused without finishing is recorded in previousOne, and it is
			// finished here so two instances never run together.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay flagged as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// requestFeature has to run before setContentView below, or the window rejects it.
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Cleared so that no code reaches an old activity BA before afterFirstLayout sets a new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The flag is static, so it is reset here for the new instance; otherwise WaitForLayout
		// would return at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; when the call returns true, wl is also posted after
        // 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins its width and height and runs
	 * afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means Android has not measured the view yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, then runs process globals, activity globals,
	 * activity_create and activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fenrovel.parkmanager", "com.fenrovel.parkmanager.main");
        
        // The shared BA keeps only a weak reference, so it does not hold the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell (debug) mode the SHELL and CREATE events are raised first, and the wrapper is
        // re-bound to the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.fenrovel.parkmanager.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals before activity globals: _globals and _activity_create use the lists and
        // timers that _process_globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is true only for the first creation in this process, and _activity_create uses
        // it as _firsttime.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or trigger a pause; in that case this
		// instance is no longer current and the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is invoked by reflection so the menu is rebuilt from items added
        // during activity_create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items added from B4A code; onCreateOptionsMenu turns them into Android menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when an activity_actionbarhomeclick sub exists. A hook
	 * may take over the menu; otherwise every collected item is added.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    // A hook that returns true takes over menu creation, and the collected items are not
	    // added.
	    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
	        return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased because processBA looks subs up by lower-case name; a
			// click raises <name>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The action bar home button raises activity_actionbarhomeclick; every other item goes to the
  * default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Forwards focus changes only when the B4A sub exists, so no event is raised for nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventName>_click with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Lazily cached results of subExists, so each key event does not repeat the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook gets the key first. With an activity_keypress sub present, the back key on API 18 and
	 * above is consumed at once and handled on the next message loop pass; other keys are handled
	 * synchronously.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// The back key is deferred, presumably so that code such as the modal exit dialog in
			// _activity_keypress runs outside the key dispatch.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// runDirectly returns true when the sub consumed the key; false falls through to
				// the default Android handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and maps its result. A null or true result consumes the key; false
	 * on the back key finishes the activity.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// _activity_keypress returns true for every key, so the finish() branch below is not
			// reached while that sub is unchanged.
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	/**
	 * Raises activity_keyup when the sub exists; a null or true result consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)   {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later getIntent calls see it, then runs the hook.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing for an instance that never completed afterFirstLayout or is no longer current.
     * Otherwise it dismisses any message box, raises activity_pause with UserClosed, and marks
     * events as paused.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event so none outlives the activity
		// window.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes ResumeMessage and isAnyActivityVisible see no visible
        // instance.
        mostCurrent = null;
        // When the pause is not a finish, the instance is kept weakly so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. The resume event is raised only when afterFirstLayout
     * already built activityBA; on a first start, afterFirstLayout raises it itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted instead of raised here, so it runs after onResume returns.
        if (activityBA != null) { 
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance that posted it is still mostCurrent when the
     * message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
    	@Override
    	public void run() {
            main mc = mostCurrent;
    		// Another instance may have become current, or this one may have paused, between the
    		// post and this run.
    		if (mc == null || mc != activity.get())
    			return;
    		processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // mostCurrent is checked again after setActivityPaused and the log call, right before
            // the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    	}
    }
    /**
     * Passes the result to processBA, which routes it to whichever B4A object started the request,
     * then runs the hook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    /**
     * Raises the globals sub for the new instance; it runs on every activity creation, unlike
     * _process_globals.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    
    /**
     * Raised from a different thread, so each permission event is queued to the main thread.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is raised as its own event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * True only between onResume and onPause of an instance, while mostCurrent is set.
 */
public static boolean isAnyActivityVisible() {
    boolean visible = false;
    visible = visible | (mostCurrent != null);
    return visible;
}

/**
 * Sets the title and background, computes pageScale and pre-fills the text size cache. On the
 * first creation in the process it also opens UDP, loads the GUID and devices, and starts the
 * refresh timer.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
appInfo.AppVersionThis = B4AApplication.getVersionCode();
appInfo.AppVersionLast = appInfo.AppVersionThis;
// Version code divided by 100, with at least one integer digit and at most two decimals: code 123
// gives "V.1.23".
appInfo.Title = "GateApp ParkManager V."+Common.NumberFormat(appInfo.AppVersionThis/(double)100,(int) (1),(int) (2));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(appInfo.Title));
GradientDrawable back1 = new GradientDrawable();
back1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TR_BL"),new int[]{Colors.RGB((int) (80),(int) (80),(int) (255)),Colors.LightGray});
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(back1.getObject()));
// stringFuncs is created again in _globals, so it is initialized on every creation.
stringFuncs._initialize(processBA);
// The cache Map is new from _globals on each creation, so Initialize is needed before the loop
// below uses it.
mostCurrent._labelsizecache.Initialize();
// scale factor relative to a 320x480 dip reference screen
pageScale = (float) (0.2*((double) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+Common.PerYToCurrent((float) (100),mostCurrent.activityBA))/(Common.DipToCurrent((int) (320))+Common.DipToCurrent((int) (480)))-1.0)+1.0);
// fill the text size cache
for (int dip = 10; dip <= 50; dip++) {
// Scaled sizes are capped at 50, so different dips can share one cache entry. With screen sides of
// 640 and 960 and dips of 320 and 480, pageScale is 0.2*(1600/800-1)+1 = 1.2. Dip 40 then maps to
// 48, and dips 42 to 50 all map to 50, so later ones are cache hits.
_gettextsizefordip((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),dip);
}
// Networking, settings and timers are process-wide, so they are set up only once; a re-created
// activity reuses them.
if (_firsttime) { 
// Read once; _udpsendpacket sends to this address.
broadcastAddress = _getbroadcastaddress();
_udp_initialize();
appInfo.Initialize();
// MyGuid persists across runs, so every launch reports the same id.
appInfo.MyGuid = BA.ObjectToString(starter._settings._getvalueordefault("MyGuid",""));
// A value shorter than 32 characters (including a missing one) is treated as invalid and replaced
// by a new UUID, which is saved at once.
if (stringFuncs._len(appInfo.MyGuid)<32L) { 
appInfo.MyGuid = starter._helper._newuuid();
starter._settings._putvalue("MyGuid",appInfo.MyGuid);
 };
// Reset before _loaddevices, which may set it from the saved SELDEV.
appInfo.SelectedDevNum = (int) (-1);
_loaddevices();
appInfo.IdStatus = _status_start;
// Each timer needs processBA and an event prefix: EvRefresh ticks go to _evrefresh_tick, EvEnd
// ticks to _evend_tick.
refreshTimer.Initialize(processBA,"EvRefresh",(long) (500));
exitTimer.Initialize(processBA,"EvEnd",(long) (500));
refreshTimer.setEnabled(true);
 };
// -1 matches no page code, so the first tick in the start state shows the loading page.
appInfo.IdPageShown = (int) (-1);
return "";
}
/**
 * Back asks for confirmation and, on YES, arms exitTimer; Menu opens the options menu. Returning
 * true for every key means the key is always consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
switch (BA.switchObjectToInt(_keycode,KeyCodes.KEYCODE_BACK,KeyCodes.KEYCODE_MENU)) {
case 0: {
// Msgbox2 is modal and returns the pressed button; the empty middle text hides the neutral button.
int answer = Common.Msgbox2(BA.ObjectToCharSequence("EXIT ?"),BA.ObjectToCharSequence("ParkManager"),"YES","","NO",Common.LoadBitmap(File.getDirAssets(),"menu-exit.png").getObject(),mostCurrent.activityBA);
// Exit is deferred to exitTimer's 500 ms tick rather than run inside the key handler.
if (answer==DialogResponse.POSITIVE) { 
exitTimer.setEnabled(true);
 };
 break; }
case 1: {
mostCurrent._activity.OpenMenu();
 break; }
default:
 break;
}
;
return true;
}
/**
 * Only a user close stops the refresh timer and closes the TCP stream and socket; a pause caused
 * by rotation or another app leaves them running.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
refreshTimer.setEnabled(false);
tcpStreams.Close();
tcpSocket.Close();
Common.LogImpl("2196613","APP Closing",(int) (0));
 };
return "";
}
/**
 * IdPageShown goes back to -1 and the refresh timer is enabled again, because a user close
 * disabled it.
 */
public static String  _activity_resume() throws Exception{
Common.LogImpl("2262145","APP Resume",(int) (0));
appInfo.IdPageShown = (int) (-1);
refreshTimer.setEnabled(true);
return "";
}
/**
 * Replaces any barrier with the same device id and appends the new one, returning its index in
 * barriers. Example: two barriers with ids 1 and 2, adding id 3, returns index 2.
 */
public static int  _addbarrier(int _devnum,String _devipaddress,String _devpwd) throws Exception{
classbarr _dev1 = new classbarr();
// Removal runs before the size is read, so the returned index is the slot the new object takes
// after any duplicate is gone.
_removebarrier(_devnum);
int _newidx = barriers.getSize();
_dev1._initialize(processBA,_devnum,_devipaddress,_devpwd);
barriers.Add((Object)(_dev1));
return _newidx;
}
/**
 * Same replace-then-append scheme as _addbarrier, applied to cashMachines.
 */
public static int  _addcashmachine(int _devnum,String _devipaddress,String _devpwd) throws Exception{
classcash _dev1 = new classcash();
_removecashmachine(_devnum);
int _newidx = cashMachines.getSize();
_dev1._initialize(processBA,_devnum,_devipaddress,_devpwd);
cashMachines.Add((Object)(_dev1));
return _newidx;
}
/**
 * Same replace-then-append scheme as _addbarrier, applied to counters.
 */
public static int  _addcounter(int _devnum,String _devipaddress,String _devpwd) throws Exception{
classcount _dev1 = new classcount();
_removecounter(_devnum);
int _newidx = counters.getSize();
_dev1._initialize(processBA,_devnum,_devipaddress,_devpwd);
counters.Add((Object)(_dev1));
return _newidx;
}
/**
 * Starts the opening animation for the selected device. It is run from _tcpclientstream_newdata
 * through CallSubDelayed when a barrier answers with a valid frame.
 */
public static String  _brrstartopening() throws Exception{
if (appInfo.SelectedDevNum>-1 && appInfo.SelectedDevNum<devices.getSize()) { 
_t_device _localdevice = (_t_device)(devices.Get(appInfo.SelectedDevNum));
// Reached through the device's DevIndex, so the selected device is expected to be a barrier with a
// valid index.
classbarr _dev1 = (classbarr)(barriers.Get(_localdevice.DevIndex));
_dev1._status = _dev1._status_opening;
// Writing the object back keeps the list entry current; the following _refreshdevicepages redraws
// at once instead of waiting for the next tick.
barriers.Set(_localdevice.DevIndex,(Object)(_dev1));
_refreshdevicepages();
 };
return "";
}
/**
 * Builds a device from the form, creates its type object, saves it as the next DEVnn entry with an
 * updated NUMDEV, and appends it to devices.
 */
public static String  _btaddconfirm_click() throws Exception{
// Device numbers are 1-based, so with three devices saved the new one is number 4 and uses keys
// DEV04TYPE, DEV04AUTH and DEV04IP.
int _newdevnum = devices.getSize()+1;
_t_device _newconf = new _t_device();
_newconf.DevIpAddress = mostCurrent._txtipaddress.getText();
_newconf.LoginPIN = mostCurrent._txtuserpwd.getText();
_newconf.IdStatus = _devstat_create;
_newconf.DevType = _devtype_none;
_newconf.DevIndex = (int) (-1);
// Combo positions follow the item order set in _shownewdeviceform. Any other index leaves DevType
// at none and DevIndex at -1, and the entry is still saved and added.
switch (BA.switchObjectToInt(mostCurrent._cbdevice._getselectedindex(),0,1,2,3)) {
case 0: {
_newconf.DevType = _devtype_cashmachine;
_newconf.DevIndex = _addcashmachine(_newdevnum,_newconf.DevIpAddress,_newconf.LoginPIN);
 break; }
case 1: {
_newconf.DevType = _devtype_barriera_ent;
_newconf.DevIndex = _addbarrier(_newdevnum,_newconf.DevIpAddress,_newconf.LoginPIN);
 break; }
case 2: {
_newconf.DevType = _devtype_barriera_usc;
_newconf.DevIndex = _addbarrier(_newdevnum,_newconf.DevIpAddress,_newconf.LoginPIN);
 break; }
case 3: {
_newconf.DevType = _devtype_counter;
_newconf.DevIndex = _addcounter(_newdevnum,_newconf.DevIpAddress,_newconf.LoginPIN);
 break; }
default:
 break;
}
;
// NumberFormat2 with two minimum integer digits and no grouping zero-pads the number: 4 becomes
// "04".
String _devstr = "DEV"+Common.NumberFormat2(_newdevnum,(int) (2),(int) (0),(int) (0),false);
starter._settings._putvalue(_devstr+"TYPE",_newconf.DevType);
starter._settings._putvalue(_devstr+"AUTH",_newconf.LoginPIN);
starter._settings._putvalue(_devstr+"IP",_newconf.DevIpAddress);
// NUMDEV is what _loaddevices reads back, so it has to match the highest DEVnn number written.
starter._settings._putvalue("NUMDEV",_newdevnum);
devices.Add((Object)(_newconf));
// _devstat_create is 0, the same value as _status_start, so the next refresh tick takes the start
// branch: it shows the loading page, then rebuilds the device pages.
appInfo.IdStatus = _devstat_create;
return "";
}
/**
 * Opens the overlay form and fills its scroll panel with the new-device layout.
 */
public static String  _btadddevice_click() throws Exception{
_showformpage("AGGIUNGI DEVICE");
mostCurrent._formbody.getPanel().RemoveAllViews();
_shownewdeviceform(mostCurrent._formbody.getPanel());
return "";
}
/**
 * Asks for confirmation, then deletes the device chosen in the remove combo.
 */
public static String  _btdeviceremove_click() throws Exception{
if (Common.Msgbox2(BA.ObjectToCharSequence("Sicuro voler Cancellare il Dispositivo ?"),BA.ObjectToCharSequence("ParkManager"),"YES","","NO",Common.LoadBitmap(File.getDirAssets(),"menu-info.png").getObject(),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
// Relies on the combo listing devices in the same order as devices, as _filldeviceremovelist
// builds it.
int _devidx = mostCurrent._cbdeviceremove._getselectedindex();
if (_devidx>-1 && _devidx<devices.getSize()) { 
_deletedevice(mostCurrent._cbdeviceremove._getselectedindex());
 };
 };
return "";
}
/**
 * Sends command 255 to the selected barrier and puts it in the connecting state. The reply handler
 * or the connect countdown later moves it on.
 */
public static String  _btopenbrr_click() throws Exception{
if (appInfo.SelectedDevNum>-1 && appInfo.SelectedDevNum<devices.getSize()) { 
_t_device _localdevice = (_t_device)(devices.Get(appInfo.SelectedDevNum));
classbarr _dev1 = (classbarr)(barriers.Get(_localdevice.DevIndex));
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence(""));
// The button stays disabled until _updateshow_brr sees the barrier closed again.
mostCurrent._btopenbrr.setEnabled(false);
_dev1._status = _dev1._status_connecting;
// Connecting lasts five refresh ticks (about 2.5 s at 500 ms) before _updateshow_brr falls back to
// closed, unless a reply starts the opening first.
_dev1._connectcountdown = (int) (5);
barriers.Set(_localdevice.DevIndex,(Object)(_dev1));
String _command = _dev1._buildcommand((int) (255));
// Passes SelectedDevNum, a position in devices, so the socket handlers find the device through
// pendingDevIndex.
_tcpsendtohostport(_localdevice.DevIpAddress,appInfo.SelectedDevNum,_command);
 };
return "";
}
/**
 * Handler for the new-device type combo; it does nothing, because the selection is read only when
 * the form is confirmed.
 */
public static String  _cbdevice_selectedindexchanged(int _index) throws Exception{
return "";
}
/**
 * Adds an entry-barrier tab by loading the barrier layout into the pager, which rebinds the
 * barrier view fields, then draws its current state.
 */
public static String  _createshow_barre(int _devidx) throws Exception{
mostCurrent._ts.LoadLayout("FormDevBrr.bal",BA.ObjectToCharSequence("BR.INGRESSO"));
mostCurrent._lbtitlebrr.setText(BA.ObjectToCharSequence("BARRIERA DI INGRESSO"));
mostCurrent._btopenbrr.setText(BA.ObjectToCharSequence("APRI VARCO"));
_updateshow_brr(_devidx);
return "";
}
/**
 * Same as _createshow_barre but titled as the exit barrier.
 */
public static String  _createshow_barru(int _devidx) throws Exception{
mostCurrent._ts.LoadLayout("FormDevBrr.bal",BA.ObjectToCharSequence("BR.USCITA"));
mostCurrent._lbtitlebrr.setText(BA.ObjectToCharSequence("BARRIERA DI USCITA"));
mostCurrent._btopenbrr.setText(BA.ObjectToCharSequence("APRI VARCO"));
_updateshow_brr(_devidx);
return "";
}
/**
 * Adds a cash-machine tab and draws its state through _updateshow_cash.
 */
public static String  _createshow_cash(int _devidx) throws Exception{
mostCurrent._ts.LoadLayout("FormDevCash.bal",BA.ObjectToCharSequence("CASSA"));
mostCurrent._lbtitlecash.setText(BA.ObjectToCharSequence("CASSA AUTOMATICA"));
_updateshow_cash(_devidx);
return "";
}
/**
 * Adds a counter tab with its title only.
 */
public static String  _createshow_count(int _devidx) throws Exception{
mostCurrent._ts.LoadLayout("FormDevCount.bal",BA.ObjectToCharSequence("COUNTER"));
mostCurrent._lbtitlecount.setText(BA.ObjectToCharSequence("CONTATORE PRESENZE"));
return "";
}
/**
 * Button background with a pressed state (blue to black) and a catch-all state. The catch-all
 * state is added last, because a state list matches entries in order.
 */
public static StateListDrawable  _createbuttonstatedrawable() throws Exception{
StateListDrawable _bd = new StateListDrawable();
_bd.Initialize();
GradientDrawable _cd = new GradientDrawable();
_cd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{Colors.Blue,Colors.Black});
_cd.setCornerRadius((float) (Common.DipToCurrent((int) (10))));
_bd.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_cd.getObject()));
GradientDrawable _cd1 = new GradientDrawable();
_cd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{Colors.RGB((int) (45),(int) (207),(int) (211)),Colors.Black});
_cd1.setCornerRadius((float) (Common.DipToCurrent((int) (10))));
_bd.AddCatchAllState((android.graphics.drawable.Drawable)(_cd1.getObject()));
return _bd;
}
/**
 * Changes IdStatus of the device at position _idx in devices and writes the record back.
 */
public static String  _setdevicestatus(int _idx,int _status) throws Exception{
_t_device _dev1 = (_t_device)(devices.Get(_idx));
_dev1.IdStatus = _status;
devices.Set(_idx,(Object)(_dev1));
return "";
}
/**
 * Removes the device's type object and its entry in devices, then rewrites the settings of the
 * following devices and reloads everything from settings.
 */
public static String  _deletedevice(int _idx) throws Exception{
_t_device _dev1 = (_t_device)(devices.Get(_idx));
int _sz = devices.getSize();
switch (BA.switchObjectToInt(_dev1.DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
_removecashmachine(_dev1.DevIndex);
 break; }
case 1: {
_removebarrier(_dev1.DevIndex);
 break; }
case 2: {
_removebarrier(_dev1.DevIndex);
 break; }
case 3: {
_removecounter(_dev1.DevIndex);
 break; }
default:
 break;
}
;
// The device record was read before this removal, so its DevType and DevIndex were still available
// for the switch above.
devices.RemoveAt(_idx);
_sz = _sz-1;
// NUMDEV shrinks by one; the old last DEVnn keys stay in settings but are past NUMDEV, so
// _loaddevices ignores them.
starter._settings._putvalue("NUMDEV",_sz);
// rewrite the settings of the devices that moved down one place (keys are 1-based)
if (_sz>_idx) { 
// Example: four devices, deleting position 1. _sz becomes 3, and positions 1 and 2 are written to
// DEV02 and DEV03, so DEV04 is left unread.
int _loopto = _sz-1;
for (int _i = _idx; _i <= _loopto ; _i++) {
_t_device _moved = (_t_device)(devices.Get(_i));
String _devstr = "DEV"+Common.NumberFormat2(_i+1,(int) (2),(int) (0),(int) (0),false);
starter._settings._putvalue(_devstr+"TYPE",_moved.DevType);
starter._settings._putvalue(_devstr+"AUTH",_moved.LoginPIN);
starter._settings._putvalue(_devstr+"IP",_moved.DevIpAddress);
 }
};
// The remove calls above take a device id, not DevIndex, so the lists are rebuilt from the rewritten settings.
appInfo.SelectedDevNum = (int) (-1);
// The reload rebuilds all four lists, so every DevIndex matches its type list again.
_loaddevices();
// The old tabs are removed; the status set next makes the next refresh tick rebuild the pages.
_clearpages(mostCurrent._ts);
appInfo.IdStatus = _status_dev_create;
return "";
}
/**
 * Sets FlagEnable of the device at position _idx and writes the record back.
 */
public static String  _setdeviceenabled(int _idx,boolean _enabled) throws Exception{
_t_device _dev1 = (_t_device)(devices.Get(_idx));
_dev1.FlagEnable = _enabled;
devices.Set(_idx,(Object)(_dev1));
return "";
}
/**
 * Adds a rounded gradient panel behind every enabled Button in the panel tree to act as a border.
 * A button whose Tag matches _exclusionregex is skipped, unless the pattern is empty.
 */
public static String  _draw_borders(PanelWrapper _pnl1,int _width,int _color1,String _exclusionregex) throws Exception{
ConcreteViewWrapper _b = new ConcreteViewWrapper();
BA.IterableList _views = _pnl1.GetAllViewsRecursive();
int _count = _views.getSize();
for (int _index = 0;_index < _count ;_index++){
_b.setObject((View)(_views.Get(_index)));
if (_b.getObjectOrNull() instanceof Button) { 
Regex.MatcherWrapper _m = Regex.Matcher(BA.ObjectToString(_b.getTag()),_exclusionregex);
// An empty pattern disables exclusion, so every enabled button gets a border.
if (_b.getEnabled() && (!_m.Find() || _exclusionregex.length()==0)) { 
PanelWrapper _mpnl = new PanelWrapper();
_mpnl.Initialize(mostCurrent.activityBA,"");
// The panel extends _width on each side. With width 4, a button at 20,30 sized 100x40 gets a panel
// at 16,26 sized 108x48.
_pnl1.AddView((View)(_mpnl.getObject()),(int) (_b.getLeft()-_width),(int) (_b.getTop()-_width),(int) (_width*2+_b.getWidth()),(int) (_width*2+_b.getHeight()));
// Sent to the back so the button stays drawn over its border panel.
_mpnl.SendToBack();
GradientDrawable _gd = new GradientDrawable();
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"BR_TL"),new int[]{_color1,Colors.RGB((int) (250),(int) (255),(int) (210))});
_gd.setCornerRadius((float) (_width));
_mpnl.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
 };
 };
 }
return "";
}
/**
 * Stops both timers before finishing, so no refresh tick runs against a closing activity, then
 * exits the process.
 */
public static String  _evend_tick() throws Exception{
exitTimer.setEnabled(false);
refreshTimer.setEnabled(false);
mostCurrent._activity.Finish();
Common.ExitApplication();
return "";
}
/**
 * Page state machine, one step per 500 ms tick. Start shows the loading page and locks for five
 * ticks, dev_create builds the device pages, and dev_update refreshes them while a device is
 * selected.
 */
public static String  _evrefresh_tick() throws Exception{
// The timer is stopped during the work and re-enabled at the end, so the next 500 ms interval
// starts after this tick's work.
refreshTimer.setEnabled(false);
// While the lock counter is positive a tick only counts down, which holds the loading page for
// five ticks, about 2.5 s.
if (appInfo.TimerLockPage>0) { 
appInfo.TimerLockPage = appInfo.TimerLockPage-1;
 }else {
switch (BA.switchObjectToInt(appInfo.IdStatus,_status_start,_status_dev_create,_status_dev_update)) {
case 0: {
// The IdPageShown check keeps the loading page from being reloaded; the status moves to dev_create
// only the first time through.
if (appInfo.IdPageShown!=_page_loading) { 
_showpage(mostCurrent._activity,_page_loading);
appInfo.TimerLockPage = (int) (5);
appInfo.IdStatus = _status_dev_create;
 };
 break; }
case 1: {
// Builds the tabs for all devices plus the config tab, then switches to periodic refresh.
_showpage(mostCurrent._activity,_page_device_create);
appInfo.IdStatus = _status_dev_update;
 break; }
case 2: {
// Nothing is refreshed until a page with a device has been selected; _ts_pageselected sets
// SelectedDevNum.
if (appInfo.SelectedDevNum>-1) { 
_showpage(mostCurrent._activity,_page_device_refresh);
 };
 break; }
default:
 break;
}
;
 };
refreshTimer.setEnabled(true);
return "";
}
/**
 * Physical screen diagonal in inches: each pixel dimension is divided by the real dpi along that
 * axis, then combined by Pythagoras.
 */
public static double  _getdevicediagonalinches() throws Exception{
Reflection _r = new Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
float _xdpi = (float) (BA.ObjectToNumber(_r.GetField("xdpi")));
float _ydpi = (float) (BA.ObjectToNumber(_r.GetField("ydpi")));
// width and height in inches, from the physical dpi in each direction
double _x = (double) Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/_xdpi;
// Example: 1080 x 1920 px at 400 dpi on both axes gives 2.7 and 4.8 inches, and a diagonal of
// about 5.5.
double _y = (double) Common.PerYToCurrent((float) (100),mostCurrent.activityBA)/_ydpi;
return Common.Sqrt(_y*_y+_x*_x);
}
/**
 * Removes the top-most child of the activity, which is the overlay panel _showformpage added when
 * nothing was added after it.
 */
public static String  _formclose_click() throws Exception{
mostCurrent._activity.RemoveViewAt(mostCurrent._activity.getNumberOfViews()-1);
return "";
}
/**
 * Adds the configuration tab after the device tabs and fills its remove combo.
 */
public static String  _createshow_config() throws Exception{
mostCurrent._ts.LoadLayout("FormConfig",BA.ObjectToCharSequence("CONFIG"));
mostCurrent._lbtitleconfig.setText(BA.ObjectToCharSequence("CONFIGURAZIONE"));
_filldeviceremovelist();
return "";
}
/**
 * Builds one label per device, in devices order, so a combo index equals a position in devices.
 */
public static String  _filldeviceremovelist() throws Exception{
List _items = new List();
_items.Initialize();
int _last = devices.getSize()-1;
// With no devices _last is -1 and the loop does not run, leaving the combo empty.
for (int _i = 0; _i <= _last; _i++) {
_t_device _dev1 = (_t_device)(devices.Get(_i));
switch (BA.switchObjectToInt(_dev1.DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
_items.Add((Object)("Cassa Autom."+_dev1.DevIpAddress));
 break; }
case 1: {
_items.Add((Object)("Barriera IN "+_dev1.DevIpAddress));
 break; }
case 2: {
_items.Add((Object)("Barriera OUT "+_dev1.DevIpAddress));
 break; }
case 3: {
_items.Add((Object)("Dev.Conteggio "+_dev1.DevIpAddress));
 break; }
default:
 break;
}
;
}
mostCurrent._cbdeviceremove._setitems(_items);
return "";
}
/**
 * Covers the activity with a full-size panel at elevation 8 dip, loads the PageForm layout into
 * it, and sets its title. _formclose_click removes it.
 */
public static String  _showformpage(String _title) throws Exception{
PanelWrapper _pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.RemoveAllViews();
// The panel is sized to 100% first; AddView then places it at 1% and sets it to 99% of the width
// and height.
_pnl.SetLayoutAnimated((int) (0),Common.PerXToCurrent((float) (0),mostCurrent.activityBA),Common.PerYToCurrent((float) (0),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.AddView((View)(_pnl.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerXToCurrent((float) (99),mostCurrent.activityBA),Common.PerYToCurrent((float) (99),mostCurrent.activityBA));
// Elevation and BringToFront keep the overlay above the tab pager and its shadowed views.
_pnl.setElevation((float) (Common.DipToCurrent((int) (8))));
_pnl.BringToFront();
// Loading PageForm binds _formtitle and _formbody, which the caller fills right after.
_pnl.LoadLayout("PageForm",mostCurrent.activityBA);
mostCurrent._formtitle.setText(BA.ObjectToCharSequence(_title));
return "";
}
/**
 * Adds one tab per device in devices order, so tab i shows device i, and marks each created device
 * as refresh.
 */
public static String  _createdevicepages() throws Exception{
if (devices.getSize()>0) { 
int _last = devices.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
_t_device _dev1 = (_t_device)(devices.Get(_i));
switch (BA.switchObjectToInt(_dev1.DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
_createshow_cash(_i);
// Each case writes the record back after changing IdStatus, so the stored entry carries the new
// status.
_dev1.IdStatus = _devstat_refresh;
devices.Set(_i,(Object)(_dev1));
 break; }
case 1: {
_createshow_barre(_i);
_dev1.IdStatus = _devstat_refresh;
devices.Set(_i,(Object)(_dev1));
 break; }
case 2: {
_createshow_barru(_i);
_dev1.IdStatus = _devstat_refresh;
devices.Set(_i,(Object)(_dev1));
 break; }
case 3: {
_createshow_count(_i);
_dev1.IdStatus = _devstat_refresh;
devices.Set(_i,(Object)(_dev1));
 break; }
default:
 break;
}
;
}
 };
return "";
}
/**
 * Redraws every device tab according to its type. The barrier pages advance their animation by one
 * step per call.
 */
public static String  _refreshdevicepages() throws Exception{
if (devices.getSize()>0) { 
int _last = devices.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
switch (BA.switchObjectToInt(((_t_device)devices.Get(_i)).DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
_updateshow_cash(_i);
 break; }
case 1: {
_updateshow_brr(_i);
 break; }
case 2: {
_updateshow_brr(_i);
 break; }
case 3: {
_updateshow_count(_i);
 break; }
default:
 break;
}
;
}
 };
return "";
}
/**
 * Loads the new-device layout, fills the type combo, and pre-fills address and PIN from the
 * selected device when one is selected.
 */
public static String  _shownewdeviceform(PanelWrapper _pcontainer) throws Exception{
_pcontainer.LoadLayout("FormNewDevice.bal",mostCurrent.activityBA);
List _vl = new List();
_vl.Initialize();
// The order of these four items is the index order that _btaddconfirm_click switches on.
_vl.Add((Object)("Cassa Automatica"));
_vl.Add((Object)("Barriera Ingresso"));
_vl.Add((Object)("Barriera Uscita"));
_vl.Add((Object)("Disp.Conteggio"));
mostCurrent._cbdevice._setitems(_vl);
if (appInfo.SelectedDevNum>-1) { 
_t_device _dnew = (_t_device)(devices.Get(appInfo.SelectedDevNum));
mostCurrent._txtipaddress.setText(BA.ObjectToCharSequence(_dnew.DevIpAddress));
mostCurrent._txtuserpwd.setText(BA.ObjectToCharSequence(_dnew.LoginPIN));
 };
return "";
}
/**
 * Returns the tab header views of the pager. The strip and its container are private fields, so
 * they are read through JavaObject and Reflection.
 */
public static List  _gettabviews(TabStripViewPager _pager) throws Exception{
JavaObject _jo = new JavaObject();
_jo.setObject((Object)(_pager));
Reflection _r = new Reflection();
// tabStrip and tabsContainer are internal field names of TabStripViewPager, so this depends on
// that library's layout.
_r.Target = _jo.GetField("tabStrip");
PanelWrapper _container = new PanelWrapper();
_container.setObject((ViewGroup)(_r.GetField("tabsContainer")));
List _tabs = new List();
_tabs.Initialize();
ConcreteViewWrapper _v = new ConcreteViewWrapper();
int _count = _container.getSize();
for (int _i = 0; _i < _count; _i++) {
_v.setObject((View)(_container.Get(_i)));
// Only TextView children count as tabs, so the size of the result is the page count _clearpages
// uses.
if (_v.getObjectOrNull() instanceof TextView) { 
_tabs.Add(_v.getObject());
 };
}
return _tabs;
}
/**
 * Walks the network interfaces and returns the first broadcast address of a non-loopback
 * interface, or an empty string when none has one.
 */
public static String  _getbroadcastaddress() throws Exception{
JavaObject _interfaces = new JavaObject();
_interfaces.setObject(_interfaces.InitializeStatic("java.net.NetworkInterface").RunMethod("getNetworkInterfaces",(Object[])(Common.Null)));
while (BA.ObjectToBoolean(_interfaces.RunMethod("hasMoreElements",(Object[])(Common.Null)))) {
JavaObject _netif = new JavaObject();
_netif.setObject(_interfaces.RunMethod("nextElement",(Object[])(Common.Null)));
// Loopback interfaces are skipped because they carry no broadcast address.
if (_netif.RunMethod("isLoopback",(Object[])(Common.Null)).equals(false)) { 
List _addresses = new List();
_addresses.setObject((java.util.List)(_netif.RunMethod("getInterfaceAddresses",(Object[])(Common.Null))));
JavaObject _address = new JavaObject();
int _count = _addresses.getSize();
for (int _i = 0; _i < _count; _i++) {
_address.setObject(_addresses.Get(_i));
// An interface address without a broadcast (an IPv6 address, for example) returns null and is
// passed over.
Object _broadcast = _address.RunMethod("getBroadcast",(Object[])(Common.Null));
if (_broadcast!=null) { 
// the address text starts with "/"
return BA.ObjectToString(_broadcast).substring(1);
 };
}
 };
}
return "";
}
/**
 * Diagonal in inches from layout values: pixel diagonal / scale / 160. For 1080 x 1920 at scale 3:
 * sqrt(1080² + 1920²) is about 2202.9, /3 gives 734.3, /160 gives about 4.59.
 */
public static float  _getscreensizeinches() throws Exception{
LayoutValues _lv = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
return (float) (Common.Sqrt(Common.Power(_lv.Height,2.0)+Common.Power(_lv.Width,2.0))/_lv.Scale/160.0);
}
/**
 * Returns the text size that fills a height of dip scaled by pageScale, capped at 50. A size not
 * yet cached is measured once with the hidden label and stored.
 */
public static int  _gettextsizefordip(PanelWrapper _pnl,int _dip) throws Exception{
// Example: dip 20 at pageScale 1.2 gives 24; dip 45 gives 54, which the cap turns into 50.
int _size = (int) (_dip*pageScale);
if (_size>50) { 
_size = (int) (50);
 };
int _textsize;
try { 
// A failed read of the cached value sends control to the measuring branch in the catch block.
_textsize = (int) (BA.ObjectToNumber(mostCurrent._labelsizecache.Get((Object)(_size))));
 } 
       catch (Exception e) {
			// The error is recorded only so LastException stays meaningful; the measuring branch
			// here is the normal path for new sizes.
			processBA.setLastException(e);
// not cached yet: measure it with a hidden label
if (!mostCurrent._measurelabel.IsInitialized()) { 
mostCurrent._measurelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._measurelabel.setVisible(false);
// The label is created and added only once, full width and one row high, then reused for every
// measurement.
_pnl.AddView((View)(mostCurrent._measurelabel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.DipToCurrent((int) (1))*_size));
 };
mostCurrent._measurelabel.setHeight((int) (Common.DipToCurrent((int) (1))*_size));
// "88" is measured so that the size covers full-height digits.
_fittexttoheight((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._measurelabel.getObject())),"88");
_textsize = (int) (mostCurrent._measurelabel.getTextSize());
mostCurrent._labelsizecache.Put((Object)(_size),(Object)(_textsize));
 };
return _textsize;
}
/**
 * Width of the label text at the given size and typeface: the pixel width of the text bounds times
 * xdpi / 160. Example: a 100 px width with xdpi 320 gives 200.
 */
public static float  _measuretextwidth(LabelWrapper _lbl,TypefaceWrapper _typeface,float _textsize) throws Exception{
JavaObject _paint = new JavaObject();
CanvasWrapper.RectWrapper _bounds = new CanvasWrapper.RectWrapper();
Reflection _r = new Reflection();
float _width;
try { 
_bounds.Initialize((int) (0),(int) (0),(int) (0),(int) (0));
_paint.InitializeNewInstance("android.graphics.Paint",(Object[])(Common.Null));
_paint.RunMethod("setTextSize",new Object[]{(Object)(_textsize)});
_paint.RunMethod("setTypeface",new Object[]{(Object)(_typeface.getObject())});
// getTextBounds fills the rectangle with the tight pixel bounds of the whole text.
_paint.RunMethod("getTextBounds",new Object[]{(Object)(_lbl.getText()),(Object)(0),(Object)(_lbl.getText().length()),(Object)(_bounds.getObject())});
_r.Target = (Object)(_lbl.getObject());
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
double _pixels = _bounds.getRight()-_bounds.getLeft();
_width = (float) (BA.ObjectToNumber(_r.GetField("xdpi"))*_pixels/160.0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("24194322",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
// Any failure is logged and reported as a width of 0.
_width = 0.0F;
 };
return _width;
}
/**
 * Creates fresh helper objects and view wrappers for each new activity instance. Layouts loaded
 * later bind the wrappers to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._language = new language();
mostCurrent._formshow = new formshow();
stringFuncs = new stringfunctions();
stringUtils = new StringUtils();
mostCurrent._dialogs = new BetterDialogs();
// Reset here; _activity_create recomputes it right after from the screen size.
pageScale = 1.0F;
mostCurrent._labelsizecache = new Map();
mostCurrent._measurelabel = new LabelWrapper();
mostCurrent._dialogtxtedit = new EditTextWrapper();
mostCurrent._dialoglbtitle = new LabelWrapper();
mostCurrent._lbwait = new LabelWrapper();
mostCurrent._imglogo = new ImageViewWrapper();
mostCurrent._panelconfig = new PanelWrapper();
mostCurrent._lbtitleconfig = new LabelWrapper();
mostCurrent._btadddevice = new ButtonWrapper();
mostCurrent._cbdeviceremove = new b4xcombobox();
mostCurrent._btdeviceremove = new ButtonWrapper();
mostCurrent._txtipaddress = new EditTextWrapper();
mostCurrent._txtuserpwd = new EditTextWrapper();
mostCurrent._btaddconfirm = new ButtonWrapper();
mostCurrent._ts = new TabStripViewPager();
mostCurrent._b4xpageidx = new b4xpageindicator();
mostCurrent._imgtoplogo = new ImageViewWrapper();
mostCurrent._cbdevice = new b4xcombobox();
mostCurrent._panelcash = new PanelWrapper();
mostCurrent._lbtitlecash = new LabelWrapper();
mostCurrent._panelbrr = new PanelWrapper();
mostCurrent._lbtitlebrr = new LabelWrapper();
mostCurrent._lbalertbrr = new LabelWrapper();
mostCurrent._btopenbrr = new ButtonWrapper();
mostCurrent._imgbrr = new ImageViewWrapper();
mostCurrent._panelcount = new PanelWrapper();
mostCurrent._lbtitlecount = new LabelWrapper();
mostCurrent._formtitle = new LabelWrapper();
mostCurrent._formbody = new ScrollViewWrapper();
mostCurrent._formclose = new ImageViewWrapper();
return "";
}
/**
 * Run from _showpage through CallSubDelayed, so the keyboard is hidden after the loading layout is
 * in place.
 */
public static String  _hidekeyboard() throws Exception{
Phone.HideKeyboard(mostCurrent._activity);
return "";
}
/**
 * Wraps this activity class in a JavaObject.
 */
public static JavaObject  _getclassjo() throws Exception{
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject());
}
/**
 * Stores the chosen language in appInfo and in settings, only when it differs from the current
 * one.
 */
public static String  _langs_loaded(Map _langs,String _lang) throws Exception{
if (!appInfo.UserLang.equals(_lang)) { 
appInfo.UserLang = _lang;
starter._settings._putvalue("lang",_lang);
 };
return "";
}
/**
 * Rebuilds devices and the three type lists from settings keys DEV01..DEVnn, up to NUMDEV, and
 * selects the device whose DevIndex equals SELDEV.
 */
public static String  _loaddevices() throws Exception{
// All four lists are re-initialized, so a reload starts empty and indices are reassigned from
// zero.
devices.Initialize();
cashMachines.Initialize();
barriers.Initialize();
counters.Initialize();
// Settings values may be strings or numbers; the defaults "0" and "-1" mean no devices and no
// selection.
int _numdev = (int) (BA.ObjectToNumber(starter._settings._getvalueordefault("NUMDEV","0")));
int _seldev = (int) (BA.ObjectToNumber(starter._settings._getvalueordefault("SELDEV","-1")));
if (_numdev>0) { 
for (int _i = 1; _i <= _numdev; _i++) {
_t_device _dev1 = new _t_device();
String _devstr = "DEV"+Common.NumberFormat2(_i,(int) (2),(int) (0),(int) (0),false);
_dev1.Initialize();
// DevIndex stays -1 when the type matches none of the four known types.
_dev1.DevIndex = (int) (-1);
_dev1.IdStatus = _devstat_create;
_dev1.FlagEnable = false;
// Used when a DEVnn key is missing: the defaults fill the address and PIN.
_dev1.DevIpAddress = BA.ObjectToString(starter._settings._getvalueordefault(_devstr+"IP","10.10.99.51"));
_dev1.LoginPIN = BA.ObjectToString(starter._settings._getvalueordefault(_devstr+"AUTH","FFFF"));
_dev1.DevType = (int) (BA.ObjectToNumber(starter._settings._getvalueordefault(_devstr+"TYPE","0")));
// Each device is appended to its type list with its 1-based number as id, and the returned list
// index becomes DevIndex.
switch (BA.switchObjectToInt(_dev1.DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
_dev1.DevIndex = _addcashmachine(_i,_dev1.DevIpAddress,_dev1.LoginPIN);
 break; }
case 1: {
_dev1.DevIndex = _addbarrier(_i,_dev1.DevIpAddress,_dev1.LoginPIN);
 break; }
case 2: {
_dev1.DevIndex = _addbarrier(_i,_dev1.DevIpAddress,_dev1.LoginPIN);
 break; }
case 3: {
_dev1.DevIndex = _addcounter(_i,_dev1.DevIpAddress,_dev1.LoginPIN);
 break; }
default:
 break;
}
;
devices.Add((Object)(_dev1));
// SELDEV is compared with DevIndex, a position in a type list, and the match selects position _i-1
// in devices.
if (_dev1.DevIndex==_seldev) { 
appInfo.SelectedDevNum = (int) (_i-1);
 };
}
 };
return "";
}
/**
 * Looks up an Android system drawable by resource name and loads it through the app's resources.
 */
public static Object  _getsystemdrawable(String _name) throws Exception{
Reflection _r = new Reflection();
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getSystem");
// getIdentifier returns 0 when the name is not a system drawable.
int _id = (int) (BA.ObjectToNumber(_r.RunMethod4("getIdentifier",new Object[]{(Object)(_name),(Object)("drawable"),(Object)("android")},new String[]{"java.lang.String","java.lang.String","java.lang.String"})));
_r.Target = (Object)(_r.GetContext(processBA));
_r.Target = _r.RunMethod("getResources");
// getDrawable is called through reflection with the id as a string and the type name
// "java.lang.int".
return _r.RunMethod2("getDrawable",BA.NumberToString(_id),"java.lang.int");
}
/**
 * Returns the DevIndex (a position in the device's type list) of the first device whose address
 * text equals _ip exactly, or -1.
 */
public static int  _finddeviceindexbyip(String _ip) throws Exception{
if (devices.getSize()>0) { 
int _last = devices.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
_t_device _dev1 = (_t_device)(devices.Get(_i));
if (_ip.equals(_dev1.DevIpAddress)) { 
return _dev1.DevIndex;
 };
}
 };
return (int) (-1);
}
public static void initializeProcessGlobals() {
    // This runs once per process, in this order: this activity's globals, then starter's, then
    // ByteHexCodec's.
    if (!processGlobalsRun) {
	    // The flag is set before the calls, so a failure in them still prevents a second run.
	    processGlobalsRun = true;
		try {
		        _process_globals();
		starter._process_globals();
		ByteHexCodec._process_globals();
        } catch (Exception e) {
			// Wrapped because initializeProcessGlobals declares no checked exceptions.
			throw new RuntimeException(e);
		}
    }
}
/**
 * Sets the code constants and creates the process-wide lists, sockets, timers and helpers once per
 * process.
 */
public static String  _process_globals() throws Exception{
// 2500 ms is used as both the connect timeout and the socket timeout in _tcpconnectandsend.
socketTimeoutMs = (int) (2500);
_devtype_none = (int) (0);
_devtype_cashmachine = (int) (1);
_devtype_barriera_ent = (int) (2);
_devtype_barriera_usc = (int) (3);
_devtype_counter = (int) (4);
_devstat_create = (int) (0);
_devstat_refresh = (int) (1);
_devstat_setup = (int) (2);
_status_start = (int) (0);
_status_dev_create = (int) (1);
_status_dev_update = (int) (2);
_page_loading = (int) (0);
_page_setup = (int) (1);
_page_login = (int) (2);
_page_setup = (int) (3);
_page_device_create = (int) (4);
_page_device_refresh = (int) (5);
_cmd_ack = (int) (75);
_cmd_queuestatus = (int) (113);
_cmd_status = (int) (115);
_cmd_rqcashconfig = (int) (61);
_cmd_rqcashstatus = (int) (62);
_cmd_rereadcfg = (int) (255);
_cmd_nak = (int) (1);
_job_null = (int) (0);
_job_cash_status = (int) (1);
_job_server_cnn = (int) (2);
currentJob = (int) (0);
// A new record with IsInitialized false; _activity_create calls Initialize on the first creation.
appInfo = new _t_appinfo();
devices = new List();
cashMachines = new List();
barriers = new List();
counters = new List();
stringFuncs = new stringfunctions();
stringUtils = new StringUtils();
broadcastAddress = "";
udpSocket = new SocketWrapper.UDPSocket();
tcpSocket = new SocketWrapper();
tcpStreams = new AsyncStreams();
tcpPendingAddr = "";
tcpPendingData = "";
// -1 means no TCP exchange belongs to any device yet.
pendingDevIndex = (int) (-1);
refreshTimer = new Timer();
exitTimer = new Timer();
vibrator = new Phone.PhoneVibrate();
beeper = new Beeper();
return "";
}
/**
 * Tells the pager's adapter and its tab strip that pages changed, after _removepage edits its
 * internal lists.
 */
public static String  _notifypagerchanged(TabStripViewPager _pager) throws Exception{
JavaObject _jo = new JavaObject();
_jo.setObject((Object)(_pager));
// resetAdapter, the vp field and tabStrip are internal members of TabStripViewPager, reached by
// reflection.
_jo.RunMethod("resetAdapter",(Object[])(Common.Null));
_jo.GetFieldJO("vp").RunMethodJO("getAdapter",(Object[])(Common.Null)).RunMethod("notifyDataSetChanged",(Object[])(Common.Null));
_jo.GetFieldJO("tabStrip").RunMethod("notifyDataSetChanged",(Object[])(Common.Null));
return "";
}
/**
 * Removes every page counted through _gettabviews, always at index 0, so the shrinking list never
 * runs out of range.
 */
public static String  _clearpages(TabStripViewPager _pager) throws Exception{
int _count = _gettabviews(_pager).getSize();
if (_count>0) { 
int _last = _count-1;
for (int _i = 0; _i <= _last; _i++) {
// Always removes from mostCurrent._ts, whatever pager was passed as _pager.
_removepage(mostCurrent._ts,(int) (0));
}
 };
return "";
}
/**
 * Removes the first barrier whose _deviceid equals the argument; an absent id leaves the list
 * unchanged.
 */
public static String  _removebarrier(int _devindex) throws Exception{
if (barriers.getSize()>0) { 
int _last = barriers.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
// Removes at most one object and returns at once, so the loop never continues over a list it has
// just shortened.
if (((classbarr)barriers.Get(_i))._deviceid==_devindex) { 
barriers.RemoveAt(_i);
return "";
 };
}
return "";
 };
return "";
}
/**
 * Same first-match removal by _deviceid as _removebarrier, applied to cashMachines.
 */
public static String  _removecashmachine(int _devindex) throws Exception{
if (cashMachines.getSize()>0) { 
int _last = cashMachines.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
if (((classcash)cashMachines.Get(_i))._deviceid==_devindex) { 
cashMachines.RemoveAt(_i);
return "";
 };
}
return "";
 };
return "";
}
/**
 * Same first-match removal by _deviceid as _removebarrier, applied to counters.
 */
public static String  _removecounter(int _devindex) throws Exception{
if (counters.getSize()>0) { 
int _last = counters.getSize()-1;
for (int _i = 0; _i <= _last; _i++) {
if (((classcount)counters.Get(_i))._deviceid==_devindex) { 
counters.RemoveAt(_i);
return "";
 };
}
return "";
 };
return "";
}
/**
 * Removes page _index from the pager's internal pages and titles lists, notifies the adapter, and
 * returns the removed page panel.
 */
public static PanelWrapper  _removepage(TabStripViewPager _pager,int _index) throws Exception{
// When the current page is at or after the removed one, the pager first jumps to page 0 without
// animation.
if (_pager.getCurrentPage()>=_index) { 
_pager.ScrollTo((int) (0),false);
 };
JavaObject _jo = new JavaObject();
_jo.setObject((Object)(_pager));
PanelWrapper _p = new PanelWrapper();
// pages and titles are removed at the same index so each remaining title stays with its page.
_p.setObject((ViewGroup)(_jo.GetFieldJO("pages").RunMethod("remove",new Object[]{(Object)(_index)})));
_jo.GetFieldJO("titles").RunMethod("remove",new Object[]{(Object)(_index)});
_notifypagerchanged(_pager);
return _p;
}
public static String  _setbuttonbackgroundimage(ButtonWrapper _btn,CanvasWrapper.BitmapWrapper _bmp,int _state) throws Exception{
JavaObject _jo = new JavaObject();
_jo.setObject((Object)(_btn.getObject()));
_jo.RunMethod("setBackgroundImage:forState:",new Object[]{(Object)(_bmp.getObject()),(Object)(_state)});
return "";
}
/**
 * Raises the text size of a label or edit text in steps of 2 from 10 until the text is taller than
 * the view. It then uses the last size minus 1, times 0.9.
 */
public static String  _fittexttoheight(ConcreteViewWrapper _v,String _text) throws Exception{
try { 
boolean _clearafter;
// with no text, measure a sample and clear it afterwards
if (starter._helper._safelength(_text)==0) { 
_text = "99";
_clearafter = true;
 }else {
_clearafter = false;
 };
if (_v.getObjectOrNull() instanceof TextView) { 
LabelWrapper _lbl = new LabelWrapper();
_lbl.setObject((TextView)(_v.getObject()));
_lbl.setText(BA.ObjectToCharSequence(_text));
float _size;
// Example: size 24 is the first to overflow, so 23 * 0.9 = 20.7 is set. With no overflow the loop
// ends at 202, which gives 181.8.
for (_size = 10.0F; _size <= 200.0; _size = (float) (0.0F+_size+2.0)) {
_lbl.setTextSize(_size);
if (stringUtils.MeasureMultilineTextHeight((TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_text))>_v.getHeight()) { 
_size -= 1.0F;
break;
 };
}
_lbl.setTextSize((float) (_size*0.9));
if (_clearafter) { 
_lbl.setText(BA.ObjectToCharSequence(""));
 };
return "";
 };
// Reached only when the view is not a TextView; the steps repeat for EditText views.
if (_v.getObjectOrNull() instanceof EditText) { 
EditTextWrapper _edt = new EditTextWrapper();
_edt.setObject((EditText)(_v.getObject()));
_edt.setText(BA.ObjectToCharSequence(_text));
float _size;
for (_size = 10.0F; _size <= 200.0; _size = (float) (0.0F+_size+2.0)) {
_edt.setTextSize(_size);
if (stringUtils.MeasureMultilineTextHeight((TextView)(_edt.getObject()),BA.ObjectToCharSequence(_text))>_v.getHeight()) { 
_size -= 1.0F;
break;
 };
}
_edt.setTextSize((float) (_size*0.9));
if (_clearafter) { 
_edt.setText(BA.ObjectToCharSequence(""));
 };
return "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("24456490",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
/**
 * Shows a page. Loading replaces the activity content with the loading layout; device_create loads
 * the tab layout and builds every tab; device_refresh only redraws. The page code is recorded in
 * every case.
 */
public static String  _showpage(ActivityWrapper _act,int _page) throws Exception{
switch (BA.switchObjectToInt(_page,_page_loading,_page_device_create,_page_device_refresh)) {
case 0: {
// RemoveAllViews clears the previous content, including any overlay form, before the new layout
// loads.
_act.RemoveAllViews();
_act.LoadLayout("FormLoading.bal",mostCurrent.activityBA);
mostCurrent._imglogo.setBitmap(Common.LoadBitmap(File.getDirAssets(),"LogoParkManager_680x160.png").getObject());
mostCurrent._lbwait.setText(BA.ObjectToCharSequence("Ver "+Common.NumberFormat(B4AApplication.getVersionCode()/(double)100,(int) (1),(int) (2))+"  Loading ..."));
// Deferred so the keyboard is hidden after the new layout is set.
Common.CallSubDelayed(processBA,getObject(),"HideKeyboard");
 break; }
case 1: {
_act.RemoveAllViews();
_act.LoadLayout("FormMenuTop.bal",mostCurrent.activityBA);
mostCurrent._imgtoplogo.setBitmap(Common.LoadBitmap(File.getDirAssets(),"LogoParkManager_680x160.png").getObject());
// Device tabs are created before the config tab, so the config tab is last at index
// devices.getSize().
_createdevicepages();
_createshow_config();
// Selects the first page, which also updates the indicator and SelectedDevNum.
_ts_pageselected((int) (0));
// One indicator dot per device plus one for the config page.
mostCurrent._b4xpageidx._setcount(devices.getSize()+1);
mostCurrent._language._initialize(mostCurrent.activityBA,"","",(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),getObject(),false);
 break; }
case 2: {
_refreshdevicepages();
 break; }
default:
 break;
}
;
// Set even for codes not handled above, so IdPageShown always holds the last requested page.
appInfo.IdPageShown = _page;
return "";
}
/**
 * Socket event after Connect. On success, any old stream is closed, the socket is wrapped in
 * AsyncStreams and the pending frame is written. On failure, the barrier alert shows the error and
 * a toast appears.
 */
public static String  _tcpclientsocket_connected(boolean _connected) throws Exception{
if (_connected) { 
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > CONNECT OK");
try { 
// An AsyncStreams object is closed before Initialize, so it is not reused while still open.
if (tcpStreams.IsInitialized()) { 
tcpStreams.Close();};
// Without pending data the new connection has nothing to carry and is closed at once.
if (tcpPendingData.length()>0) { 
// The TcpClientStream prefix routes incoming data, errors and close to the _tcpclientstream_*
// handlers below.
tcpStreams.Initialize(processBA,tcpSocket.getInputStream(),tcpSocket.getOutputStream(),"TcpClientStream");
byte[] _tcpdata = ByteHexCodec._stringtobytes(mostCurrent.activityBA,tcpPendingData);
// The write length is the character count of the pending text.
tcpStreams.Write2(_tcpdata,(int) (0),tcpPendingData.length());
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > "+ByteHexCodec._bytestohexspaced(mostCurrent.activityBA,_tcpdata,tcpPendingData.length(),true));
// Once connected, the socket timeout is halved: 2500 ms becomes 1250 ms.
tcpSocket.setTimeOut((int) (socketTimeoutMs/2.0));
 }else {
tcpSocket.Close();
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > NO DATA TO SEND - CLOSE");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("22818065",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 }else {
// All four device types put the same text in the barrier alert label.
switch (BA.switchObjectToInt(((_t_device)devices.Get(pendingDevIndex)).DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("CONNESSIONE FALLITA."));
 break; }
case 1: {
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("CONNESSIONE FALLITA."));
 break; }
case 2: {
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("CONNESSIONE FALLITA."));
 break; }
case 3: {
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("CONNESSIONE FALLITA."));
 break; }
default:
 break;
}
;
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > CONNECT FAIL");
Common.ToastMessageShow(BA.ObjectToCharSequence("Connection Failed"),false);
 };
return "";
}
/**
 * Logs the stream error, then closes stream and socket through the terminated handler.
 */
public static String  _tcpclientstream_error() throws Exception{
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP ERROR > "+Common.LastException(mostCurrent.activityBA).getMessage());
_tcpclientstream_terminated();
return "";
}
/**
 * Checks a reply frame. Bytes 0 to 4 are the header, byte 4 holds the data length, and the byte
 * after the data is a checksum that makes the XOR of the frame zero. On a valid frame a barrier
 * starts opening, and the stream is closed.
 */
public static String  _tcpclientstream_newdata(byte[] _buffer) throws Exception{
int _idx = 0;
int[] _translatedpacket = new int[100];
try { 
// Buffers of four bytes or fewer are ignored, without logging or closing.
if (_buffer.length>4) { 
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-RX > "+ByteHexCodec._bytestohexspaced(mostCurrent.activityBA,_buffer,_buffer.length,true));
int _last = _buffer.length-1;
int _datalen = 0;
byte _xorchk = 0;
for (int _i = 0; _i <= _last; _i++) {
// The running XOR covers every byte so far, checksum included, so a correct frame ends with
// _xorchk at 0.
_xorchk = (byte) (Bit.Xor((int) (_xorchk),(int) (_buffer[_i])));
// The length byte is read as unsigned, so it can range from 0 to 255.
if (_i==4) { 
_datalen = starter._helper._unsignedbyte(_buffer[(int) (4)]);
 };
// packet complete: header (5 bytes) + data + checksum
if (_i>=_datalen+5) { 
// Example: a length byte of 3 means data in bytes 5 to 7 and the checksum in byte 8, so the test
// runs at _i = 8.
if (_xorchk==0) { 
// Copies the whole buffer as unsigned values into the 100-entry array.
for (; _idx <= _last; _idx++) {
_translatedpacket[_idx] = starter._helper._unsignedbyte(_buffer[_idx]);
}
// pendingDevIndex was set by _tcpsendtohostport, so the reply is tied to the device the command
// went to.
if (pendingDevIndex>-1) { 
_t_device _device = (_t_device)(devices.Get(pendingDevIndex));
switch (BA.switchObjectToInt(_device.DevType,_devtype_cashmachine,_devtype_barriera_ent,_devtype_barriera_usc,_devtype_counter)) {
case 0: {
classcash _cash1 = (classcash)(cashMachines.Get(_device.DevIndex));
 break; }
case 1: {
// Deferred so the opening animation starts after this stream event returns.
Common.CallSubDelayed(processBA,getObject(),"BrrStartOpening");
classbarr _brr1 = (classbarr)(barriers.Get(_device.DevIndex));
 break; }
case 2: {
Common.CallSubDelayed(processBA,getObject(),"BrrStartOpening");
classbarr _brr1 = (classbarr)(barriers.Get(_device.DevIndex));
 break; }
case 3: {
classcount _cnt1 = (classcount)(counters.Get(_device.DevIndex));
 break; }
default:
 break;
}
;
String _replystr = "";
if (_replystr.length()>0) { 
_replystr = _replystr+BA.ObjectToString(Common.Chr(ByteHexCodec._xorchecksum(mostCurrent.activityBA,_replystr)));
byte[] _tcpdata = ByteHexCodec._stringtobytes(mostCurrent.activityBA,_replystr);
tcpStreams.Write2(_tcpdata,(int) (0),_replystr.length());
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > "+ByteHexCodec._bytestohexspaced(mostCurrent.activityBA,_tcpdata,_replystr.length(),true));
tcpStreams.SendAllAndClose();
return "";
 };
// The frame was handled, so the stream is closed.
tcpStreams.Close();
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-RX CLOSE");
return "";
 };
// Reached when no device is pending; the stream is closed all the same.
tcpStreams.Close();
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-RX CLOSE");
return "";
 };
// A bad checksum is logged and the stream stays open.
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-RX PACKET > CHK ERROR");
return "";
 };
}
// Reached when the buffer ends before a full frame; nothing is kept for the next chunk.
return "";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-RX ERR > "+Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Closes stream and socket; the error handler calls it as well.
 */
public static String  _tcpclientstream_terminated() throws Exception{
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP STATUS > DISCONNECTED");
tcpStreams.Close();
tcpSocket.Close();
return "";
}
/**
 * Stores the frame as pending and starts an asynchronous connect. The frame is sent from
 * _tcpclientsocket_connected, and an empty message does nothing.
 */
public static String  _tcpconnectandsend(String _ipaddress,int _portnum,String _xormessage) throws Exception{
try { 
if (_xormessage.length()>0) { 
tcpPendingData = _xormessage;
// The socket is re-initialized for each send, so every frame gets its own connection.
tcpSocket.Initialize("TcpClientSocket");
tcpSocket.setTimeOut(socketTimeoutMs);
// Connect returns at once; the outcome arrives as TcpClientSocket_Connected after at most
// socketTimeoutMs.
tcpSocket.Connect(processBA,_ipaddress,_portnum,socketTimeoutMs);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > TRY CONNECT "+_ipaddress+":"+BA.NumberToString(_portnum));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"TCP-TX > ERROR : "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Appends the checksum character to the message and sends it over a new connection; an empty
 * message is not sent.
 */
public static String  _tcpsendwithchecksum(String _ipaddress,int _portnum,String _sourcemessage) throws Exception{
String _xormessage = _sourcemessage+BA.ObjectToString(Common.Chr(ByteHexCodec._xorchecksum(mostCurrent.activityBA,_sourcemessage)));
if (_sourcemessage.length()>0) { 
_tcpconnectandsend(_ipaddress,_portnum,_xormessage);
 };
return "";
}
/**
 * Splits "host:port", appends the checksum character, records the device position in
 * pendingDevIndex and sends the frame.
 */
public static String  _tcpsendtohostport(String _hostport,int _devidx,String _sourcemessage) throws Exception{
// A value without a colon has no element 1, so the read of the port below fails.
List _hp = stringFuncs._split(_hostport,":");
String _xormessage = _sourcemessage+BA.ObjectToString(Common.Chr(ByteHexCodec._xorchecksum(mostCurrent.activityBA,_sourcemessage)));
String _devip = BA.ObjectToString(_hp.Get((int) (0)));
int _devport = (int) (starter._helper._parseleadingdigits(BA.ObjectToString(_hp.Get((int) (1)))));
// Set before the connect so the socket and stream events that follow see the right device.
pendingDevIndex = _devidx;
if (_sourcemessage.length()>0) { 
_tcpconnectandsend(_devip,_devport,_xormessage);
 };
return "";
}
/**
 * Moves the page indicator. Only a device tab changes SelectedDevNum, so moving to the config tab
 * keeps the last selected device.
 */
public static String  _ts_pageselected(int _position) throws Exception{
mostCurrent._b4xpageidx._setcurrentpage(_position);
if (_position<devices.getSize()) { 
appInfo.SelectedDevNum = _position;
 };
return "";
}
/**
 * Opens the UDP socket on port 10030 with a 256-byte receive buffer; a failure is only logged.
 */
public static String  _udp_initialize() throws Exception{
try { 
udpSocket.Initialize(processBA,"UDP",(int) (10030),(int) (256));
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"UDP-RX PORT OPEN : 10030");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"UDP-RX > PORT OPEN ERROR "+Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Logs every received packet. The XOR check with the same frame layout as the TCP replies logs an
 * error when the checksum does not cancel out.
 */
public static String  _udp_packetarrived(SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
try { 
if (_packet.getLength()>0) { 
int _last = _packet.getLength()-1;
byte _datalen = 0;
byte _xorchk = 0;
for (int _i = 0; _i <= _last; _i++) {
byte _value = _packet.getData()[_i];
_xorchk = (byte) (Bit.Xor((int) (_xorchk),(int) (_value)));
if (_i==4) { 
_datalen = _packet.getData()[(int) (4)];
 };
// Evaluated at each byte past the header, so a checksum error can be logged more than once for one
// packet.
if (_i>=_datalen+5) { 
if (_xorchk==0) { 
starter._helper._unsignedbyte(_packet.getData()[(int) (1)]);
starter._helper._unsignedbyte(_packet.getData()[(int) (2)]);
starter._helper._unsignedbyte(_packet.getData()[(int) (3)]);
 }else {
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"UDP-RX > : PACKET CHK ERROR");
 };
 };
}
// The whole packet is logged in hex whether or not the checksum passed.
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"UDP-RX > "+ByteHexCodec._bytestohexspaced(mostCurrent.activityBA,_packet.getData(),_packet.getLength(),true));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("22424867","ERR UDP_PacketArrived:"+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
/**
 * Sends the message bytes as one packet to broadcastAddress on port 10030, the same port the
 * socket listens on.
 */
public static String  _udpsendpacket(String _messagestr) throws Exception{
try { 
SocketWrapper.UDPSocket.UDPPacket _packet = new SocketWrapper.UDPSocket.UDPPacket();
byte[] _b = ByteHexCodec._stringtobytes(mostCurrent.activityBA,_messagestr);
_packet.Initialize2(_b,(int) (0),_messagestr.length(),broadcastAddress,(int) (10030));
udpSocket.Send(_packet);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"UDP-TX ("+broadcastAddress+":10030) > "+ByteHexCodec._bytestohexspaced(mostCurrent.activityBA,_b,_messagestr.length(),true));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
ByteHexCodec._logwithtimestamp(mostCurrent.activityBA,"LastException: "+BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
 };
return "";
}
/**
 * Appends the checksum character and broadcasts the result; an empty message is not sent.
 */
public static String  _udpsendwithchecksum(String _sourcemessage) throws Exception{
if (_sourcemessage.length()>0) { 
_udpsendpacket(_sourcemessage+BA.ObjectToString(Common.Chr(ByteHexCodec._xorchecksum(mostCurrent.activityBA,_sourcemessage))));
 };
return "";
}
/**
 * One step of the barrier animation per refresh. Opening raises _sequence from 0 to 3, open holds
 * it for 15 ticks, closing lowers it to 0, and connecting counts down 5 ticks. The step image
 * follows _sequence.
 */
public static String  _updateshow_brr(int _devidx) throws Exception{
_t_device _device1 = (_t_device)(devices.Get(_devidx));
// Only devices whose DevIndex is valid in barriers are drawn; any other entry leaves the views
// unchanged.
if (barriers.getSize()>0 && _device1.DevIndex>-1 && _device1.DevIndex<barriers.getSize()) { 
classbarr _dev1 = (classbarr)(barriers.Get(_device1.DevIndex));
switch (BA.switchObjectToInt(_dev1._status,_dev1._status_closed,_dev1._status_opening,_dev1._status_closing,_dev1._status_open,_dev1._status_connecting)) {
case 0: {
_dev1._sequence = (int) (0);
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("BARRIERA CHIUSA"));
mostCurrent._btopenbrr.setEnabled(true);
 break; }
case 1: {
// A state change takes effect on the next tick. After three ticks at 0, 1 and 2, the fourth sets
// open.
if (_dev1._sequence<3) { 
_dev1._sequence = _dev1._sequence+1;
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("BARRIERA IN APERTURA"));
 }else {
// Open then lasts 15 ticks, about 7.5 s at 500 ms, before closing starts.
_dev1._status = _dev1._status_open;
_dev1._attempts = (int) (15);
 };
 break; }
case 2: {
if (_dev1._sequence>0) { 
_dev1._sequence = _dev1._sequence-1;
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("BARRIERA IN CHIUSURA"));
 }else {
_dev1._status = _dev1._status_closed;
 };
 break; }
case 3: {
// _sequence is pinned at 3 so the fully open image shows while the counter runs down.
if (_dev1._attempts>0) { 
_dev1._attempts = _dev1._attempts-1;
_dev1._sequence = (int) (3);
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("BARRIERA APERTA"));
 }else {
// Closing then steps _sequence back down one tick at a time.
_dev1._status = _dev1._status_closing;
 };
 break; }
case 4: {
mostCurrent._lbalertbrr.setText(BA.ObjectToCharSequence("CONNESSIONE ..."));
mostCurrent._btopenbrr.setEnabled(false);
if (_dev1._connectcountdown>0) { 
_dev1._connectcountdown = _dev1._connectcountdown-1;};
// A countdown reaching 0 without a reply returns the barrier to closed, which re-enables the open
// button.
if (_dev1._connectcountdown==0) { 
_dev1._status = _dev1._status_closed;};
 break; }
default:
 break;
}
;
// The object is written back so the changed counters persist into the next tick.
barriers.Set(_device1.DevIndex,(Object)(_dev1));
// Image StatusBrr0 to StatusBrr3 shows the position for the current _sequence.
switch (BA.switchObjectToInt(_dev1._sequence,0,1,2,3)) {
case 0: {
mostCurrent._imgbrr.setBitmap(Common.LoadBitmap(File.getDirAssets(),"StatusBrr0.jpg").getObject());
 break; }
case 1: {
mostCurrent._imgbrr.setBitmap(Common.LoadBitmap(File.getDirAssets(),"StatusBrr1.jpg").getObject());
 break; }
case 2: {
mostCurrent._imgbrr.setBitmap(Common.LoadBitmap(File.getDirAssets(),"StatusBrr2.jpg").getObject());
 break; }
case 3: {
mostCurrent._imgbrr.setBitmap(Common.LoadBitmap(File.getDirAssets(),"StatusBrr3.jpg").getObject());
 break; }
default:
 break;
}
;
 };
return "";
}
/**
 * Returns without updating any cash-machine view.
 */
public static String  _updateshow_cash(int _devidx) throws Exception{
return "";
}
/**
 * Returns without updating any counter view.
 */
public static String  _updateshow_count(int _devidx) throws Exception{
return "";
}
}
