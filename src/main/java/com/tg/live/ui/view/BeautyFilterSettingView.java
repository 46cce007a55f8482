/*
 * Implements a beauty and filter settings panel for live video. The constructor restores saved
 * parameters from preferences, builds the tab bar, the per-tab item lists and the portrait filter
 * list, and wires their click and seek bar listeners. A tab click sets currentType; together with
 * selectedIndexMap, that picks which item list, adapter and parameter id (strengthType) the single
 * shared item seek bar edits. User edits go to one ValueCallback2 as an indexed beauty value, a
 * filter strength or a filter name and path. Saved values must be read before the views are built,
 * because the item lists copy their starting values from beautyValues.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.charm.live.R;
import com.tg.live.callback.ValueCallback2;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.ui.IndicatorSeekBar;
import com.tg.live.ui.adapter.BeautyAdapter;
import com.tg.live.ui.adapter.BeautyOptionsAdapter;
import com.tg.live.ui.adapter.FilterAdapter;
import com.tg.live.util.PrefUtils;

import effects.beauty.sdk.core.util.BeautyUtils;
import effects.beauty.sdk.core.helper.BeautyLogger;
import effects.beauty.sdk.core.helper.FilterRepository;
import effects.beauty.sdk.core.model.BeautyItem;
import effects.beauty.sdk.core.model.BeautyOption;
import effects.beauty.sdk.core.model.FilterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Inflates its own layout into itself and keeps all panel state in fields, so the listeners
 * created once in the constructor read the current tab and selection when they fire, not when they
 * were made.
 */
public class BeautyFilterSettingView extends RelativeLayout implements View.OnClickListener {
    private RecyclerView baseBeautyRecycler;
    private BeautyAdapter baseAdapter;
    private RecyclerView beautyOptionsRecycler;
    private RecyclerView filterIconsRecycler;
    private SeekBar filterStrengthSeekBar;
    private IndicatorSeekBar beautyItemSeekBar;
    private TextView filterGroupTitle;
    private TextView filterStrengthText;
    private ImageView filterGroupIcon;

    private BeautyOptionsAdapter optionAdapter;
    private BeautyAdapter professionalAdapter;
    private BeautyAdapter microAdapter;
    private BeautyAdapter adjustAdapter;

    private RelativeLayout beautyAndFilterLayout;
    private RelativeLayout filterIconsLayout;
    private LinearLayout filterGroupsLayout;
    private LinearLayout portraitGroupLayout;
    private LinearLayout baseBeautyOptions;
    private RelativeLayout filterStrengthLayout;

    /**
     * Panel type in use: 0 base, 1 professional, 2 micro, 4 filter, 5 adjust; these are the keys
     * of typeKeyMap and selectedIndexMap. Type 3 has no item list and never gets a key.
     */
    private int currentType = 0;
    /**
     * Item lists and adapters are stored under string keys, and typeKeyMap turns a panel type into
     * that key. All three maps must stay in step, because the seek bar listener chains typeKeyMap,
     * beautyItemsMap and adapterMap in one expression.
     */
    private HashMap<String, BeautyAdapter> adapterMap = new HashMap<>();
    private HashMap<String, ArrayList<BeautyItem>> beautyItemsMap = new HashMap<>();
    private HashMap<Integer, String> typeKeyMap = new HashMap<>();
    /**
     * Remembers the selected item index for each panel type, so switching tabs restores both the
     * highlighted item and the value shown on the seek bar.
     */
    private HashMap<Integer, Integer> selectedIndexMap = new HashMap<>();
    private HashMap<String, FilterAdapter> filterAdaptersMap = new HashMap<>();
    /**
     * Filter items loaded per group key; each FilterAdapter in filterAdaptersMap is built over the
     * list stored here under the same key.
     */
    private HashMap<String, ArrayList<FilterItem>> filterDataMap = new HashMap<>();

    /**
     * Filter strength on a 0–100 scale, restored from preferences; for example, a saved strength
     * of 0.5 becomes 50.
     */
    private int filterValue;
    /**
     * Saved filter name; when empty or null, the name "babypink" is looked up instead.
     */
    private String filterName;
    /**
     * Set to 0 once a portrait filter has been chosen; together with selectedFilterIndex it
     * decides whether the strength row reappears when the portrait group is reopened.
     */
    private int portraitSelected = -1;
    /**
     * Index of the chosen portrait filter, or -1 when none is chosen; index 0 of the list acts as
     * the "no filter" entry.
     */
    private int selectedFilterIndex = -1;
    private ArrayList<BeautyOption> beautyCategories;
    /**
     * Parameter id sent with each item seek bar change. It starts at 4, the id of base item 0,
     * because that tab and item are selected first.
     */
    private int strengthType = 4;

