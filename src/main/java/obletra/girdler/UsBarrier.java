/*
 * A lazily created singleton whose methods are all native, so every result and side effect comes
 * from the libraries loaded in the static block. Class initialization loads both libraries before
 * instance() or any method can run; if either load fails, the UnsatisfiedLinkError surfaces from
 * the first use of the class. Callers reach the methods through instance(), which keeps handing
 * back one object.
 */
package obletra.girdler;

import android.content.res.AssetManager;

import channel.sure.dealer.ModestStrip;

import java.util.ArrayList;

import app.util4.TextHelper;

public class UsBarrier {
	/**
	 * Public and writable, so code elsewhere can replace it; instance() only creates one while it
	 * is null.
	 */
	public static UsBarrier instance;
	
	/**
	 * Creates the object on first call and returns the same one after, as long as the field is not
	 * reassigned.
	 */
	public static UsBarrier instance() {
		if (instance == null) {
			instance = new UsBarrier();
		}
		return instance;
	}
	
	static {
		// Runs once per class loader, in this order; the names come from TextHelper.lookupPair.
		System.loadLibrary(TextHelper.lookupPair("", ""));
		System.loadLibrary(TextHelper.lookupPair("", ""));
	}

	/**
	 * Each native declaration must match a function exported by the loaded libraries, otherwise
	 * calling it throws UnsatisfiedLinkError.
	 */
	public native void O0O00O0(int value1, int value2, int value3);

	public native int O0O0O0(String text, int value);

	public native int O0O0Oo(int value1, int value2, int value3, int value4, String text, int value5);

	public native boolean O0OO0o(String text);

	public native void O0OOo0(String text1, String text2);

	/**
	 * The ArrayList is handed to native code as a reference, not a copy, so changes made there are
	 * seen by the caller.
	 */
	public native void O0OoO0o(int value, String text, ArrayList<Integer> list);

	public native String O0o0o(String text, int value);

	public native String O0o0ooo();

	public native void OO00OO0();

	public native int OO00o(int value, String text);

	public native void OO0O000(String text, Object object, int value);

	public native void OO0OO0O(Object object, int value);

	public native void OO0OOO0(int value);

	public native int OO0Oo(int value1, int value2, int value3, Object object);

	public native String OOO00O(int value);

	public native String OOO00OO(String text);

	public native String OOOO00(int value);

	public native void OOOO000(int value, boolean flag);

	public native void OOOOOO0(int[] values);

	public native void OOo(int value1, int value2, long number, int value3, int value4);

	public native void OOoOO0(boolean flag);

	public native void Oo00oO(int value);

	public native void Oo00oOo(String text, Object object, int value);

	public native String OoO00(int value1, int value2);

	public native void OoOOO00(boolean flag);

	public native String getHostIP();

	public native int o0O000O0(String text);

	public native int o0O00O0O(String text);

	public native int o0O0O000(int value1, int value2);

	public native int o0O0O00o(int value1, int value2, int value3, int value4, int value5);

	public native String o0O0OOOO();

	public native int o0OO0000(int value);

	public native int o0OO000O(int value);

	public native int o0OO00O0(int value);

	public native int o0Oo00O(int value);

	public native boolean o0oO0Oo0(String text);

	public native String o0oO0oOo();

	public native boolean o0ooo0O0(int value1, String text, int value2);

	public native void o0ooo0Oo(int value1, String text, int value2);

	public native void oO000OO(int value1, int value2);

	public native void oO00O0O0(int value);

	public native void oO00OO00();

	public native void oO0O00OO(Object object);

	public native void oO0O0OO0(int value1, int value2, int value3, int value4, int value5, int value6, int value7);

	public native void oO0O0o00(String text);

	public native int oO0OOo00(int value, Object object);

	public native int oO0Oo00o(int value1, int value2, int value3, int value4, int value5, ArrayList list);

	public native int oO0OoOOo(int value1, int value2, ArrayList list);

	public native int oOO0OO00();

	public native int oOO0OOO0(int value);

	public native int oOOO0000();

	public native void oOOO000O(int value);

	public native void oOOO00O0(int value);

	public native void oOOO0O00(int value);

	public native void oOOO0O0O(int value);

	public native String oOo000O0(int value);

	public native String oOo0oooo(String text);

	public native void oo000ooo(boolean flag, String text1, String text2);

	public native void oo0o0O0O(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9);

	public native void ooOOO00o();

	public native void ooOOO0OO(int value1, int value2);

	public native int ooOOOOo0(String text);

	/**
	 * The AssetManager gives native code access to the app's packaged asset files through the
	 * Android asset API.
	 */
	public native void ooOOoOO(String text1, String text2, AssetManager assetManager, String text3);

	public native void ooOo00o(String text);

	public native String ooo00O0(int value);

	public native String ooo0ooo();

	/**
	 * The ModestStrip reference crosses to native code as is.
	 */
	public native void ooooOO0O(ModestStrip strip);


}
