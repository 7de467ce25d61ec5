/*
 * Maps layout resource ids to generated binding classes for this module's two data-bound layouts.
 * A static table turns a resource id into a small local code, and getDataBinder checks the root
 * view's tag against that layout's expected tag before constructing the binding.
 * collectDependencies lists the mappers of three other modules, while getLayoutId and
 * convertBrIdToString look names up in shared maps.
 */
package com.zentetor.welrera;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingKeys;
import app.binding.EmptyBindingMap;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTWEB = 1;

    private static final int LAYOUT_TUTORIALVIDEOITEM = 2;

    /**
     * SparseIntArray.get returns 0 for an unknown key, which is why the local codes start at 1 and
     * lookups test for a value above 0.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(2);

    static {
        layoutIdLookup.put(com.zentetor.welrera.R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
        layoutIdLookup.put(com.zentetor.welrera.R.layout.tutorial_video_item, LAYOUT_TUTORIALVIDEOITEM);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> ret = new ArrayList<DataBinderMapper>(3);
        ret.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        ret.add(new com.zentetor.onelib.DataBinderMapperImpl());
        ret.add(new com.zentetor.uilib.DataBinderMapperImpl());
        return ret;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Layout ids not in the table skip every check and return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_FRAGMENTWEB) {
                // The tag must match exactly; any other non-null tag on a known layout raises
                // IllegalArgumentException naming the tag received.
                if ("layout/fragment_web_0".equals(tag)) {
                    return new com.zentetor.welrera.databinding.FragmentWebBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
            }
            if (localizedLayoutId == LAYOUT_TUTORIALVIDEOITEM) {
                if ("layout/tutorial_video_item_0".equals(tag)) {
                    return new com.zentetor.welrera.databinding.TutorialVideoItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tutorial_video_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Neither layout here has several roots, so this form either throws on a missing tag or
        // returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A null tag yields 0, the same value returned for a tag not in the map.
            return 0;
        }
        Integer tmpVal = (Integer) EmptyBindingMap.bindingMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The cast assumes the map holds String values for these ids.
        String tmpVal = (String) BindingKeys.propertyNames.get(localId);
        return tmpVal;
    }
}
