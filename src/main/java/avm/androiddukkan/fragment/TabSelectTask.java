/*
 * Runnable that, when run, selects the tab at tabIndex in the tab layout reached through the given
 * handler's host.
 */
package avm.androiddukkan.fragment;

public class TabSelectTask implements Runnable {
    public final SeslerFragment.TabHandler owner;
    public final int tabIndex;

    public TabSelectTask(SeslerFragment.TabHandler handler, int i) {
        owner = handler;
        tabIndex = i;
    }

    @Override
    public void run() {
        owner.host.tabLayout.getTabAt(tabIndex).select();
    }
}
