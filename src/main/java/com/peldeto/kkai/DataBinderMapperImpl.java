/*
 * Resolves the app's data-binding layouts: getDataBinder turns a layout resource id into a local
 * code through INTERNAL_LAYOUT_ID_LOOKUP, checks the inflated root's tag against the one expected
 * name and builds the matching BindingImpl. getLayoutId runs the other way, from tag string to
 * resource id, through InnerLayoutIdLookup. convertBrIdToString names variable ids, and
 * collectDependencies hands over the common module's mapper. All state is static tables, filled
 * once when each class initialises and only read afterwards. The tag strings in the switch and in
 * InnerLayoutIdLookup must agree, or a layout resolves in one direction but not the other.
 */
package com.peldeto.kkai;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldeto.kkai.databinding.ActivityAboutBindingImpl;
import com.peldeto.kkai.databinding.ActivityFeedbackBindingImpl;
import com.peldeto.kkai.databinding.ActivityInterlocutionBindingImpl;
import com.peldeto.kkai.databinding.ActivityLoginBindingImpl;
import com.peldeto.kkai.databinding.ActivityMainBindingImpl;
import com.peldeto.kkai.databinding.ActivityPhotoQuestionBindingImpl;
import com.peldeto.kkai.databinding.ActivityPrivacyBindingImpl;
import com.peldeto.kkai.databinding.ActivityProtocolBindingImpl;
import com.peldeto.kkai.databinding.ActivityQuestionHistoryBindingImpl;
import com.peldeto.kkai.databinding.ActivitySettingBindingImpl;
import com.peldeto.kkai.databinding.ActivityShotBindingImpl;
import com.peldeto.kkai.databinding.ActivityStartBindingImpl;
import com.peldeto.kkai.databinding.DialogSearchBindingImpl;
import com.peldeto.kkai.databinding.ItePhotoBannerBindingImpl;
import com.peldeto.kkai.databinding.ItemChatMessageBindingImpl;
import com.peldeto.kkai.databinding.ItemHistorySearchBindingImpl;
import com.peldeto.kkai.databinding.ItemQuestionHistoryBindingImpl;
import com.peldeto.kkai.databinding.ItemScrollQuestionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's layout resource ids to their binding classes and checks each root view's tag
 * before building a binding. Layouts of the common module are left to its own mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes run 1 to 18 with none at 0, because SparseIntArray.get returns 0 for a missing
     * key and getDataBinder reads 0 as a layout that is not this module's. Adding a layout needs a
     * new code here, a put in the static block, a switch case and a tag entry in
     * InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 1;

    private static final int LAYOUT_ACTIVITYFEEDBACK = 2;

    private static final int LAYOUT_ACTIVITYINTERLOCUTION = 3;

    private static final int LAYOUT_ACTIVITYLOGIN = 4;

    private static final int LAYOUT_ACTIVITYMAIN = 5;

    private static final int LAYOUT_ACTIVITYPHOTOQUESTION = 6;

    private static final int LAYOUT_ACTIVITYPRIVACY = 7;

    private static final int LAYOUT_ACTIVITYPROTOCOL = 8;

    private static final int LAYOUT_ACTIVITYQUESTIONHISTORY = 9;

    private static final int LAYOUT_ACTIVITYSETTING = 10;

    private static final int LAYOUT_ACTIVITYSHOT = 11;

    private static final int LAYOUT_ACTIVITYSTART = 12;

    private static final int LAYOUT_DIALOGSEARCH = 13;

    private static final int LAYOUT_ITEPHOTOBANNER = 14;

    private static final int LAYOUT_ITEMCHATMESSAGE = 15;

    private static final int LAYOUT_ITEMHISTORYSEARCH = 16;

    private static final int LAYOUT_ITEMQUESTIONHISTORY = 17;

    /**
     * This is the highest code, matching the 18 given as the initial capacity of both lookup
     * tables. That capacity only sizes the table and sets no limit, so a nineteenth layout still
     * fits.
     */
    private static final int LAYOUT_ITEMSCROLLQUESTION = 18;

    /**
     * Translates resource ids into small local constants so the switch can use compile-time cases;
     * an unknown id, such as view_empty's, reads back as 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

    static {
        // Each put keys on a layout's resource id, and those ids differ per layout, so no entry
        // overwrites another; a repeated key would keep only the last code and leave the earlier
        // layout unreachable.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_interlocution, LAYOUT_ACTIVITYINTERLOCUTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_photo_question, LAYOUT_ACTIVITYPHOTOQUESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_question_history, LAYOUT_ACTIVITYQUESTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_shot, LAYOUT_ACTIVITYSHOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.dialog_search, LAYOUT_DIALOGSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.ite_photo_banner, LAYOUT_ITEPHOTOBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.item_chat_message, LAYOUT_ITEMCHATMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.item_history_search, LAYOUT_ITEMHISTORYSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.item_question_history, LAYOUT_ITEMQUESTIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.peldeto.kkai.R.layout.item_scroll_question, LAYOUT_ITEMSCROLLQUESTION);
    }

    /**
     * Called with the root of an already inflated layout; whenever the id and tag match, it builds
     * a new binding object.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_main gives 5, so control reaches the LAYOUT_ACTIVITYMAIN
        // case; a layout id from any other module gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero means the layout is not from the app, so the method falls through and returns null
        // for the common module's mapper to try.
        if(localizedLayoutId > 0) {
            // The tag is read only for this module's ids, so a foreign view without a tag still
            // falls through to null instead of throwing.
            final Object tag = view.getTag();
            if(tag == null) {
                // An app layout whose root has no tag throws here instead of returning null, so no
                // other mapper gets a chance at it.
                throw new RuntimeException("view must have a tag");
            }
            // There is no default branch: every code the lookup can yield, 1 to 18, has a case,
            // and each case either returns a binding or throws.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYABOUT: {
                    // Only the "_0" variant exists; any other tag is rejected rather than bound to
                    // the wrong class.
                    if ("layout/activity_about_0".equals(tag)) {
                        return new ActivityAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFEEDBACK: {
                    if ("layout/activity_feedback_0".equals(tag)) {
                        return new ActivityFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINTERLOCUTION: {
                    if ("layout/activity_interlocution_0".equals(tag)) {
                        return new ActivityInterlocutionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_interlocution is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        // Example: a root tagged layout/activity_main_0 yields
                        // ActivityMainBindingImpl; the same id with any other tag string, even one
                        // differing only in its suffix, reaches the throw below.
                        return new ActivityMainBindingImpl(component, view);
                    }
                    // The message carries the received tag, so a mismatch between the layout file
                    // and this table shows which name was actually found.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPHOTOQUESTION: {
                    if ("layout/activity_photo_question_0".equals(tag)) {
                        return new ActivityPhotoQuestionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_photo_question is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRIVACY: {
                    if ("layout/activity_privacy_0".equals(tag)) {
                        return new ActivityPrivacyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPROTOCOL: {
                    if ("layout/activity_protocol_0".equals(tag)) {
                        return new ActivityProtocolBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYQUESTIONHISTORY: {
                    if ("layout/activity_question_history_0".equals(tag)) {
                        return new ActivityQuestionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_question_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSHOT: {
                    if ("layout/activity_shot_0".equals(tag)) {
                        return new ActivityShotBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_shot is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSTART: {
                    if ("layout/activity_start_0".equals(tag)) {
                        return new ActivityStartBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSEARCH: {
                    if ("layout/dialog_search_0".equals(tag)) {
                        return new DialogSearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEPHOTOBANNER: {
                    if ("layout/ite_photo_banner_0".equals(tag)) {
                        // The comparison is exact, so the expected string must spell the layout
                        // name exactly as the resource does, ite_photo_banner here, matching its
                        // key in InnerLayoutIdLookup.
                        return new ItePhotoBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ite_photo_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCHATMESSAGE: {
                    if ("layout/item_chat_message_0".equals(tag)) {
                        return new ItemChatMessageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_message is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHISTORYSEARCH: {
                    if ("layout/item_history_search_0".equals(tag)) {
                        return new ItemHistorySearchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_history_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMQUESTIONHISTORY: {
                    if ("layout/item_question_history_0".equals(tag)) {
                        return new ItemQuestionHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_question_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSCROLLQUESTION: {
                    if ("layout/item_scroll_question_0".equals(tag)) {
                        return new ItemScrollQuestionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_scroll_question is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup gave 0, since every case above returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] is never read from an
        // empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // None of the app's layouts is a merge layout, so after the tag check this returns null.
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; a missing tag on an app id throws, just as in
            // the single-view method.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Inverse of the switch in getDataBinder: maps a root tag string to its layout resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers need to test only for
        // 0.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/activity_login_0" yields R.layout.activity_login, while
        // "layout/activity_login_1" is absent and yields 0. The first call here loads
        // InnerLayoutIdLookup and fills its table.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for a missing key, so only 0 and 1 resolve: 0 returns "_all",
        // 1 returns "insets", and any other id returns null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list and a new common-module mapper on every call; neither is cached.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The common module's mapper, which in turn chains the base adapters mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Through this entry the merged mapper reaches the common module's layouts, which
        // INTERNAL_LAYOUT_ID_LOOKUP maps to 0 here.
        result.add(new qncx.external.common.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class so the id-to-name table is built only on first use. The app declares no
     * variables of its own; the names are those of its dependencies.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "insets");
        }
    }

    /**
     * Holder for the tag-to-id table, so the map is built when getLayoutId first reads it rather
     * than when the mapper class loads. Its keys must be exactly the strings that the switch in
     * getDataBinder compares against.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

        static {
            // Each key is the root tag the switch expects, and its value is the same resource id
            // that INTERNAL_LAYOUT_ID_LOOKUP maps, which keeps the two directions in step.
            sKeys.put("layout/activity_about_0", com.peldeto.kkai.R.layout.activity_about);
            sKeys.put("layout/activity_feedback_0", com.peldeto.kkai.R.layout.activity_feedback);
            sKeys.put("layout/activity_interlocution_0", com.peldeto.kkai.R.layout.activity_interlocution);
            sKeys.put("layout/activity_login_0", com.peldeto.kkai.R.layout.activity_login);
            sKeys.put("layout/activity_main_0", com.peldeto.kkai.R.layout.activity_main);
            sKeys.put("layout/activity_photo_question_0", com.peldeto.kkai.R.layout.activity_photo_question);
            sKeys.put("layout/activity_privacy_0", com.peldeto.kkai.R.layout.activity_privacy);
            sKeys.put("layout/activity_protocol_0", com.peldeto.kkai.R.layout.activity_protocol);
            sKeys.put("layout/activity_question_history_0", com.peldeto.kkai.R.layout.activity_question_history);
            sKeys.put("layout/activity_setting_0", com.peldeto.kkai.R.layout.activity_setting);
            sKeys.put("layout/activity_shot_0", com.peldeto.kkai.R.layout.activity_shot);
            sKeys.put("layout/activity_start_0", com.peldeto.kkai.R.layout.activity_start);
            sKeys.put("layout/dialog_search_0", com.peldeto.kkai.R.layout.dialog_search);
            sKeys.put("layout/ite_photo_banner_0", com.peldeto.kkai.R.layout.ite_photo_banner);
            sKeys.put("layout/item_chat_message_0", com.peldeto.kkai.R.layout.item_chat_message);
            sKeys.put("layout/item_history_search_0", com.peldeto.kkai.R.layout.item_history_search);
            sKeys.put("layout/item_question_history_0", com.peldeto.kkai.R.layout.item_question_history);
            sKeys.put("layout/item_scroll_question_0", com.peldeto.kkai.R.layout.item_scroll_question);
        }
    }
}
