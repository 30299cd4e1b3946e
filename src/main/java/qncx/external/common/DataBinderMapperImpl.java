/*
 * Maps this module's seven layout resource ids to their data-binding classes. getDataBinder
 * translates a resource id through INTERNAL_LAYOUT_ID_LOOKUP into a local case number from 1 to 7.
 * It then checks that the root view's tag equals the string expected for that layout before it
 * builds the matching BindingImpl. getLayoutId maps a tag string back to a resource id, and
 * convertBrIdToString maps BR ids to names. collectDependencies returns one more mapper, the
 * data-binding library's base-adapters mapper.
 */
package qncx.external.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qncx.external.common.databinding.DialogLoadingBindingImpl;
import qncx.external.common.databinding.DialogPermissionBindingImpl;
import qncx.external.common.databinding.DialogPrivacyBindingImpl;
import qncx.external.common.databinding.DialogPromptBindingImpl;
import qncx.external.common.databinding.DialogRefuseBindingImpl;
import qncx.external.common.databinding.DialogShareBindingImpl;
import qncx.external.common.databinding.IncludeToolbarBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * means "not a layout of this module".
     */
    private static final int LAYOUT_DIALOGLOADING = 1;

    private static final int LAYOUT_DIALOGPERMISSION = 2;

    private static final int LAYOUT_DIALOGPRIVACY = 3;

    private static final int LAYOUT_DIALOGPROMPT = 4;

    private static final int LAYOUT_DIALOGREFUSE = 5;

    private static final int LAYOUT_DIALOGSHARE = 6;

    private static final int LAYOUT_INCLUDETOOLBAR = 7;

    /**
     * Maps resource id to local case number; the capacity of 7 matches the seven layouts put in
     * below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_permission, LAYOUT_DIALOGPERMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_prompt, LAYOUT_DIALOGPROMPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_refuse, LAYOUT_DIALOGREFUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.dialog_share, LAYOUT_DIALOGSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qncx.external.common.R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    }

    /**
     * Builds a binding for a single-root layout. A null tag throws RuntimeException, and a tag
     * that does not match the layout throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.dialog_share gives 6 and reaches the LAYOUT_DIALOGSHARE case. Any
        // id outside the table gives 0, skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be one of ours, so views from
            // other modules' layouts are never required to carry a tag here.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, the same key InnerLayoutIdLookup uses for
            // that layout, so the two tables must be edited together.
            switch(localizedLayoutId) {
                case  LAYOUT_DIALOGLOADING: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        return new DialogLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPERMISSION: {
                    if ("layout/dialog_permission_0".equals(tag)) {
                        return new DialogPermissionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPRIVACY: {
                    if ("layout/dialog_privacy_0".equals(tag)) {
                        return new DialogPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROMPT: {
                    if ("layout/dialog_prompt_0".equals(tag)) {
                        return new DialogPromptBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_prompt is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGREFUSE: {
                    if ("layout/dialog_refuse_0".equals(tag)) {
                        return new DialogRefuseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_refuse is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHARE: {
                    if ("layout/dialog_share_0".equals(tag)) {
                        return new DialogShareBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDETOOLBAR: {
                    if ("layout/include_toolbar_0".equals(tag)) {
                        return new IncludeToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
                }
            }
        }
        // Layouts not in this module's table give null rather than an exception.
        return null;
    }

    /**
     * Multi-root variant. None of the seven layouts is handled here: a known layout with a tagged
     * first view still ends in null, and an untagged first view throws. A null or empty array
     * returns null before any lookup.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder: it turns a tag string into a resource id, and
     * returns 0 for a null tag or a tag not in the table.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // InnerLayoutIdLookup's map is filled by its static initializer the first time this line
        // touches the class, not when DataBinderMapperImpl loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * SparseArray.get returns null for a missing key, so any id other than 0 or 1 yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Returns a one-element list holding a fresh base-adapters mapper on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * BR id to name; the two pairs must match the constants declared in BR.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "insets");
        }
    }

    /**
     * Keys are the tag strings getDataBinder compares against; the values are the matching layout
     * resource ids.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/dialog_loading_0", qncx.external.common.R.layout.dialog_loading);
            sKeys.put("layout/dialog_permission_0", qncx.external.common.R.layout.dialog_permission);
            sKeys.put("layout/dialog_privacy_0", qncx.external.common.R.layout.dialog_privacy);
            sKeys.put("layout/dialog_prompt_0", qncx.external.common.R.layout.dialog_prompt);
            sKeys.put("layout/dialog_refuse_0", qncx.external.common.R.layout.dialog_refuse);
            sKeys.put("layout/dialog_share_0", qncx.external.common.R.layout.dialog_share);
            sKeys.put("layout/include_toolbar_0", qncx.external.common.R.layout.include_toolbar);
        }
    }
}
