// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

/** Holds one Android or Java object for the app's code. */
public class AbsObjectWrapper<T> {
    private T object;

    public void setObject(T o) {
        object = o;
    }

    /**
     * Gives null when nothing is held in this stub, unlike the B4A runtime, which throws for an
     * object that was not initialized.
     */
    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(o);
        return wrapper;
    }
}
