/*
 * Part of the small working replacement for the NotchTools library: the caller's callback.
 */
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