    /**
     * 29 entries. This class reads only indices 10 to 25 and index 28, as starting values for the
     * micro-shaping items.
     */
    private float[] defaultValues = {
            0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.1f,
            0, 0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0
    };

    private Context context;
    /**
     * Twelve saved strengths in the 0–1 range, filled by applyBeautyParams: slots 0–3 feed the
     * base items, 4–8 the professional items and 9–11 the adjust items.
     */
    private float[] beautyValues = new float[12];

    public BeautyFilterSettingView(Context context) {
        this(context, null);
    }

    public BeautyFilterSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Preferences are applied before initViews, because initBeautyViews copies beautyValues and
     * filterValue into the lists and seek bars. No callback can be set yet, so any filter
     * notification sent during construction reaches no listener.
     */
    public BeautyFilterSettingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        AnchorBeautyType params = (AnchorBeautyType) PrefUtils.getObject(getContext(), "beauty_params");
        applyBeautyParams(params);
        initViews();
    }

    /**
     * The order matters: initBeautyViews creates the adapters and assigns filterStrengthLayout,
     * which setupListeners and resetPortraitFilter both use. Only after that can the saved filter
     * be restored.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_beauty_setting, this);
        baseBeautyOptions = view.findViewById(R.id.ll_base_beauty_options);

        baseBeautyOptions.setOnClickListener(null);
        initBeautyViews();
        setupListeners();
        resetPortraitFilter();
        restoreSelectedFilter();
        // Repeats the lookup done in restoreSelectedFilter. The loop keeps the last list entry
        // whose name matches filterName, or "babypink" when no name is saved.
        if (!filterDataMap.get("filter_portrait").isEmpty()) {
            for (int i = 0; i < filterDataMap.get("filter_portrait").size(); i++) {
                if (filterDataMap.get("filter_portrait").get(i).name.equals(TextUtils.isEmpty(filterName) ? "babypink" : filterName)) {
                    selectedFilterIndex = i;
                }
            }
            // Index 0 is the "no filter" entry, so a match there, or no match at all, leaves the
            // portrait group unhighlighted.
            if (selectedFilterIndex > 0) {
                portraitSelected = 0;
                int positionFilter = selectedFilterIndex;
                filterAdaptersMap.get("filter_portrait").setSelectedIndex(positionFilter);
                FilterItem senceFilterModel = filterDataMap.get("filter_portrait").get(selectedFilterIndex);
                notifyFilterChanged(senceFilterModel.name, senceFilterModel.path);
                ((ImageView) findViewById(R.id.iv_filter_group_portrait)).setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                ((TextView) findViewById(R.id.tv_filter_group_portrait)).setTextColor(Color.parseColor("#c460e1"));
                filterAdaptersMap.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    private void initBeautyViews() {
        beautyItemSeekBar = findViewById(R.id.beauty_item_seekbar);
        // Slider for the item that is selected in the current tab; it writes both to the callback
        // and to the stored item value.
        beautyItemSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made by code arrive here with fromUser false, so restoring a
                // value on a tab or item switch does not send it to the callback.
                if (fromUser) {
                    // For micro items that use the converted scale, the raw progress is passed
                    // through BeautyUtils.progressToValue before display, storage and sending; the
                    // sent value is that result divided by 100.
                    if (usesPercentScale()) {
                        beautyItemSeekBar.setIndicatorValue(BeautyUtils.progressToValue(progress));
                        BeautyLogger.log("yxk ---",strengthType+"=="+BeautyUtils.progressToValue(progress)/100f);
                        notifyBeautyValue(strengthType, BeautyUtils.progressToValue(progress)/100f);
                        // Stores the converted value, not the raw progress, so valueToProgress
                        // must be applied when the seek bar is set from it again.
                        beautyItemsMap.get(typeKeyMap.get(currentType)).get(selectedIndexMap.get(currentType)).setValue(BeautyUtils.progressToValue(progress));
                    } else {
                        // Plain scale: progress 36 on the whitening item shows 36, sends (4,
                        // 0.36f) and stores 36.
                        beautyItemSeekBar.setIndicatorValue(progress);
                        BeautyLogger.log("yxk ===",strengthType+"=="+progress / 100f);
                        notifyBeautyValue(strengthType, progress / 100f);

                        beautyItemsMap.get(typeKeyMap.get(currentType)).get(selectedIndexMap.get(currentType)).setValue(progress);
                    }
                    // Only the edited item is redrawn, so its label can show the new value.
                    adapterMap.get(typeKeyMap.get(currentType)).notifyItemChanged(selectedIndexMap.get(currentType));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // 初始化基础美颜选项
        baseBeautyRecycler = findViewById(R.id.rv_beauty_base);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        baseBeautyRecycler.setLayoutManager(layoutManager);
        // Adds 15 dp of horizontal spacing, converted to pixels, between the items.
        baseBeautyRecycler.addItemDecoration(new HorizontalSpaceDecoration(BeautyUtils.dpToPx(context, 15f)));

        ArrayList<BeautyItem> baseBeautyList = new ArrayList<>();
        baseBeautyList.add(new BeautyItem("美白", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_whiten_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_whiten_selected)));
        baseBeautyList.add(new BeautyItem("红润", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_redden_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_redden_selected)));
        baseBeautyList.add(new BeautyItem("磨皮", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_smooth_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_smooth_selected)));
        baseBeautyList.add(new BeautyItem("去高光", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_dehighlight_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_dehighlight_selected)));

        // Saved 0–1 strengths become 0–100 item values; for example, 0.36 becomes 36. The cast
        // truncates rather than rounds.
        baseBeautyList.get(0).setValue((int) (beautyValues[0] * 100));
        baseBeautyList.get(1).setValue((int) (beautyValues[1] * 100));
        baseBeautyList.get(2).setValue((int) (beautyValues[2] * 100));
        baseBeautyList.get(3).setValue((int) (beautyValues[3] * 100));
        // The seek bar starts on base item 0 to match the default tab, item and strengthType 4.
        beautyItemSeekBar.getSeekBar().setProgress((int) (beautyValues[0] * 100));
        beautyItemSeekBar.setIndicatorValue((int) (beautyValues[0] * 100));
        // Registered under "baseBeauty" in all three maps, with type 0 as its key in typeKeyMap.
        beautyItemsMap.put("baseBeauty", baseBeautyList);
        baseAdapter = new BeautyAdapter(context, baseBeautyList);
        adapterMap.put("baseBeauty", baseAdapter);
        typeKeyMap.put(0, "baseBeauty");
        // Only the base adapter is attached at first. The other adapters are swapped into this
        // same RecyclerView when their tab is clicked.
        baseBeautyRecycler.setAdapter(baseAdapter);

        // 初始化专业美形选项
        ArrayList<BeautyItem> professionalBeautyList = new ArrayList<>();
        professionalBeautyList.add(new BeautyItem("瘦脸", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_shrink_face_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_shrink_face_selected)));
        professionalBeautyList.add(new BeautyItem("大眼", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_enlargeeye_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_enlargeeye_selected)));
        professionalBeautyList.add(new BeautyItem("小脸", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_small_face_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_small_face_selected)));
        professionalBeautyList.add(new BeautyItem("窄脸", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_narrow_face_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_narrow_face_selected)));
        professionalBeautyList.add(new BeautyItem("圆眼", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_round_eye_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_round_eye_selected)));

        professionalBeautyList.get(0).setValue((int) (beautyValues[4] * 100));
        professionalBeautyList.get(1).setValue((int) (beautyValues[5] * 100));
        professionalBeautyList.get(2).setValue((int) (beautyValues[6] * 100));
        professionalBeautyList.get(3).setValue((int) (beautyValues[7] * 100));
        professionalBeautyList.get(4).setValue((int) (beautyValues[8] * 100));
        // Professional items 0–4 take saved slots 4–8, matching the slots that beautyTypeToIndex
        // returns for ids 6, 5, 7, 11 and 12.
        beautyItemsMap.put("professionalBeauty", professionalBeautyList);
        professionalAdapter = new BeautyAdapter(context, professionalBeautyList);
        adapterMap.put("professionalBeauty", professionalAdapter);
        // Built here but not attached; the tab listener attaches it to baseBeautyRecycler.
        typeKeyMap.put(1, "professionalBeauty");

        // 初始化精细美型选项
        ArrayList<BeautyItem> microBeautyList = new ArrayList<>();
        microBeautyList.add(new BeautyItem("瘦脸型", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_face_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_face_selected)));
        microBeautyList.add(new BeautyItem("下巴", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_chin_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_chin_selected)));
        microBeautyList.add(new BeautyItem("额头", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_forehead_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_forehead_selected)));
        microBeautyList.add(new BeautyItem("苹果肌", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_apple_musle_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_apple_musle_selected)));
        microBeautyList.add(new BeautyItem("瘦鼻翼", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_nose_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_nose_selected)));
        microBeautyList.add(new BeautyItem("长鼻", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_long_nose_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_long_nose_selected)));
        microBeautyList.add(new BeautyItem("侧脸隆鼻", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_profile_rhinoplasty_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_profile_rhinoplasty_selected)));
        microBeautyList.add(new BeautyItem("嘴型", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_mouth_type_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_mouth_type_selected)));
        microBeautyList.add(new BeautyItem("缩人中", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_philtrum_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_philtrum_selected)));
        microBeautyList.add(new BeautyItem("眼距", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_distance_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_distance_selected)));
        microBeautyList.add(new BeautyItem("眼睛角度", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_angle_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_eye_angle_selected)));
        microBeautyList.add(new BeautyItem("开眼角", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_open_canthus_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_open_canthus_selected)));
        microBeautyList.add(new BeautyItem("亮眼", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_bright_eye_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_bright_eye_selected)));
        microBeautyList.add(new BeautyItem("祛黑眼圈", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_dark_circles_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_dark_circles_selected)));
        microBeautyList.add(new BeautyItem("祛法令纹", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_nasolabial_folds_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_remove_nasolabial_folds_selected)));
        microBeautyList.add(new BeautyItem("白牙", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_white_teeth_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_white_teeth_selected)));
        microBeautyList.add(new BeautyItem("瘦颧骨", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_cheekbone_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_thin_cheekbone_selected)));

        // Micro items 0–15 take defaultValues[10] to defaultValues[25], and item 16 takes
        // defaultValues[28]. None of them are read from saved preferences.
        for (int i = 0; i < 16; i++) {
            microBeautyList.get(i).setValue((int) (defaultValues[10 + i] * 100));
        }

        microBeautyList.get(16).setValue((int) (defaultValues[28] * 100));

        beautyItemsMap.put("microBeauty", microBeautyList);
        microAdapter = new BeautyAdapter(context, microBeautyList);
        adapterMap.put("microBeauty", microAdapter);
        typeKeyMap.put(2, "microBeauty");

        // 初始化调整选项
        ArrayList<BeautyItem> adjustItemList = new ArrayList<>();
        adjustItemList.add(new BeautyItem("对比度", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_contrast_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_contrast_selected)));
        adjustItemList.add(new BeautyItem("饱和度", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_saturation_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_saturation_selected)));
        adjustItemList.add(new BeautyItem("锐化", BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_sharp_unselected), BitmapFactory.decodeResource(context.getResources(), R.drawable.beauty_sharp_selected)));

        adjustItemList.get(0).setValue((int) (beautyValues[9] * 100));
        adjustItemList.get(1).setValue((int) (beautyValues[10] * 100));
        adjustItemList.get(2).setValue((int) (beautyValues[11] * 100));

        beautyItemsMap.put("adjustBeauty", adjustItemList);
        adjustAdapter = new BeautyAdapter(context, adjustItemList);
        adapterMap.put("adjustBeauty", adjustAdapter);
        // The adjust list is keyed by type 5, the value the tab listener remaps tab position 3 to,
        // not by its position in the tab bar.
        typeKeyMap.put(5, "adjustBeauty");

        // Every type that has an item list starts on item 0; types 3 and 4 get no entry.
        selectedIndexMap.put(0, 0);
        selectedIndexMap.put(1, 0);
        selectedIndexMap.put(2, 0);
        selectedIndexMap.put(5, 0);

        filterIconsRecycler = findViewById(R.id.rv_filter_icons);
        // A single span with horizontal orientation gives one scrolling row of filter icons.
        filterIconsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        filterIconsRecycler.addItemDecoration(new SpaceItemDecoration(0));

        beautyAndFilterLayout = findViewById(R.id.rv_beauty_and_filter_options);
        beautyOptionsRecycler = findViewById(R.id.rv_beauty_options);
        beautyOptionsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        beautyOptionsRecycler.addItemDecoration(new SpaceItemDecoration(0));

        // Six categories are indexed so that their positions match the panel type numbers.
        beautyCategories = new ArrayList<>();
        beautyCategories.add(0, new BeautyOption("基础美颜"));
        beautyCategories.add(1, new BeautyOption("美形"));
        beautyCategories.add(2, new BeautyOption("微整形"));
        beautyCategories.add(3, new BeautyOption("美妆"));
        beautyCategories.add(4, new BeautyOption("滤镜"));
        beautyCategories.add(5, new BeautyOption("调整"));

        // Only categories 0, 1, 4 and 5 are shown, so visible tab positions 0–3 stand for types 0,
        // 1, 4 and 5.
        ArrayList<BeautyOption> validCategories = new ArrayList<>();
        validCategories.add(beautyCategories.get(0));
        validCategories.add(beautyCategories.get(1));
        validCategories.add(beautyCategories.get(4));
        validCategories.add(beautyCategories.get(5));
        optionAdapter = new BeautyOptionsAdapter(validCategories, context);
        beautyOptionsRecycler.setAdapter(optionAdapter);

        // Each group is loaded through FilterRepository using its own key, which is also the key
        // in both filter maps.
        filterDataMap.put("filter_portrait", FilterRepository.loadFilters(context, "filter_portrait"));
        filterDataMap.put("filter_scenery", FilterRepository.loadFilters(context, "filter_scenery"));
        filterDataMap.put("filter_still_life", FilterRepository.loadFilters(context, "filter_still_life"));
        filterDataMap.put("filter_food", FilterRepository.loadFilters(context, "filter_food"));

        filterAdaptersMap.put("filter_portrait", new FilterAdapter(filterDataMap.get("filter_portrait"), context));
        filterAdaptersMap.put("filter_scenery", new FilterAdapter(filterDataMap.get("filter_scenery"), context));
        filterAdaptersMap.put("filter_still_life", new FilterAdapter(filterDataMap.get("filter_still_life"), context));
        filterAdaptersMap.put("filter_food", new FilterAdapter(filterDataMap.get("filter_food"), context));

        filterIconsLayout = findViewById(R.id.rl_filter_icons);
        filterGroupsLayout = findViewById(R.id.ll_filter_groups);
        portraitGroupLayout = findViewById(R.id.ll_filter_group_portrait);

        // Opening the portrait group swaps the group list for the icon row and puts the portrait
        // icon and title in the header.
        portraitGroupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterGroupsLayout.setVisibility(View.INVISIBLE);
                filterIconsLayout.setVisibility(View.VISIBLE);
                // The strength row comes back only if a portrait filter other than "no filter" was
                // chosen earlier.
                if (portraitSelected == 0 && selectedFilterIndex != -1) {
                    filterStrengthLayout.setVisibility(View.VISIBLE);
                }
                // Installs a new single-row layout manager before the adapter is attached each
                // time the group is opened.
                filterIconsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                filterIconsRecycler.setAdapter(filterAdaptersMap.get("filter_portrait"));
                filterGroupIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                filterGroupTitle.setText("人像");
            }
        });

        filterGroupIcon = findViewById(R.id.iv_filter_group);

        // The header icon acts as a back button: it returns to the group list and hides the icons
        // and the strength row.
        filterGroupIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterGroupsLayout.setVisibility(View.VISIBLE);
                filterIconsLayout.setVisibility(View.INVISIBLE);
                filterStrengthLayout.setVisibility(View.INVISIBLE);
            }
        });

        filterGroupTitle = findViewById(R.id.tv_filter_group);
        filterStrengthText = findViewById(R.id.tv_filter_strength);
        // Must be assigned here, before resetPortraitFilter runs in initViews, because that method
        // hides this layout.
        filterStrengthLayout = findViewById(R.id.rv_filter_strength);
        filterStrengthSeekBar = findViewById(R.id.sb_filter_strength);
        // Set before the listener is attached, so restoring the saved strength does not send it to
        // the callback.
        filterStrengthSeekBar.setProgress(filterValue);
        filterStrengthText.setText(String.valueOf(filterValue));
        filterStrengthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Strength changes are sent only while the filter tab (type 4) is active; the
                // value goes out as 0–1, so 50 becomes 0.5f.
                if (currentType == 4) {
                    setFilterStrength(progress / 100f);
                    filterStrengthText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        filterIconsRecycler.setAdapter(filterAdaptersMap.get("filter_portrait"));
    }

    // Only some micro-shaping items use the converted (centered) seek bar scale
    private boolean usesPercentScale() {
        // Returns true only when the micro tab is active and its selected index is 1, 2, 5, 7, 8,
        // 9 or 10; every other tab and index uses raw progress.
        int index = selectedIndexMap.get(currentType);
        if (index == 0 || index == 4 || index == 6 || index == 11 || index == 12 || index == 13 || index == 14 || index == 15 || index == 3 || index == 16) {
            return false;
        }
        return true && 2 == currentType;
    }

    /**
     * Makes the whole panel visible. In filter mode it shows the filter group list instead of the
     * item row and the item seek bar.
     */
    public void showBeautyPanel() {
        baseBeautyOptions.setVisibility(View.VISIBLE);
        beautyItemSeekBar.setVisibility(View.VISIBLE);

        // In filter mode the panel starts at the group list, with icons and strength hidden until
        // a group is opened.
        if (currentType == 4) {
            baseBeautyOptions.setVisibility(View.INVISIBLE);
            filterGroupsLayout.setVisibility(View.VISIBLE);
            filterIconsLayout.setVisibility(View.INVISIBLE);
            filterStrengthLayout.setVisibility(View.INVISIBLE);
            beautyItemSeekBar.setVisibility(View.INVISIBLE);
        }

        beautyAndFilterLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Attaches click handlers to the portrait filter adapter, the tab adapter and every item
     * adapter. It must run after initBeautyViews has filled the maps.
     */
    private void setupListeners() {
        filterAdaptersMap.get("filter_portrait").setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous highlight and hides the strength row first; the branch below
                // turns them on again only for a real filter.
                resetPortraitFilter();
                // The clicked view's tag must convert to an integer position, or parseInt throws
                // NumberFormatException.
                int position = Integer.parseInt(v.getTag().toString());
                filterAdaptersMap.get("filter_portrait").setSelectedIndex(position);
                portraitSelected = 0;
                selectedFilterIndex = -1;
                // Position 0 sends an empty name and path, which clears the filter, and leaves
                // selectedFilterIndex at -1.
                if (position == 0) {
                    notifyFilterChanged("", "");
                } else {
                    FilterItem senceFilterModel = filterDataMap.get("filter_portrait").get(position);
                    notifyFilterChanged(senceFilterModel.name, senceFilterModel.path);
                    selectedFilterIndex = position;
                    filterStrengthLayout.setVisibility(View.VISIBLE);

                    ((ImageView) findViewById(R.id.iv_filter_group_portrait)).setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                    ((TextView) findViewById(R.id.tv_filter_group_portrait)).setTextColor(Color.parseColor("#c460e1"));
                }
                filterAdaptersMap.get("filter_portrait").notifyDataSetChanged();
            }
        });

        // Tab clicks change currentType, restore the seek bar for that tab's remembered item and
        // swap the adapter shown in the item row.
        optionAdapter.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                optionAdapter.setSelected(position);

                // Visible tabs 2 and 3 stand for the filter and adjust panels
                if (position == 2) {
                    position = 4;
                }
                if (position == 3) {
                    position = 5;
                }
                // All later lookups in this handler use the remapped type. For example, tapping
                // tab 3 sets currentType to 5 and reads the adjust list.
                currentType = position;

                filterGroupsLayout.setVisibility(View.INVISIBLE);
                baseBeautyOptions.setVisibility(View.VISIBLE);
                // Types 3 and 4 have no item list, so the seek bar is hidden for them and no
                // parameter id is chosen.
                if (currentType != 3 && currentType != 4) {
                    // Restores strengthType for the remembered item before any later seek bar drag
                    // sends a value.
                    mapBeautyType(currentType, selectedIndexMap.get(currentType));
                    beautyItemSeekBar.setVisibility(View.VISIBLE);
                    if (currentType == 2 
                            && selectedIndexMap.get(currentType) != 0
                            && selectedIndexMap.get(currentType) != 3) {
                        beautyItemSeekBar.getSeekBar()
                                .setProgress(BeautyUtils.valueToProgress(
                                        beautyItemsMap.get(typeKeyMap.get(currentType))
                                                .get(selectedIndexMap.get(position))
                                                .getValue()
                                ));
                    } else {
                        beautyItemSeekBar.getSeekBar()
                                .setProgress(beautyItemsMap.get(typeKeyMap.get(currentType))
                                        .get(selectedIndexMap.get(position))
                                        .getValue()
                                );
                    }
                    // The indicator shows the stored item value, while the progress set above may
                    // have been converted from it.
                    beautyItemSeekBar.setIndicatorValue(beautyItemsMap.get(typeKeyMap.get(currentType)).get(selectedIndexMap.get(position)).getValue());
                } else {
                    beautyItemSeekBar.setVisibility(View.INVISIBLE);
                }

                // Filter icons and strength are hidden on every tab switch; for type 4, the group
                // list is shown instead below.
                filterIconsLayout.setVisibility(View.INVISIBLE);
                filterStrengthLayout.setVisibility(View.INVISIBLE);

                // Only the adapter changes; the RecyclerView and its layout manager stay the same
                // across tabs 0, 1, 2 and 5.
                if (position == 0) {
                    baseBeautyRecycler.setAdapter(adapterMap.get("baseBeauty"));
                } else if (position == 1) {
                    baseBeautyRecycler.setAdapter(adapterMap.get("professionalBeauty"));
                } else if (position == 2) {
                    baseBeautyRecycler.setAdapter(adapterMap.get("microBeauty"));
                } else if (position == 3) {
                    baseBeautyOptions.setVisibility(View.INVISIBLE);
                } else if (position == 4) {
                    filterGroupsLayout.setVisibility(View.VISIBLE);
                    baseBeautyOptions.setVisibility(View.INVISIBLE);
                } else if (position == 5) {
                    baseBeautyRecycler.setAdapter(adapterMap.get("adjustBeauty"));
                }

                // Redraws the tab bar so the newly selected tab is highlighted.
                optionAdapter.notifyDataSetChanged();
            }
        });

        // Every item adapter shares one handler that uses currentType to find its list, so it
        // relies on the attached adapter matching the current tab.
        for (Map.Entry<String, BeautyAdapter> entry : adapterMap.entrySet()) {
            BeautyAdapter adapter = entry.getValue();
            adapter.setListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    adapter.setSelected(position);
                    // Records the selection before usesPercentScale runs, because that method
                    // reads the selected index from this map.
                    selectedIndexMap.put(currentType, position);
                    if (usesPercentScale()) {
                        beautyItemSeekBar.getSeekBar()
                                .setProgress(BeautyUtils.valueToProgress(
                                        beautyItemsMap.get(typeKeyMap.get(currentType))
                                                .get(position)
                                                .getValue()
                                ));
                    } else {
                        beautyItemSeekBar.getSeekBar()
                                .setProgress(beautyItemsMap.get(typeKeyMap.get(currentType))
                                        .get(position)
                                        .getValue()
                                );
                    }
                    beautyItemSeekBar.setIndicatorValue(beautyItemsMap.get(typeKeyMap.get(currentType)).get(position).getValue());
                    // Updates the parameter id after the seek bar moves; setProgress with fromUser
                    // false sends nothing, so the id only affects later drags.
                    mapBeautyType(currentType, position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Clears the portrait highlight and the adapter selection and hides the strength row. It uses
     * filterStrengthLayout, so it may run only after initBeautyViews.
     */
    private void resetPortraitFilter() {
        ((ImageView) findViewById(R.id.iv_filter_group_portrait)).setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_unselected));
        ((TextView) findViewById(R.id.tv_filter_group_portrait)).setTextColor(Color.parseColor("#ffffff"));
        filterAdaptersMap.get("filter_portrait").setSelectedIndex(-1);
        filterAdaptersMap.get("filter_portrait").notifyDataSetChanged();
        filterStrengthLayout.setVisibility(View.INVISIBLE);
    }

    // Maps the panel type and item position to the beauty parameter type sent to the callback
    private void mapBeautyType(int type, int index) {
        // Translates a tab and item into the id that the callback receives; for example, type 1
        // with index 2 gives 7. An index with no case leaves strengthType unchanged.
        switch (type) {
            case 0:
                switch (index) {
                    case 0:
                        strengthType = 4;
                        break;
                    case 1:
                        strengthType = 1;
                        break;
                    case 2:
                        strengthType = 3;
                        break;
                    case 3:
                        strengthType = 10;
                        break;
                }
                break;
            case 1:
                switch (index) {
                    case 0:
                        strengthType = 6;
                        break;
                    case 1:
                        strengthType = 5;
                        break;
                    case 2:
                        strengthType = 7;
                        break;
                    case 3:
                        strengthType = 11;
                        break;
                    case 4:
                        strengthType = 12;
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 0:
                        strengthType = 16;
                        break;
                    case 1:
                        strengthType = 12;
                        break;
                    case 2:
                        strengthType = 15;
                        break;
                    case 3:
                        strengthType = 25;
                        break;
                    case 4:
                        strengthType = 10;
                        break;
                    case 5:
                        strengthType = 11;
                        break;
                    case 6:
                        strengthType = 20;
                        break;
                    case 7:
                        strengthType = 13;
                        break;
                    case 8:
                        strengthType = 14;
                        break;
                    case 9:
                        strengthType = 17;
                        break;
                    case 10:
                        strengthType = 18;
                        break;
                    case 11:
                        strengthType = 19;
                        break;
                    case 12:
                        strengthType = 21;
                        break;
                    case 13:
                        strengthType = 22;
                        break;
                    case 14:
                        strengthType = 23;
                        break;
                    case 15:
                        strengthType = 24;
                        break;
                    case 16:
                        strengthType = 27;
                        break;
                }
                break;
            case 5:
                switch (index) {
                    case 0:
                        strengthType = 8;
                        break;
                    case 1:
                        strengthType = 9;
                        break;
                    case 2:
                        strengthType = 14;
                        break;
                }
                break;
        }
    }

    /**
     * Public, so it can be called again after a callback is set to re-send the saved filter, which
     * the constructor could not deliver.
     */
    public void restoreSelectedFilter() {
        resetPortraitFilter();
        if (!filterDataMap.get("filter_portrait").isEmpty()) {
            for (int i = 0; i < filterDataMap.get("filter_portrait").size(); i++) {
                String senceFilterModel = filterDataMap.get("filter_portrait").get(i).name;
                Log.i("MDY", "name=" + senceFilterModel);
                // An empty or missing saved name falls back to "babypink". selectedFilterIndex is
                // not reset before the loop, so with no match it keeps its previous value.
                if (senceFilterModel.equals(TextUtils.isEmpty(filterName) ? "babypink" : filterName)) {
                    selectedFilterIndex = i;
                }
            }
            // A match only counts above index 0; if it does, the filter is highlighted and its
            // name and path are sent.
            if (selectedFilterIndex > 0) {
                portraitSelected = 0;
                int positionFilter = selectedFilterIndex;
                filterAdaptersMap.get("filter_portrait").setSelectedIndex(positionFilter);
                FilterItem senceFilterModel = filterDataMap.get("filter_portrait").get(selectedFilterIndex);
                notifyFilterChanged(senceFilterModel.name, senceFilterModel.path);
                ((ImageView) findViewById(R.id.iv_filter_group_portrait)).setImageDrawable(getResources().getDrawable(R.drawable.icon_portrait_selected));
                ((TextView) findViewById(R.id.tv_filter_group_portrait)).setTextColor(Color.parseColor("#c460e1"));
                filterAdaptersMap.get("filter_portrait").notifyDataSetChanged();
            }
        }
    }

    /**
     * Single listener for all changes; it stays null until setSenceBeautyCallBack is called.
     */
    private ValueCallback2 sceneBeautyCallback;

    /**
     * Replaces any earlier callback; passing null stops all notifications.
     */
    public void setSenceBeautyCallBack(ValueCallback2 beautyValueCallback) {
        sceneBeautyCallback = beautyValueCallback;
    }

    /**
     * Sends a parameter id and a 0–1 strength; with no callback, a change updates only this view.
     */
    private void notifyBeautyValue(int type, float value) {
        if (sceneBeautyCallback != null) {
            sceneBeautyCallback.onIndexedValue(type, value);
        }
    }

    /**
     * Sends the filter strength as a 0–1 value.
     */
    private void setFilterStrength(float strength) {
        if (sceneBeautyCallback != null) {
            sceneBeautyCallback.onValue(strength);
        }
    }

    /**
     * Sends the filter name and its file path; two empty strings mean "no filter".
     */
    private void notifyFilterChanged(String name, String file) {
        if (sceneBeautyCallback != null) {
            sceneBeautyCallback.onPairValue(name, file);
        }
    }

    /**
     * With no saved params, beautyValues stays all zeros, filterValue 0 and filterName null, so
     * the "babypink" lookup is used.
     */
    private void applyBeautyParams(AnchorBeautyType params) {
        if (params == null) return;
        HashMap<Integer, Float> beautyArray = params.getBeautyArray();
        Iterator<Integer> keys = beautyArray.keySet().iterator();
        while (keys.hasNext()) {
            int id = keys.next();
            // Each saved id is placed into its slot through beautyTypeToIndex; for example, id 12
            // with 0.3 puts 0.3 into slot 8, which professional item 4 reads as 30.
            beautyValues[beautyTypeToIndex(id)] = beautyArray.get(id);
        }
        // Scales the saved 0–1 filter strength to the 0–100 seek bar range, truncating any
        // fraction.
        filterValue = (int) (params.getFilterValue() * 100);
        filterName = params.getFilterName();
    }

    // Maps a stored beauty parameter type to its slot in beautyValues
    private int beautyTypeToIndex(int type) {
        // Inverse of mapBeautyType for the base, professional and adjust tabs. Id 4, base
        // whitening, has no case and reaches slot 0 through the default below.
        switch (type) {
            case 1: return 1;
            case 3: return 2;
            case 5: return 5;
            case 6: return 4;
            case 7: return 6;
            case 8: return 9;
            case 9: return 10;
            case 10: return 3;
            case 11: return 7;
            case 12: return 8;
            case 14: return 11;
        }
        // Every id not listed here, including 4, returns slot 0, the whitening slot.
        return 0;
    }
}
