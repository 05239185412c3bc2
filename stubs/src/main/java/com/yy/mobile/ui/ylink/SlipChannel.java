// Stand-in for the host's slip channel: the rooms a viewer can swipe through, around the current one.
package com.yy.mobile.ui.ylink;

import java.util.Collections;
import java.util.List;

public class SlipChannel {
    public interface DataSetNotifyCallback {
        void onDataSetChanged();
    }

    /** The rooms before and after the current one (null at an end). */
    public static class InfoShareStack {
        private Object prev, next;

        public Object getPrev() { return prev; }
        public Object getNext() { return next; }
    }

    private final InfoShareStack mStack = new InfoShareStack();
    private List<?> mInfos = Collections.emptyList();
    private int mIndex;
    private DataSetNotifyCallback mCallback;

    public InfoShareStack getInfoShareStack() { return mStack; }
    public void setDataSetNotifyCallback(DataSetNotifyCallback callback) { mCallback = callback; }

    /** Host/test: the rooms (e.g. SlipChannelInfo) and the current index. */
    public void setInfos(List<?> infos, int index) {
        mInfos = infos;
        move(index);
    }

    /** Moves one room on or back; false at an end. */
    public boolean slide(boolean toNext) {
        int i = mIndex + (toNext ? 1 : -1);
        if (i < 0 || i >= mInfos.size()) return false;
        move(i);
        return true;
    }

    private void move(int i) {
        mIndex = i;
        mStack.prev = i > 0 ? mInfos.get(i - 1) : null;
        mStack.next = i + 1 < mInfos.size() ? mInfos.get(i + 1) : null;
        if (mCallback != null) mCallback.onDataSetChanged();
    }
}
