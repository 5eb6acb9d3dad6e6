/*
 * Gives subclasses a text cache handle, created when the fragment attaches.
 */
package com.fennora.bm.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fennora.bm.cache.ACache;

public class BaseFragment extends Fragment {

    protected ACache mACache;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assigned here, so it is null until the fragment is attached.
        mACache = ACache.get(context);
    }
}
