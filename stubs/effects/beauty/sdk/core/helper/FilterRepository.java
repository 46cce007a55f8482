/*
 * Stand-in for the beauty SDK's filter catalogue (the camera beauty SDK is not served; its
 * filters ship inside the SDK). No filter data is available here, so every group offers one
 * filter: the original picture, with no filter data and no preview.
 */
package effects.beauty.sdk.core.helper;

import android.content.Context;

import effects.beauty.sdk.core.model.FilterItem;

import java.util.ArrayList;

public final class FilterRepository {

    public static final String ORIGINAL = "original";

    private FilterRepository() {
    }

    public static ArrayList<FilterItem> loadFilters(Context context, String group) {
        ArrayList<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem(ORIGINAL, null, null));
        return filters;
    }
}
