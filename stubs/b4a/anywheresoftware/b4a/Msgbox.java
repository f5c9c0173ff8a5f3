// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The modal message box: the caller waits while the main thread's messages keep running. */
public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;

    /** Closes the message box that is showing, if any; it then answers DialogResponse.CANCEL. */
    public static void dismiss(boolean addToWaitingList) {
        if (current != null) {
            isDismissing = true;
            current.dismiss();
        }
    }

    /**
     * Shows an AlertDialog (an empty button text means no such button) and returns only when a
     * button is pressed: DialogInterface.BUTTON_POSITIVE, BUTTON_NEUTRAL for the cancel text or
     * BUTTON_NEGATIVE for the negative text. Common.Msgbox2 calls it.
     */
    public static int show(Context context, CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon) {
        int[] result = {0};
        DialogInterface.OnClickListener click = (d, which) -> result[0] = which;
        AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setTitle(title).setCancelable(false);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(context.getResources(), icon));
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(d -> {
            if (result[0] == 0)
                result[0] = DialogInterface.BUTTON_NEUTRAL;
        });
        AlertDialog outer = current;
        current = dialog;
        dialog.show();
        try {
            while (result[0] == 0) {
                if (!dispatchDueMessage())
                    SystemClock.sleep(10);
            }
        } finally {
            current = outer;
        }
        return result[0];
    }

    /**
     * Takes the first message of the main looper that is due (past a sync barrier only
     * asynchronous ones pass, as the looper itself does), dispatches and recycles it.
     */
    private static boolean dispatchDueMessage() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field messages = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            messages.setAccessible(true);
            next.setAccessible(true);
            recycle.setAccessible(true);
            Message m;
            synchronized (queue) {
                Message prev = null;
                m = (Message) messages.get(queue);
                if (m != null && m.getTarget() == null) {
                    do {
                        prev = m;
                        m = (Message) next.get(m);
                    } while (m != null && !m.isAsynchronous());
                }
                if (m == null || m.getWhen() > SystemClock.uptimeMillis())
                    return false;
                if (prev == null)
                    messages.set(queue, next.get(m));
                else
                    next.set(prev, next.get(m));
                next.set(m, null);
            }
            m.getTarget().dispatchMessage(m);
            recycle.invoke(m);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
