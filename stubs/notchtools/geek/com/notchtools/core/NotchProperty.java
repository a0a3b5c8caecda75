/*
 * Part of the small working replacement for the NotchTools library: what it reports of the notch.
 */
package notchtools.geek.com.notchtools.core;

public class NotchProperty {

    private final int marginTop;

    public NotchProperty(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginTop() {
        return marginTop;
    }
}
