/*
 * Turns the root view of an inflated layout into its typed data-binding object. A layout resource
 * id is first looked up in layoutIds to get a local id from 1 to 126. getDataBinder() then picks
 * one of three creation methods by blocks of 50, and that method checks the root view's tag string
 * before it builds the matching binding class. getLayoutId() works the other way, from a tag
 * string to a layout resource id, through a HashMap held in InnerLayoutIdLookup. The constants,
 * both static tables and the switch cases must agree, or a layout gets null or an
 * IllegalArgumentException.
 */
package com.tg.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.charm.live.R;
import com.tg.live.binding.AccountLoginBinding;
import com.tg.live.binding.AccountLogoutLayoutBinding;
import com.tg.live.binding.AnchorItemBindingImpl;
import com.tg.live.binding.AvatarItemBindingImpl;
import com.tg.live.binding.BannerBindingImpl;
import com.tg.live.binding.BannerBindingImpl2;
import com.tg.live.binding.BannerLayoutBinding;
import com.tg.live.binding.BeautyFilterBindingImpl;
import com.tg.live.binding.BorderedNameBinding;
import com.tg.live.binding.ButtonDialogBinding;
import com.tg.live.binding.CaptchaBinding;
import com.tg.live.binding.CategoryTabBindingImpl;
import com.tg.live.binding.ChatInputBindingImpl;
import com.tg.live.binding.ChatListItemBinding;
import com.tg.live.binding.ChatMessageBindingImpl;
import com.tg.live.binding.ChatRecommendBindingImpl;
import com.tg.live.binding.CircleHeadBindingImpl;
import com.tg.live.binding.CircleUserItemBinding;
import com.tg.live.binding.ClickImageTextBindingImpl;
import com.tg.live.binding.ClickPhotoViewsBindingImpl;
import com.tg.live.binding.ClickableCardBindingImpl;
import com.tg.live.binding.ClickableItemBindingImpl;
import com.tg.live.binding.ConstraintRecyclerBindingImpl;
import com.tg.live.binding.ConstraintRootBinding;
import com.tg.live.binding.ContainerBindingImpl;
import com.tg.live.binding.ContentDialogBindingImpl;
import com.tg.live.binding.ContentItemBinding;
import com.tg.live.binding.CoverHeadBinding;
import com.tg.live.binding.DialogCoinInputBinding;
import com.tg.live.binding.EditInputBinding;
import com.tg.live.binding.EditPairBinding;
import com.tg.live.binding.EditPhotoBinding;
import com.tg.live.binding.EmojiPanelBindingImpl;
import com.tg.live.binding.FansListBindingImpl;
import com.tg.live.binding.FansListBindingImpl2;
import com.tg.live.binding.FollowCollectBindingImpl;
import com.tg.live.binding.FollowFragmentBinding;
import com.tg.live.binding.FollowItemAltBinding;
import com.tg.live.binding.FollowItemBinding;
import com.tg.live.binding.FollowListBindingImpl;
import com.tg.live.binding.FollowRecomBindingImpl;
import com.tg.live.binding.FrameBinding;
import com.tg.live.binding.FrameContainerBindingImpl;
import com.tg.live.binding.GameAdBinding;
import com.tg.live.binding.GiftAnimationBinding;
import com.tg.live.binding.GiftButtonsBinding;
import com.tg.live.binding.GiftDialogBindingImpl;
import com.tg.live.binding.GiftItemBindingImpl;
import com.tg.live.binding.HeadImageBindingImpl;
import com.tg.live.binding.HotRecBindingImpl;
import com.tg.live.binding.IconLabelBinding;
import com.tg.live.binding.InputBarBinding2;
import com.tg.live.binding.InputBoxBinding;
import com.tg.live.binding.ItemCheckBoxBindingImpl;
import com.tg.live.binding.ItemMoreBindingImpl;
import com.tg.live.binding.LabelBindingImpl;
import com.tg.live.binding.LeftImageInputBinding;
import com.tg.live.binding.LiveRoomBinding2;
import com.tg.live.binding.LiveRoomBinding3;
import com.tg.live.binding.LiveRoomInfoBinding;
import com.tg.live.binding.LiveVideoBinding;
import com.tg.live.binding.LoginBinding;
import com.tg.live.binding.LogoutBindingImpl;
import com.tg.live.binding.LookRecordItemBindingImpl;
import com.tg.live.binding.LotteryBoxBindingImpl;
import com.tg.live.binding.LuckyWinItemBinding2;
import com.tg.live.binding.MainTabBindingImpl;
import com.tg.live.binding.MainTabBindingImpl2;
import com.tg.live.binding.ManagerLayoutBindingImpl;
import com.tg.live.binding.ManagerListBindingImpl;
import com.tg.live.binding.MessageItemBinding;
import com.tg.live.binding.MessageListBinding;
import com.tg.live.binding.MessageUserBinding;
import com.tg.live.binding.MicroUserBindingImpl;
import com.tg.live.binding.MountsDialogBindingImpl;
import com.tg.live.binding.MarqueeTextBindingImpl;
import com.tg.live.binding.OfficialChatItemBinding;
import com.tg.live.binding.PageInfoBinding;
import com.tg.live.binding.PhotoBinding;
import com.tg.live.binding.PhotoItemBinding;
import com.tg.live.binding.PhotoRecyclerBinding;
import com.tg.live.binding.PopularEditBinding;
import com.tg.live.binding.ProfileBinding;
import com.tg.live.binding.QueueBinding;
import com.tg.live.binding.ReceiverBindingImpl;
import com.tg.live.binding.RecyclerBinding;
import com.tg.live.binding.RecyclerManagerBinding;
import com.tg.live.binding.RefreshListBindingImpl;
import com.tg.live.binding.RefreshRecyclerBindingImpl;
import com.tg.live.binding.RoomGiftPanelBindingImpl;
import com.tg.live.binding.RoomHomeItemBinding;
import com.tg.live.binding.RoomInfoBinding;
import com.tg.live.binding.RoomItemBinding;
import com.tg.live.binding.RoomLayoutBindingImpl;
import com.tg.live.binding.RootConstraintBinding;
import com.tg.live.binding.SaleDetailBindingImpl;
import com.tg.live.binding.SeatItemBinding;
import com.tg.live.binding.ShareDialogBinding;
import com.tg.live.binding.SimpleLayoutBinding;
import com.tg.live.binding.SingleTextBinding2;
import com.tg.live.binding.SingleTextBindingImpl;
import com.tg.live.binding.TaskItemBindingImpl;
import com.tg.live.binding.TencentWebViewBinding;
import com.tg.live.binding.TextItemBindingImpl;
import com.tg.live.binding.TextOnlyItemBinding;
import com.tg.live.binding.TextViewBinding;
import com.tg.live.binding.TitleTopicBinding;
import com.tg.live.binding.TabLayoutBinding;
import com.tg.live.binding.UserCardBinding;
import com.tg.live.binding.UserItemBindingImpl;
import com.tg.live.binding.UserLevelBinding;
import com.tg.live.binding.UserNickBinding;
import com.tg.live.binding.UserGradeItemBinding;
import com.tg.live.binding.VideoOverlayBinding;
import com.tg.live.binding.VivoWebBindingImpl;
import com.tg.live.binding.VivoWebBinding2;
import com.tg.live.binding.VoiceOnlineItemBinding;
import com.tg.live.binding.VoiceRoomSettingsBinding;
import com.tg.live.binding.VoiceTalkBindingImpl;
import com.tg.live.binding.VoicePwBinding;
import com.tg.live.binding.WebBindingImpl;
import com.tg.live.binding.WebBinding2;
import com.tg.live.binding.WebDiscountBinding;
import com.tg.live.binding.WebPageBinding;
import com.tg.live.binding.WebViewBinding;
import com.tg.live.binding.WebViewTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids must stay contiguous from 1. Dispatch in getDataBinder() picks the creation method by (id - 1) /
   * 50, so ids 1-50 must be handled in createBindingGroupOne, 51-100 in createBindingGroupTwo and
   * 101-126 in createBindingGroupThree. Renumbering or inserting a layout means moving cases
   * between those methods to match.
   */
  private static final int LAYOUT_ACMEFANS = 1;
  /**
   * No constant may be 0. SparseIntArray.get returns 0 for an absent key, and getDataBinder()
   * reads 0 as a layout this mapper does not know. A layout given the id 0 would therefore never
   * reach a creation method and would always get null.
   */
  private static final int LAYOUT_ACMEFOLLOW = 2;
  /**
   * Each value is a case label in exactly one creation method. A value repeated within one
   * method's switch would not compile. A value repeated across two methods would compile, but
   * dispatch by (id - 1) / 50 would only ever reach one of those two cases.
   */
  private static final int LAYOUT_ACTIVITYACCESS = 3;
  private static final int LAYOUT_ACTIVITYACTV = 4;
  private static final int LAYOUT_ACTIVITYCHAT = 5;
  private static final int LAYOUT_ACTIVITYFORGETPASS = 6;
  private static final int LAYOUT_ACTIVITYPOPULARWORD = 7;
  private static final int LAYOUT_ACTIVITYPRIVACYSETTING = 8;
  private static final int LAYOUT_ACTIVITYROOMBG = 9;
  private static final int LAYOUT_ACTIVITYROOMEDIT = 10;
  private static final int LAYOUT_ACTIVITYROOMMANAGER = 11;
  private static final int LAYOUT_ACTIVITYROOMSETTING = 12;
  private static final int LAYOUT_ACTIVITYSAFEBOX = 13;
  private static final int LAYOUT_ACTIVITYSECONDPASS = 14;
  private static final int LAYOUT_ACTIVITYVOICE = 15;
  private static final int LAYOUT_ACTVLISTLAYOUT = 16;
  private static final int LAYOUT_APPCUSTOMLAYOUT = 17;
  private static final int LAYOUT_APPDFLUCKLYBOX = 18;
  private static final int LAYOUT_APPFASTERMSGDF = 19;
  private static final int LAYOUT_APPMARQUEELAYOUT = 20;
  private static final int LAYOUT_BEAUTYLAYOUT = 21;
  private static final int LAYOUT_BOXVIPLAYOUT = 22;
  private static final int LAYOUT_CHATTXTLAYOUT = 23;
  private static final int LAYOUT_CHATWITHITEM = 24;
  private static final int LAYOUT_DIALOGSPLASHTIPDF = 25;
  private static final int LAYOUT_EMOJIPANELDF = 26;
  private static final int LAYOUT_FOLLOWBOTTOMDIALOG = 27;
  private static final int LAYOUT_FOLLOWLIVEITEM = 28;
  private static final int LAYOUT_FOUNDFRAGMENT = 29;
  private static final int LAYOUT_FRAGMENTACCOUNTLOGOUT = 30;
  private static final int LAYOUT_FRAGMENTFOLLOW = 31;
  private static final int LAYOUT_FRAGMENTLIVEPREVIEW = 32;
  private static final int LAYOUT_FRAGMENTLOGOUTCHECKING = 33;
  private static final int LAYOUT_FRAGMENTROOMDISCOUNT = 34;
  private static final int LAYOUT_FRAGMENTSENDCODE = 35;
  private static final int LAYOUT_FRAGMENTUSERDIALOG = 36;
  private static final int LAYOUT_FRAGMENTVOICEMAIN = 37;
  private static final int LAYOUT_FRAGMENTVOICESORT = 38;
  private static final int LAYOUT_FRAGMENTVOICETALK = 39;
  private static final int LAYOUT_GIFTBANNERLAYOUT = 40;
  private static final int LAYOUT_GIFTDRAWLAYOUT = 41;
  private static final int LAYOUT_GIFTLISTITEM = 42;
  private static final int LAYOUT_GIFTPANELDF = 43;
  private static final int LAYOUT_GIFTPANELMICROITEM = 44;
  private static final int LAYOUT_GIFTRECEIVERDF = 45;
  private static final int LAYOUT_GIFTRECEIVERITEM = 46;
  private static final int LAYOUT_GUESTTIPVIEW = 47;
  private static final int LAYOUT_HEADFRAMWVIEW = 48;
  private static final int LAYOUT_HOMEACTIVITY = 49;
  /**
   * This is the last id of the first block. (50 - 1) / 50 = 0, so home_fragment is still built by
   * createBindingGroupOne. Its case must stay there even though the next constant moves to the
   * second method.
   */
  private static final int LAYOUT_HOMEFRAGMENT = 50;
  /**
   * This is the first id of the second block. (51 - 1) / 50 = 1 sends it to createBindingGroupTwo,
   * and that method's switch opens with this constant as its first case.
   */
  private static final int LAYOUT_HOMEVOICEFRAGMENT = 51;
  private static final int LAYOUT_HOT1V1LISTITEM = 52;
  private static final int LAYOUT_HOTANCHORITEM = 53;
  private static final int LAYOUT_HOTANCHORLAYOUT = 54;
  private static final int LAYOUT_HOTBANNERITEM = 55;
  private static final int LAYOUT_HOTFRAGMENT = 56;
  private static final int LAYOUT_HOTLIVEITEM = 57;
  private static final int LAYOUT_HOTRECANCHORVIEW = 58;
  private static final int LAYOUT_HOTTEXTITEM = 59;
  private static final int LAYOUT_INTERCEPTGIFTTIPFRAGMENT = 60;
  private static final int LAYOUT_ITEMADDPHOTO = 61;
  private static final int LAYOUT_ITEMFOLLOWHEAD = 62;
  private static final int LAYOUT_ITEMFOLLOWVOICE = 63;
  private static final int LAYOUT_ITEMFOOTERVIEW = 64;
  private static final int LAYOUT_ITEMGAMEAD = 65;
  private static final int LAYOUT_ITEMHOMEBIG = 66;
  private static final int LAYOUT_ITEMHOMETEXT = 67;
  private static final int LAYOUT_ITEMHOMEVOICE = 68;
  private static final int LAYOUT_ITEMIMREPLYMESSAGE = 69;
  private static final int LAYOUT_ITEMIMREWARDMESSAGE = 70;
  private static final int LAYOUT_ITEMIMSYSTEMNOTICE = 71;
  private static final int LAYOUT_ITEMMEFANS = 72;
  private static final int LAYOUT_ITEMMEFOLLOW = 73;
  private static final int LAYOUT_ITEMMENORMALLAYOUT = 74;
  private static final int LAYOUT_ITEMMESSAGE = 75;
  /**
   * item_message2 has its own id, 76, one above item_message. They are two separate layouts with
   * two separate cases in createBindingGroupTwo, and neither takes the other's tag.
   */
  private static final int LAYOUT_ITEMMESSAGE2 = 76;
  private static final int LAYOUT_ITEMRANKLEVEL = 77;
  private static final int LAYOUT_ITEMROOMBG = 78;
  private static final int LAYOUT_ITEMSUPERBOX = 79;
  private static final int LAYOUT_ITEMTEXTIMAGE = 80;
  private static final int LAYOUT_ITEMUSEREMPTYLAYOUT = 81;
  private static final int LAYOUT_ITEMVOICEADMIN = 82;
  private static final int LAYOUT_ITEMVOICEQUEUE = 83;
  private static final int LAYOUT_ITEMVOICERECOM = 84;
  private static final int LAYOUT_ITEMWINMULTIPLE = 85;
  private static final int LAYOUT_KIDLAYOUT = 86;
  private static final int LAYOUT_LAYOUTACCOUNTLOGOUT = 87;
  private static final int LAYOUT_LIVEITEMACTION = 88;
  private static final int LAYOUT_LOOKRECORDACTIVITY = 89;
  private static final int LAYOUT_LOOKRECORDITEM = 90;
  private static final int LAYOUT_MENUSORTACTIVITY = 91;
  private static final int LAYOUT_MOREFUNCTIONDF = 92;
  private static final int LAYOUT_MOUNTSDF = 93;
  private static final int LAYOUT_MYCARDACTIVITY = 94;
  private static final int LAYOUT_NETWORKTIPDIALOG = 95;
  private static final int LAYOUT_NEWFOLLOWFRAGMENT = 96;
  private static final int LAYOUT_NOFOLLOWITEM = 97;
  private static final int LAYOUT_OPTIONPLAYDF = 98;
  private static final int LAYOUT_PLAYRTMPVIDEO = 99;
  /**
   * This is the last id of the second block. (100 - 1) / 50 = 1 keeps recharge_df in
   * createBindingGroupTwo, where its case closes the switch.
   */
  private static final int LAYOUT_RECHARGEDF = 100;
  /**
   * (101 - 1) / 50 = 2 moves dispatch to createBindingGroupThree from this id on. The third block
   * runs to 150, and only ids 101 to 126 are used, so 24 more layouts fit before the block is
   * full.
   */
  private static final int LAYOUT_ROOMTASKITEMLAYOUT = 101;
  private static final int LAYOUT_ROOMTASKLAYOUT = 102;
  private static final int LAYOUT_RVGUESTLAYOUT = 103;
  private static final int LAYOUT_RVMANAGERLAYOUT = 104;
  private static final int LAYOUT_SAFEPASSLAYOUT = 105;
  private static final int LAYOUT_SIMPLEINPUTVIEW = 106;
  private static final int LAYOUT_SVGAANIMFRAGMENT = 107;
  private static final int LAYOUT_SVGAANIMFRAGMENTVOICE = 108;
  private static final int LAYOUT_USERAGREEMENTDF = 109;
  private static final int LAYOUT_VIEWANCHORLEVEL = 110;
  private static final int LAYOUT_VIEWCONTACTSERVICE = 111;
  private static final int LAYOUT_VIEWGRADELEVEL = 112;
  private static final int LAYOUT_VIEWGUESTBIND = 113;
  private static final int LAYOUT_VIEWQUICKRECHARGE = 114;
  private static final int LAYOUT_VIEWVOICEINPUT = 115;
  private static final int LAYOUT_VOICEEMPTY = 116;
  private static final int LAYOUT_VOICEINVITEDIALOG = 117;
  private static final int LAYOUT_VOICEMANAGER = 118;
  private static final int LAYOUT_VOICEMOREFUNCTION = 119;
  private static final int LAYOUT_VOICEPASSWORDVERFY = 120;
  private static final int LAYOUT_VOICEPWVIEW = 121;
  private static final int LAYOUT_VOICETALK = 122;
  private static final int LAYOUT_VOICETALKQUEUE = 123;
  /**
   * The ids from 101 up to the highest one all belong to createBindingGroupThree. An id added at
   * the end must get a case there as long as it stays at or below 150.
   */
  private static final int LAYOUT_VOICETOPIC = 124;
  private static final int LAYOUT_WEBWEIXINDF = 125;
  /**
   * This is the highest local id. Adding a layout past 150 would need a fourth creation method,
   * because getDataBinder() only dispatches method indexes 0 to 2.
   */
  private static final int LAYOUT_WINNINGDF = 126;

  /**
   * Maps a layout resource id from R.layout to its local id. The initial capacity of 126 matches
   * the number of puts in the static block below. Lookup is a binary search over the sorted keys,
   * and an absent key reads back as 0, which getDataBinder() relies on to reject unknown layouts.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(126);

  static {
    // Runs once when the class is first initialised, before any getDataBinder() call can read the
    // table. Each put pairs a layout resource with the constant whose case expects the tag
    // "layout/<that layout's name>_0". Pairing a resource with the wrong constant would make every
    // view inflated from it fail that case's tag test and throw.
    layoutIds.put(R.layout.ac_me_fans, LAYOUT_ACMEFANS);
    // The keys are resource ids taken from R.layout, so their int values come from the app's
    // resource table and are not fixed here. Only the pairing of each layout with a local id is
    // set in this block. Putting the same resource twice would overwrite the earlier local id.
    layoutIds.put(R.layout.ac_me_follow, LAYOUT_ACMEFOLLOW);
    layoutIds.put(R.layout.activity_access, LAYOUT_ACTIVITYACCESS);
    layoutIds.put(R.layout.activity_actv, LAYOUT_ACTIVITYACTV);
    layoutIds.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    layoutIds.put(R.layout.activity_forget_pass, LAYOUT_ACTIVITYFORGETPASS);
    layoutIds.put(R.layout.activity_popular_word, LAYOUT_ACTIVITYPOPULARWORD);
    layoutIds.put(R.layout.activity_privacy_setting, LAYOUT_ACTIVITYPRIVACYSETTING);
    layoutIds.put(R.layout.activity_room_bg, LAYOUT_ACTIVITYROOMBG);
    layoutIds.put(R.layout.activity_room_edit, LAYOUT_ACTIVITYROOMEDIT);
    layoutIds.put(R.layout.activity_room_manager, LAYOUT_ACTIVITYROOMMANAGER);
    layoutIds.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
    layoutIds.put(R.layout.activity_safe_box, LAYOUT_ACTIVITYSAFEBOX);
    layoutIds.put(R.layout.activity_second_pass, LAYOUT_ACTIVITYSECONDPASS);
    layoutIds.put(R.layout.activity_voice, LAYOUT_ACTIVITYVOICE);
    layoutIds.put(R.layout.actv_list_layout, LAYOUT_ACTVLISTLAYOUT);
    layoutIds.put(R.layout.app_custom_layout, LAYOUT_APPCUSTOMLAYOUT);
    layoutIds.put(R.layout.app_df_luckly_box, LAYOUT_APPDFLUCKLYBOX);
    layoutIds.put(R.layout.app_faster_msg_df, LAYOUT_APPFASTERMSGDF);
    layoutIds.put(R.layout.app_marquee_layout, LAYOUT_APPMARQUEELAYOUT);
    layoutIds.put(R.layout.beauty_layout, LAYOUT_BEAUTYLAYOUT);
    layoutIds.put(R.layout.box_vip_layout, LAYOUT_BOXVIPLAYOUT);
    layoutIds.put(R.layout.chat_txt_layout, LAYOUT_CHATTXTLAYOUT);
    layoutIds.put(R.layout.chat_with_item, LAYOUT_CHATWITHITEM);
    layoutIds.put(R.layout.dialog_splash_tip_df, LAYOUT_DIALOGSPLASHTIPDF);
    layoutIds.put(R.layout.emoji_panel_df, LAYOUT_EMOJIPANELDF);
    layoutIds.put(R.layout.follow_bottom_dialog, LAYOUT_FOLLOWBOTTOMDIALOG);
    layoutIds.put(R.layout.follow_live_item, LAYOUT_FOLLOWLIVEITEM);
    layoutIds.put(R.layout.found_fragment, LAYOUT_FOUNDFRAGMENT);
    layoutIds.put(R.layout.fragment_account_logout, LAYOUT_FRAGMENTACCOUNTLOGOUT);
    layoutIds.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
    layoutIds.put(R.layout.fragment_live_preview, LAYOUT_FRAGMENTLIVEPREVIEW);
    layoutIds.put(R.layout.fragment_logout_checking, LAYOUT_FRAGMENTLOGOUTCHECKING);
    layoutIds.put(R.layout.fragment_room_discount, LAYOUT_FRAGMENTROOMDISCOUNT);
    layoutIds.put(R.layout.fragment_send_code, LAYOUT_FRAGMENTSENDCODE);
    layoutIds.put(R.layout.fragment_user_dialog, LAYOUT_FRAGMENTUSERDIALOG);
    layoutIds.put(R.layout.fragment_voice_main, LAYOUT_FRAGMENTVOICEMAIN);
    layoutIds.put(R.layout.fragment_voice_sort, LAYOUT_FRAGMENTVOICESORT);
    layoutIds.put(R.layout.fragment_voice_talk, LAYOUT_FRAGMENTVOICETALK);
    layoutIds.put(R.layout.gift_banner_layout, LAYOUT_GIFTBANNERLAYOUT);
    layoutIds.put(R.layout.gift_draw_layout, LAYOUT_GIFTDRAWLAYOUT);
    layoutIds.put(R.layout.gift_list_item, LAYOUT_GIFTLISTITEM);
    layoutIds.put(R.layout.gift_panel_df, LAYOUT_GIFTPANELDF);
    layoutIds.put(R.layout.gift_panel_micro_item, LAYOUT_GIFTPANELMICROITEM);
    layoutIds.put(R.layout.gift_receiver_df, LAYOUT_GIFTRECEIVERDF);
    layoutIds.put(R.layout.gift_receiver_item, LAYOUT_GIFTRECEIVERITEM);
    layoutIds.put(R.layout.guest_tip_view, LAYOUT_GUESTTIPVIEW);
    layoutIds.put(R.layout.head_framw_view, LAYOUT_HEADFRAMWVIEW);
    layoutIds.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    layoutIds.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    // home_fragment above gets 50 and home_voice_fragment gets 51. These two neighbouring entries
    // are therefore served by different creation methods, though nothing in this table shows that
    // split.
    layoutIds.put(R.layout.home_voice_fragment, LAYOUT_HOMEVOICEFRAGMENT);
    layoutIds.put(R.layout.hot_1v1_list_item, LAYOUT_HOT1V1LISTITEM);
    layoutIds.put(R.layout.hot_anchor_item, LAYOUT_HOTANCHORITEM);
    layoutIds.put(R.layout.hot_anchor_layout, LAYOUT_HOTANCHORLAYOUT);
    layoutIds.put(R.layout.hot_banner_item, LAYOUT_HOTBANNERITEM);
    layoutIds.put(R.layout.hot_fragment, LAYOUT_HOTFRAGMENT);
    layoutIds.put(R.layout.hot_live_item, LAYOUT_HOTLIVEITEM);
    layoutIds.put(R.layout.hot_rec_anchor_view, LAYOUT_HOTRECANCHORVIEW);
    layoutIds.put(R.layout.hot_text_item, LAYOUT_HOTTEXTITEM);
    layoutIds.put(R.layout.intercept_gift_tip_fragment, LAYOUT_INTERCEPTGIFTTIPFRAGMENT);
    layoutIds.put(R.layout.item_add_photo, LAYOUT_ITEMADDPHOTO);
    layoutIds.put(R.layout.item_follow_head, LAYOUT_ITEMFOLLOWHEAD);
    layoutIds.put(R.layout.item_follow_voice, LAYOUT_ITEMFOLLOWVOICE);
    layoutIds.put(R.layout.item_footer_view, LAYOUT_ITEMFOOTERVIEW);
    layoutIds.put(R.layout.item_game_ad, LAYOUT_ITEMGAMEAD);
    layoutIds.put(R.layout.item_home_big, LAYOUT_ITEMHOMEBIG);
    layoutIds.put(R.layout.item_home_text, LAYOUT_ITEMHOMETEXT);
    layoutIds.put(R.layout.item_home_voice, LAYOUT_ITEMHOMEVOICE);
    layoutIds.put(R.layout.item_im_reply_message, LAYOUT_ITEMIMREPLYMESSAGE);
    layoutIds.put(R.layout.item_im_reward_message, LAYOUT_ITEMIMREWARDMESSAGE);
    layoutIds.put(R.layout.item_im_system_notice, LAYOUT_ITEMIMSYSTEMNOTICE);
    layoutIds.put(R.layout.item_me_fans, LAYOUT_ITEMMEFANS);
    layoutIds.put(R.layout.item_me_follow, LAYOUT_ITEMMEFOLLOW);
    layoutIds.put(R.layout.item_me_normal_layout, LAYOUT_ITEMMENORMALLAYOUT);
    layoutIds.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    // item_message2 maps to 76 and item_message just above it to 75. The keys differ because they
    // are different R.layout resources, so the second put never overwrites the first.
    layoutIds.put(R.layout.item_message2, LAYOUT_ITEMMESSAGE2);
    layoutIds.put(R.layout.item_rank_level, LAYOUT_ITEMRANKLEVEL);
    layoutIds.put(R.layout.item_room_bg, LAYOUT_ITEMROOMBG);
    layoutIds.put(R.layout.item_super_box, LAYOUT_ITEMSUPERBOX);
    layoutIds.put(R.layout.item_text_image, LAYOUT_ITEMTEXTIMAGE);
    layoutIds.put(R.layout.item_user_empty_layout, LAYOUT_ITEMUSEREMPTYLAYOUT);
    layoutIds.put(R.layout.item_voice_admin, LAYOUT_ITEMVOICEADMIN);
    layoutIds.put(R.layout.item_voice_queue, LAYOUT_ITEMVOICEQUEUE);
    layoutIds.put(R.layout.item_voice_recom, LAYOUT_ITEMVOICERECOM);
    layoutIds.put(R.layout.item_win_multiple, LAYOUT_ITEMWINMULTIPLE);
    layoutIds.put(R.layout.kid_layout, LAYOUT_KIDLAYOUT);
    layoutIds.put(R.layout.layout_account_logout, LAYOUT_LAYOUTACCOUNTLOGOUT);
    layoutIds.put(R.layout.live_item_action, LAYOUT_LIVEITEMACTION);
    layoutIds.put(R.layout.look_record_activity, LAYOUT_LOOKRECORDACTIVITY);
    layoutIds.put(R.layout.look_record_item, LAYOUT_LOOKRECORDITEM);
    layoutIds.put(R.layout.menu_sort_activity, LAYOUT_MENUSORTACTIVITY);
    layoutIds.put(R.layout.more_function_df, LAYOUT_MOREFUNCTIONDF);
    layoutIds.put(R.layout.mounts_df, LAYOUT_MOUNTSDF);
    layoutIds.put(R.layout.my_card_activity, LAYOUT_MYCARDACTIVITY);
    layoutIds.put(R.layout.network_tip_dialog, LAYOUT_NETWORKTIPDIALOG);
    layoutIds.put(R.layout.newfollow_fragment, LAYOUT_NEWFOLLOWFRAGMENT);
    layoutIds.put(R.layout.no_follow_item, LAYOUT_NOFOLLOWITEM);
    layoutIds.put(R.layout.option_play_df, LAYOUT_OPTIONPLAYDF);
    layoutIds.put(R.layout.play_rtmp_video, LAYOUT_PLAYRTMPVIDEO);
    layoutIds.put(R.layout.recharge_df, LAYOUT_RECHARGEDF);
    // From this entry on, every local id is above 100 and is built by createBindingGroupThree.
    layoutIds.put(R.layout.room_task_item_layout, LAYOUT_ROOMTASKITEMLAYOUT);
    layoutIds.put(R.layout.room_task_layout, LAYOUT_ROOMTASKLAYOUT);
    layoutIds.put(R.layout.rv_guest_layout, LAYOUT_RVGUESTLAYOUT);
    layoutIds.put(R.layout.rv_manager_layout, LAYOUT_RVMANAGERLAYOUT);
    layoutIds.put(R.layout.safe_pass_layout, LAYOUT_SAFEPASSLAYOUT);
    layoutIds.put(R.layout.simple_input_view, LAYOUT_SIMPLEINPUTVIEW);
    layoutIds.put(R.layout.svga_anim_fragment, LAYOUT_SVGAANIMFRAGMENT);
    layoutIds.put(R.layout.svga_anim_fragment_voice, LAYOUT_SVGAANIMFRAGMENTVOICE);
    layoutIds.put(R.layout.user_agreement_df, LAYOUT_USERAGREEMENTDF);
    layoutIds.put(R.layout.view_anchor_level, LAYOUT_VIEWANCHORLEVEL);
    layoutIds.put(R.layout.view_contact_service, LAYOUT_VIEWCONTACTSERVICE);
    layoutIds.put(R.layout.view_grade_level, LAYOUT_VIEWGRADELEVEL);
    layoutIds.put(R.layout.view_guest_bind, LAYOUT_VIEWGUESTBIND);
    layoutIds.put(R.layout.view_quick_recharge, LAYOUT_VIEWQUICKRECHARGE);
    layoutIds.put(R.layout.view_voice_input, LAYOUT_VIEWVOICEINPUT);
    layoutIds.put(R.layout.voice_empty, LAYOUT_VOICEEMPTY);
    layoutIds.put(R.layout.voice_invite_dialog, LAYOUT_VOICEINVITEDIALOG);
    layoutIds.put(R.layout.voice_manager, LAYOUT_VOICEMANAGER);
    layoutIds.put(R.layout.voice_more_function, LAYOUT_VOICEMOREFUNCTION);
    layoutIds.put(R.layout.voice_password_verfy, LAYOUT_VOICEPASSWORDVERFY);
    layoutIds.put(R.layout.voice_pw_view, LAYOUT_VOICEPWVIEW);
    layoutIds.put(R.layout.voice_talk, LAYOUT_VOICETALK);
    layoutIds.put(R.layout.voice_talk_queue, LAYOUT_VOICETALKQUEUE);
    layoutIds.put(R.layout.voice_topic, LAYOUT_VOICETOPIC);
    layoutIds.put(R.layout.web_weixin_df, LAYOUT_WEBWEIXINDF);
    // This is the last of 126 puts, the same as the capacity given to layoutIds and the highest
    // local id. A new layout needs a put here, a constant above and a case in the creation method
    // its id selects.
    layoutIds.put(R.layout.winning_df, LAYOUT_WINNINGDF);
  }

  /**
   * Resolves the binding for a single root view. For example, a view inflated from
   * R.layout.voice_talk has local id 122, so (122 - 1) / 50 = 2 selects createBindingGroupThree.
   * There a tag of "layout/voice_talk_0" yields a SeatItemBinding, and any other tag throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not registered in the static block comes back as 0. The following test treats
    // 0 as a layout this mapper cannot bind, and the view is then not inspected at all.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered. For an unknown layout the
      // method returns null even when the view has no tag, instead of raising an exception.
      final Object tag = view.getTag();
      // Without this check a null tag would still fail, but later, inside a creation method, as an
      // IllegalArgumentException ending in "Received: null". Here it fails at once with a
      // RuntimeException that states the tag is absent.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each creation method handles a block of 50 layout ids.
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Local ids run from 1 to 126, so the index is at most (126 - 1) / 50 = 2. Every registered
      // layout therefore matches one of these three tests, and the tests are checked in order 0,
      // 1, 2.
      if (methodIndex == 0) {
        return createBindingGroupOne(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 1) {
        return createBindingGroupTwo(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 2) {
        return createBindingGroupThree(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for any layout resource not in layoutIds. It would also be reached by a local id
    // whose index is above 2, which only an id over 150 could produce.
    return null;
  }

  /**
   * Overload for a layout whose root is given as an array of views. A null or empty array returns
   * null before any lookup. For a registered layout, only the first view's tag is tested, and a
   * null tag there raises a RuntimeException as in the single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload. An unregistered layout reads as 0 and skips the tag
    // check entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] exists here because the null and zero-length arrays already returned above. Only
      // this first element is consulted, whatever the other elements hold.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds bindings for local ids 1 to 50. Every case follows one pattern: compare the root tag
   * with "layout/<layout name>_0", construct the matching binding from component and view, and
   * otherwise throw an IllegalArgumentException naming the layout and the tag received. The string
   * literal is the receiver of equals(), so a tag of any type may arrive, and a non-String tag
   * just compares unequal and takes the throw.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    // Case order inside the switch does not matter, since Java matches on the value. What counts
    // is that each id below 51 has its case in this method and nowhere else.
    switch(localizedLayoutId) {
        // Local id 1 arrives here because (1 - 1) / 50 = 0. The tag is compared by String.equals,
        // so any string with the same characters matches, whichever object holds it.
        case  LAYOUT_ACMEFANS: {
          if("layout/ac_me_fans_0".equals(tag)) {
            return new FansListBindingImpl(component, view);
          }
          // String concatenation turns the tag into text through String.valueOf. A non-String tag
          // therefore appears in the message as its toString() result, and the message says which
          // layout's case rejected it.
          throw new IllegalArgumentException("The tag for ac_me_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMEFOLLOW: {
          if("layout/ac_me_follow_0".equals(tag)) {
            return new FollowCollectBindingImpl(component, view);
          }
          // Suppose getDataBinder() is passed R.layout.ac_me_follow with a view whose tag is
          // "layout/ac_me_fans_0". The lookup leads here, the test fails, and the message reads
          // "The tag for ac_me_follow is invalid. Received: layout/ac_me_fans_0", which shows the
          // view and layout id disagree.
          throw new IllegalArgumentException("The tag for ac_me_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCESS: {
          if("layout/activity_access_0".equals(tag)) {
            // activity_access is served by DialogCoinInputBinding. Binding class names here do not
            // echo layout names, so a layout's binding is found through this switch and not by
            // guessing from the class name.
            return new DialogCoinInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_access is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTV: {
          if("layout/activity_actv_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_actv is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if("layout/activity_chat_0".equals(tag)) {
            // activity_chat builds InputBarBinding2. The constructor gets the same component and
            // view as every other case, and the tag check above is the only gate before
            // construction.
            return new InputBarBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASS: {
          if("layout/activity_forget_pass_0".equals(tag)) {
            return new LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOPULARWORD: {
          if("layout/activity_popular_word_0".equals(tag)) {
            return new PopularEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_popular_word is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSETTING: {
          if("layout/activity_privacy_setting_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMBG: {
          if("layout/activity_room_bg_0".equals(tag)) {
            // activity_room_bg builds PhotoRecyclerBinding, while item_room_bg (local id 78)
            // builds BorderedNameBinding. The names are close, but the tags and classes differ, so
            // each case accepts only its own layout's view.
            return new PhotoRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMEDIT: {
          if("layout/activity_room_edit_0".equals(tag)) {
            return new EditPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMMANAGER: {
          if("layout/activity_room_manager_0".equals(tag)) {
            return new RecyclerManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROOMSETTING: {
          if("layout/activity_room_setting_0".equals(tag)) {
            return new VoiceRoomSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSAFEBOX: {
          if("layout/activity_safe_box_0".equals(tag)) {
            return new RoomInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_safe_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECONDPASS: {
          if("layout/activity_second_pass_0".equals(tag)) {
            // InputBoxBinding is also built for safe_pass_layout (local id 105) in
            // createBindingGroupThree. The same class is thus reached from two layouts, through
            // two tags and two creation methods.
            return new InputBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second_pass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICE: {
          if("layout/activity_voice_0".equals(tag)) {
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVLISTLAYOUT: {
          if("layout/actv_list_layout_0".equals(tag)) {
            return new AvatarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actv_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPCUSTOMLAYOUT: {
          if("layout/app_custom_layout_0".equals(tag)) {
            // app_custom_layout builds WebBindingImpl. WebBinding2, a different class, serves
            // local id 125 in createBindingGroupThree, so the two cases cannot swap classes
            // without building the wrong binding for a view.
            return new WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_custom_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_APPDFLUCKLYBOX: {
          if("layout/app_df_luckly_box_0".equals(tag)) {
            return new VivoWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_df_luckly_box is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFASTERMSGDF: {
          if("layout/app_faster_msg_df_0".equals(tag)) {
            return new LabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_faster_msg_df is invalid. Received: " + tag);
        }
        case  LAYOUT_APPMARQUEELAYOUT: {
          if("layout/app_marquee_layout_0".equals(tag)) {
            return new MarqueeTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_marquee_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BEAUTYLAYOUT: {
          if("layout/beauty_layout_0".equals(tag)) {
            return new BeautyFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOXVIPLAYOUT: {
          if("layout/box_vip_layout_0".equals(tag)) {
            return new SaleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for box_vip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTXTLAYOUT: {
          if("layout/chat_txt_layout_0".equals(tag)) {
            // chat_txt_layout builds SingleTextBindingImpl, and item_footer_view (local id 64)
            // builds the separate class SingleTextBinding2. Each tag selects exactly one of them.
            return new SingleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_txt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATWITHITEM: {
          if("layout/chat_with_item_0".equals(tag)) {
            return new ChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_with_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPLASHTIPDF: {
          if("layout/dialog_splash_tip_df_0".equals(tag)) {
            return new ContentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_splash_tip_df is invalid. Received: " + tag);
        }
        case  LAYOUT_EMOJIPANELDF: {
          if("layout/emoji_panel_df_0".equals(tag)) {
            return new EmojiPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for emoji_panel_df is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWBOTTOMDIALOG: {
          if("layout/follow_bottom_dialog_0".equals(tag)) {
            return new UserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follow_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWLIVEITEM: {
          if("layout/follow_live_item_0".equals(tag)) {
            return new FollowRecomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follow_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOUNDFRAGMENT: {
          if("layout/found_fragment_0".equals(tag)) {
            // found_fragment builds MainTabBindingImpl, while home_activity (local id 49) builds
            // MainTabBindingImpl2. These are two different classes, each tied to its own tag.
            return new MainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for found_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTLOGOUT: {
          if("layout/fragment_account_logout_0".equals(tag)) {
            // fragment_account_logout builds LogoutBindingImpl. layout_account_logout (local id
            // 87) is a different layout and builds AccountLogoutLayoutBinding in
            // createBindingGroupTwo.
            return new LogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOW: {
          if("layout/fragment_follow_0".equals(tag)) {
            // fragment_follow builds FollowFragmentBinding. newfollow_fragment (local id 96) uses
            // FollowListBindingImpl in createBindingGroupTwo, and its tag is distinct from this
            // one.
            return new FollowFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEPREVIEW: {
          if("layout/fragment_live_preview_0".equals(tag)) {
            return new ShareDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGOUTCHECKING: {
          if("layout/fragment_logout_checking_0".equals(tag)) {
            return new SimpleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logout_checking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMDISCOUNT: {
          if("layout/fragment_room_discount_0".equals(tag)) {
            return new WebDiscountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDCODE: {
          if("layout/fragment_send_code_0".equals(tag)) {
            return new CaptchaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERDIALOG: {
          if("layout/fragment_user_dialog_0".equals(tag)) {
            return new UserCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEMAIN: {
          if("layout/fragment_voice_main_0".equals(tag)) {
            // fragment_voice_main builds LiveRoomBinding2. play_rtmp_video (local id 99) builds
            // LiveRoomBinding3, a separate class chosen by a separate tag.
            return new LiveRoomBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICESORT: {
          if("layout/fragment_voice_sort_0".equals(tag)) {
            return new RefreshRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICETALK: {
          if("layout/fragment_voice_talk_0".equals(tag)) {
            return new ConstraintRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTBANNERLAYOUT: {
          if("layout/gift_banner_layout_0".equals(tag)) {
            // gift_banner_layout builds BannerBindingImpl. home_voice_fragment (local id 51)
            // builds the separate class BannerBindingImpl2, and only the tag decides which one a
            // view receives.
            return new BannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_banner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTDRAWLAYOUT: {
          if("layout/gift_draw_layout_0".equals(tag)) {
            return new RoomGiftPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_draw_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTLISTITEM: {
          if("layout/gift_list_item_0".equals(tag)) {
            return new GiftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTPANELDF: {
          if("layout/gift_panel_df_0".equals(tag)) {
            // gift_panel_df builds GiftDialogBindingImpl. gift_list_item (local id 42, just above)
            // builds GiftItemBindingImpl, so the two gift layouts get different bindings.
            return new GiftDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_panel_df is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTPANELMICROITEM: {
          if("layout/gift_panel_micro_item_0".equals(tag)) {
            return new MicroUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_panel_micro_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTRECEIVERDF: {
          if("layout/gift_receiver_df_0".equals(tag)) {
            return new ReceiverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_receiver_df is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTRECEIVERITEM: {
          if("layout/gift_receiver_item_0".equals(tag)) {
            return new ItemCheckBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_receiver_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GUESTTIPVIEW: {
          if("layout/guest_tip_view_0".equals(tag)) {
            return new ItemMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guest_tip_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADFRAMWVIEW: {
          if("layout/head_framw_view_0".equals(tag)) {
            return new HeadImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for head_framw_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITY: {
          if("layout/home_activity_0".equals(tag)) {
            // Local id 49. (49 - 1) / 50 = 0 keeps home_activity in this method, next to the block
            // boundary.
            return new MainTabBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            // Local id 50 is the last case this method holds, since (50 - 1) / 50 = 0. Any case
            // added after it belongs in createBindingGroupTwo.
            return new CategoryTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
    }
    // Reached only if a local id outside 1-50 is passed in. The dispatch in getDataBinder() never does this
    // while the group boundaries hold.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 100, the block with index 1. It uses the same tag test and
   * exception pattern as createBindingGroupOne and also returns null for an id with no case.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
        // For example, R.layout.home_voice_fragment maps to 51, and (51 - 1) / 50 = 1 dispatches
        // here. The tag "layout/home_voice_fragment_0" gives BannerBindingImpl2, and any other tag
        // throws, even the near match "layout/home_fragment_0".
        case  LAYOUT_HOMEVOICEFRAGMENT: {
          if("layout/home_voice_fragment_0".equals(tag)) {
            return new BannerBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for home_voice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOT1V1LISTITEM: {
          // The tag literal keeps every character of the layout name, including the digits in
          // hot_1v1_list_item. A tag that differs in any character fails this test.
          if("layout/hot_1v1_list_item_0".equals(tag)) {
            return new AnchorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_1v1_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTANCHORITEM: {
          if("layout/hot_anchor_item_0".equals(tag)) {
            return new HotRecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_anchor_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTANCHORLAYOUT: {
          if("layout/hot_anchor_layout_0".equals(tag)) {
            // hot_anchor_layout builds LiveVideoBinding, and hot_anchor_item just above builds
            // HotRecBindingImpl. The two layouts share a prefix but have separate tags and
            // classes.
            return new LiveVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_anchor_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTBANNERITEM: {
          if("layout/hot_banner_item_0".equals(tag)) {
            return new BannerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTFRAGMENT: {
          if("layout/hot_fragment_0".equals(tag)) {
            return new TabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTLIVEITEM: {
          if("layout/hot_live_item_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTRECANCHORVIEW: {
          if("layout/hot_rec_anchor_view_0".equals(tag)) {
            return new VideoOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_rec_anchor_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOTTEXTITEM: {
          if("layout/hot_text_item_0".equals(tag)) {
            return new IconLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERCEPTGIFTTIPFRAGMENT: {
          if("layout/intercept_gift_tip_fragment_0".equals(tag)) {
            return new GiftButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for intercept_gift_tip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDPHOTO: {
          if("layout/item_add_photo_0".equals(tag)) {
            return new PhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWHEAD: {
          if("layout/item_follow_head_0".equals(tag)) {
            return new CoverHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWVOICE: {
          if("layout/item_follow_voice_0".equals(tag)) {
            return new LiveRoomInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERVIEW: {
          if("layout/item_footer_view_0".equals(tag)) {
            return new SingleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEAD: {
          if("layout/item_game_ad_0".equals(tag)) {
            return new GameAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEBIG: {
          if("layout/item_home_big_0".equals(tag)) {
            // item_home_big builds RoomHomeItemBinding. The two following cases, item_home_text
            // and item_home_voice, build ContentItemBinding and VoiceOnlineItemBinding, so the
            // three home item layouts have three different bindings.
            return new RoomHomeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMETEXT: {
          if("layout/item_home_text_0".equals(tag)) {
            return new ContentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEVOICE: {
          if("layout/item_home_voice_0".equals(tag)) {
            return new VoiceOnlineItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMREPLYMESSAGE: {
          if("layout/item_im_reply_message_0".equals(tag)) {
            return new ChatListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_im_reply_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMREWARDMESSAGE: {
          if("layout/item_im_reward_message_0".equals(tag)) {
            return new OfficialChatItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_im_reward_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMSYSTEMNOTICE: {
          if("layout/item_im_system_notice_0".equals(tag)) {
            return new MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_im_system_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEFANS: {
          if("layout/item_me_fans_0".equals(tag)) {
            // item_me_fans builds FollowItemBinding, and item_me_follow (local id 73) builds
            // FollowItemAltBinding. A view from one layout passed with the other's layout id
            // throws here.
            return new FollowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEFOLLOW: {
          if("layout/item_me_follow_0".equals(tag)) {
            return new FollowItemAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMENORMALLAYOUT: {
          if("layout/item_me_normal_layout_0".equals(tag)) {
            return new PageInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_me_normal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if("layout/item_message_0".equals(tag)) {
            return new MessageListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE2: {
          // The 2 belongs to the layout name, and _0 follows it, so "layout/item_message2_0" and
          // "layout/item_message_0" are different strings. Each case accepts only its own tag.
          if("layout/item_message2_0".equals(tag)) {
            return new MessageUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKLEVEL: {
          if("layout/item_rank_level_0".equals(tag)) {
            return new UserNickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rank_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMBG: {
          if("layout/item_room_bg_0".equals(tag)) {
            return new BorderedNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPERBOX: {
          if("layout/item_super_box_0".equals(tag)) {
            return new ButtonDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_super_box is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTIMAGE: {
          if("layout/item_text_image_0".equals(tag)) {
            return new ManagerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_text_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSEREMPTYLAYOUT: {
          if("layout/item_user_empty_layout_0".equals(tag)) {
            return new ConstraintRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEADMIN: {
          if("layout/item_voice_admin_0".equals(tag)) {
            return new CircleUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_admin is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEQUEUE: {
          if("layout/item_voice_queue_0".equals(tag)) {
            return new UserGradeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_queue is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICERECOM: {
          if("layout/item_voice_recom_0".equals(tag)) {
            // item_voice_recom builds RoomItemBinding. Like the other cases, the binding is
            // constructed only after the tag test passes, so no object is created for a rejected
            // view.
            return new RoomItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_recom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWINMULTIPLE: {
          if("layout/item_win_multiple_0".equals(tag)) {
            return new LuckyWinItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_win_multiple is invalid. Received: " + tag);
        }
        case  LAYOUT_KIDLAYOUT: {
          if("layout/kid_layout_0".equals(tag)) {
            return new WebPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for kid_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACCOUNTLOGOUT: {
          if("layout/layout_account_logout_0".equals(tag)) {
            return new AccountLogoutLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_account_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEITEMACTION: {
          if("layout/live_item_action_0".equals(tag)) {
            return new TextOnlyItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_LOOKRECORDACTIVITY: {
          if("layout/look_record_activity_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for look_record_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOOKRECORDITEM: {
          if("layout/look_record_item_0".equals(tag)) {
            return new LookRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for look_record_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUSORTACTIVITY: {
          if("layout/menu_sort_activity_0".equals(tag)) {
            return new FrameContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_sort_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREFUNCTIONDF: {
          if("layout/more_function_df_0".equals(tag)) {
            return new ClickableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_function_df is invalid. Received: " + tag);
        }
        case  LAYOUT_MOUNTSDF: {
          if("layout/mounts_df_0".equals(tag)) {
            return new MountsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mounts_df is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCARDACTIVITY: {
          if("layout/my_card_activity_0".equals(tag)) {
            // my_card_activity builds FansListBindingImpl2. ac_me_fans (local id 1) builds
            // FansListBindingImpl, a different class in createBindingGroupOne.
            return new FansListBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for my_card_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKTIPDIALOG: {
          if("layout/network_tip_dialog_0".equals(tag)) {
            return new ClickableCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_tip_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWFOLLOWFRAGMENT: {
          if("layout/newfollow_fragment_0".equals(tag)) {
            return new FollowListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newfollow_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOFOLLOWITEM: {
          if("layout/no_follow_item_0".equals(tag)) {
            return new PhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for no_follow_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONPLAYDF: {
          if("layout/option_play_df_0".equals(tag)) {
            return new ClickImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for option_play_df is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYRTMPVIDEO: {
          if("layout/play_rtmp_video_0".equals(tag)) {
            return new LiveRoomBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for play_rtmp_video is invalid. Received: " + tag);
        }
        case  LAYOUT_RECHARGEDF: {
          // Local id 100 is the last case of this block, since (100 - 1) / 50 = 1. Ids from 101 on
          // belong to createBindingGroupThree.
          if("layout/recharge_df_0".equals(tag)) {
            return new ClickPhotoViewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recharge_df is invalid. Received: " + tag);
        }
    }
    // Every id from 51 to 100 has a case above. This line therefore answers only a call that
    // passes an id from another block.
    return null;
  }

  /**
   * Builds bindings for local ids 101 to 126. The block has room for ids up to 150, but only 26
   * cases exist. An id from 127 to 150 would fall through to the null at the end.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // (101 - 1) / 50 = 2 brings local id 101 here, the first id of the third block.
        case  LAYOUT_ROOMTASKITEMLAYOUT: {
          if("layout/room_task_item_layout_0".equals(tag)) {
            return new TaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_task_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMTASKLAYOUT: {
          if("layout/room_task_layout_0".equals(tag)) {
            return new RoomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for room_task_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RVGUESTLAYOUT: {
          if("layout/rv_guest_layout_0".equals(tag)) {
            return new VoiceTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_guest_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMANAGERLAYOUT: {
          if("layout/rv_manager_layout_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_manager_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFEPASSLAYOUT: {
          if("layout/safe_pass_layout_0".equals(tag)) {
            // This is the same binding class as activity_second_pass (local id 14) in
            // createBindingGroupOne. Here the tag "layout/safe_pass_layout_0" is what tells the
            // two layouts apart.
            return new InputBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_pass_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEINPUTVIEW: {
          if("layout/simple_input_view_0".equals(tag)) {
            return new LeftImageInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_input_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SVGAANIMFRAGMENT: {
          if("layout/svga_anim_fragment_0".equals(tag)) {
            return new GiftAnimationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for svga_anim_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SVGAANIMFRAGMENTVOICE: {
          if("layout/svga_anim_fragment_voice_0".equals(tag)) {
            // svga_anim_fragment_voice is a separate layout from svga_anim_fragment just above. It
            // has its own tag and builds RootConstraintBinding instead of GiftAnimationBinding.
            return new RootConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for svga_anim_fragment_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAGREEMENTDF: {
          if("layout/user_agreement_df_0".equals(tag)) {
            return new WebViewTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_agreement_df is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWANCHORLEVEL: {
          if("layout/view_anchor_level_0".equals(tag)) {
            return new TextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_anchor_level is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONTACTSERVICE: {
          if("layout/view_contact_service_0".equals(tag)) {
            return new TencentWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_contact_service is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGRADELEVEL: {
          if("layout/view_grade_level_0".equals(tag)) {
            return new UserLevelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_grade_level is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGUESTBIND: {
          if("layout/view_guest_bind_0".equals(tag)) {
            return new AccountLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_guest_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWQUICKRECHARGE: {
          if("layout/view_quick_recharge_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_quick_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVOICEINPUT: {
          if("layout/view_voice_input_0".equals(tag)) {
            return new ChatInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_voice_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEEMPTY: {
          if("layout/voice_empty_0".equals(tag)) {
            return new ChatRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEINVITEDIALOG: {
          if("layout/voice_invite_dialog_0".equals(tag)) {
            return new CircleHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_invite_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEMANAGER: {
          if("layout/voice_manager_0".equals(tag)) {
            return new ManagerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEMOREFUNCTION: {
          if("layout/voice_more_function_0".equals(tag)) {
            return new LotteryBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_more_function is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEPASSWORDVERFY: {
          if("layout/voice_password_verfy_0".equals(tag)) {
            // voice_password_verfy builds VoicePwBinding, while voice_pw_view just below builds
            // EditInputBinding. The tags, not the class names, decide which class is built.
            return new VoicePwBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_password_verfy is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEPWVIEW: {
          if("layout/voice_pw_view_0".equals(tag)) {
            return new EditInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_pw_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICETALK: {
          if("layout/voice_talk_0".equals(tag)) {
            return new SeatItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICETALKQUEUE: {
          if("layout/voice_talk_queue_0".equals(tag)) {
            // voice_talk_queue builds QueueBinding, and voice_talk above builds SeatItemBinding.
            // "layout/voice_talk_0" does not equal "layout/voice_talk_queue_0", so neither tag
            // passes the other's test.
            return new QueueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_talk_queue is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICETOPIC: {
          if("layout/voice_topic_0".equals(tag)) {
            return new TitleTopicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_topic is invalid. Received: " + tag);
        }
        case  LAYOUT_WEBWEIXINDF: {
          if("layout/web_weixin_df_0".equals(tag)) {
            return new WebBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for web_weixin_df is invalid. Received: " + tag);
        }
        case  LAYOUT_WINNINGDF: {
          if("layout/winning_df_0".equals(tag)) {
            // Local id 126 is the highest, since (126 - 1) / 50 = 2. This case closes the set of
            // layouts this mapper can build.
            return new VivoWebBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for winning_df is invalid. Received: " + tag);
        }
    }
    // No registered layout reaches this line, because every id from 101 to 126 has a case above.
    return null;
  }

  /**
   * Gives the layout resource id for a root tag of the form "layout/<layout name>_0", or 0 for a
   * tag this mapper does not know. DataBindingUtil.bind uses it for a view inflated without the
   * mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched. Without this check the lookup
    // table would be built just to answer a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initialiser. The
    // 126-entry map is therefore built on the first non-null call, not when DataBinderMapperImpl
    // loads, and the JVM runs that initialiser once even when calls arrive on several threads.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gets null from the map, and this line turns it into 0; unboxing a null
    // Integer directly would throw NullPointerException. For example, "layout/voice_topic_0"
    // returns R.layout.voice_topic, while "layout/voice_topic_1" returns 0.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The bindings number their variables by plain ids and the app has no BR class naming them (the
   * same id stands for different variables in different bindings), so no id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every id, whether known to a binding or not, maps to null.
    return null;
  }

  /**
   * Each call creates a new list holding a new base-adapters mapper from the androidx library. Two
   * calls therefore return two distinct mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the tag-to-layout table, read only by getLayoutId(). Keeping the table in a nested
   * class delays building its HashMap until the first lookup, while layoutIds in the outer class
   * is filled as soon as the outer class initialises. Its keys are the same "layout/<name>_0"
   * strings the creation methods compare against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps each root tag to its R.layout id and holds one entry per layout registered in
     * layoutIds. It is written only in the static block, so every later read sees the same fixed
     * set of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(126);

    static {
      // Each key must equal, character for character, the literal tested by its layout's case. A
      // key that differed in one character would make getLayoutId() return 0 for a tag that
      // getDataBinder() accepts.
      sKeys.put("layout/ac_me_fans_0", R.layout.ac_me_fans);
      sKeys.put("layout/ac_me_follow_0", R.layout.ac_me_follow);
      sKeys.put("layout/activity_access_0", R.layout.activity_access);
      sKeys.put("layout/activity_actv_0", R.layout.activity_actv);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_forget_pass_0", R.layout.activity_forget_pass);
      sKeys.put("layout/activity_popular_word_0", R.layout.activity_popular_word);
      sKeys.put("layout/activity_privacy_setting_0", R.layout.activity_privacy_setting);
      sKeys.put("layout/activity_room_bg_0", R.layout.activity_room_bg);
      sKeys.put("layout/activity_room_edit_0", R.layout.activity_room_edit);
      sKeys.put("layout/activity_room_manager_0", R.layout.activity_room_manager);
      sKeys.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
      sKeys.put("layout/activity_safe_box_0", R.layout.activity_safe_box);
      sKeys.put("layout/activity_second_pass_0", R.layout.activity_second_pass);
      sKeys.put("layout/activity_voice_0", R.layout.activity_voice);
      sKeys.put("layout/actv_list_layout_0", R.layout.actv_list_layout);
      sKeys.put("layout/app_custom_layout_0", R.layout.app_custom_layout);
      sKeys.put("layout/app_df_luckly_box_0", R.layout.app_df_luckly_box);
      sKeys.put("layout/app_faster_msg_df_0", R.layout.app_faster_msg_df);
      sKeys.put("layout/app_marquee_layout_0", R.layout.app_marquee_layout);
      sKeys.put("layout/beauty_layout_0", R.layout.beauty_layout);
      sKeys.put("layout/box_vip_layout_0", R.layout.box_vip_layout);
      sKeys.put("layout/chat_txt_layout_0", R.layout.chat_txt_layout);
      sKeys.put("layout/chat_with_item_0", R.layout.chat_with_item);
      sKeys.put("layout/dialog_splash_tip_df_0", R.layout.dialog_splash_tip_df);
      sKeys.put("layout/emoji_panel_df_0", R.layout.emoji_panel_df);
      sKeys.put("layout/follow_bottom_dialog_0", R.layout.follow_bottom_dialog);
      sKeys.put("layout/follow_live_item_0", R.layout.follow_live_item);
      sKeys.put("layout/found_fragment_0", R.layout.found_fragment);
      sKeys.put("layout/fragment_account_logout_0", R.layout.fragment_account_logout);
      sKeys.put("layout/fragment_follow_0", R.layout.fragment_follow);
      sKeys.put("layout/fragment_live_preview_0", R.layout.fragment_live_preview);
      sKeys.put("layout/fragment_logout_checking_0", R.layout.fragment_logout_checking);
      sKeys.put("layout/fragment_room_discount_0", R.layout.fragment_room_discount);
      sKeys.put("layout/fragment_send_code_0", R.layout.fragment_send_code);
      sKeys.put("layout/fragment_user_dialog_0", R.layout.fragment_user_dialog);
      sKeys.put("layout/fragment_voice_main_0", R.layout.fragment_voice_main);
      sKeys.put("layout/fragment_voice_sort_0", R.layout.fragment_voice_sort);
      sKeys.put("layout/fragment_voice_talk_0", R.layout.fragment_voice_talk);
      sKeys.put("layout/gift_banner_layout_0", R.layout.gift_banner_layout);
      sKeys.put("layout/gift_draw_layout_0", R.layout.gift_draw_layout);
      sKeys.put("layout/gift_list_item_0", R.layout.gift_list_item);
      sKeys.put("layout/gift_panel_df_0", R.layout.gift_panel_df);
      sKeys.put("layout/gift_panel_micro_item_0", R.layout.gift_panel_micro_item);
      sKeys.put("layout/gift_receiver_df_0", R.layout.gift_receiver_df);
      sKeys.put("layout/gift_receiver_item_0", R.layout.gift_receiver_item);
      sKeys.put("layout/guest_tip_view_0", R.layout.guest_tip_view);
      sKeys.put("layout/head_framw_view_0", R.layout.head_framw_view);
      sKeys.put("layout/home_activity_0", R.layout.home_activity);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      // From here on, the entries belong to layouts with local ids of 51 and above. The order of
      // puts has no effect on a HashMap, which finds entries by key alone, and it has no bearing
      // on which creation method builds a layout.
      sKeys.put("layout/home_voice_fragment_0", R.layout.home_voice_fragment);
      sKeys.put("layout/hot_1v1_list_item_0", R.layout.hot_1v1_list_item);
      sKeys.put("layout/hot_anchor_item_0", R.layout.hot_anchor_item);
      sKeys.put("layout/hot_anchor_layout_0", R.layout.hot_anchor_layout);
      sKeys.put("layout/hot_banner_item_0", R.layout.hot_banner_item);
      sKeys.put("layout/hot_fragment_0", R.layout.hot_fragment);
      sKeys.put("layout/hot_live_item_0", R.layout.hot_live_item);
      sKeys.put("layout/hot_rec_anchor_view_0", R.layout.hot_rec_anchor_view);
      sKeys.put("layout/hot_text_item_0", R.layout.hot_text_item);
      sKeys.put("layout/intercept_gift_tip_fragment_0", R.layout.intercept_gift_tip_fragment);
      sKeys.put("layout/item_add_photo_0", R.layout.item_add_photo);
      sKeys.put("layout/item_follow_head_0", R.layout.item_follow_head);
      sKeys.put("layout/item_follow_voice_0", R.layout.item_follow_voice);
      sKeys.put("layout/item_footer_view_0", R.layout.item_footer_view);
      sKeys.put("layout/item_game_ad_0", R.layout.item_game_ad);
      sKeys.put("layout/item_home_big_0", R.layout.item_home_big);
      sKeys.put("layout/item_home_text_0", R.layout.item_home_text);
      sKeys.put("layout/item_home_voice_0", R.layout.item_home_voice);
      sKeys.put("layout/item_im_reply_message_0", R.layout.item_im_reply_message);
      sKeys.put("layout/item_im_reward_message_0", R.layout.item_im_reward_message);
      sKeys.put("layout/item_im_system_notice_0", R.layout.item_im_system_notice);
      sKeys.put("layout/item_me_fans_0", R.layout.item_me_fans);
      sKeys.put("layout/item_me_follow_0", R.layout.item_me_follow);
      sKeys.put("layout/item_me_normal_layout_0", R.layout.item_me_normal_layout);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      // "layout/item_message2_0" and "layout/item_message_0" are separate keys. HashMap compares
      // whole strings, so neither entry replaces the other.
      sKeys.put("layout/item_message2_0", R.layout.item_message2);
      sKeys.put("layout/item_rank_level_0", R.layout.item_rank_level);
      sKeys.put("layout/item_room_bg_0", R.layout.item_room_bg);
      sKeys.put("layout/item_super_box_0", R.layout.item_super_box);
      sKeys.put("layout/item_text_image_0", R.layout.item_text_image);
      sKeys.put("layout/item_user_empty_layout_0", R.layout.item_user_empty_layout);
      sKeys.put("layout/item_voice_admin_0", R.layout.item_voice_admin);
      sKeys.put("layout/item_voice_queue_0", R.layout.item_voice_queue);
      sKeys.put("layout/item_voice_recom_0", R.layout.item_voice_recom);
      sKeys.put("layout/item_win_multiple_0", R.layout.item_win_multiple);
      sKeys.put("layout/kid_layout_0", R.layout.kid_layout);
      sKeys.put("layout/layout_account_logout_0", R.layout.layout_account_logout);
      sKeys.put("layout/live_item_action_0", R.layout.live_item_action);
      sKeys.put("layout/look_record_activity_0", R.layout.look_record_activity);
      sKeys.put("layout/look_record_item_0", R.layout.look_record_item);
      sKeys.put("layout/menu_sort_activity_0", R.layout.menu_sort_activity);
      sKeys.put("layout/more_function_df_0", R.layout.more_function_df);
      sKeys.put("layout/mounts_df_0", R.layout.mounts_df);
      sKeys.put("layout/my_card_activity_0", R.layout.my_card_activity);
      sKeys.put("layout/network_tip_dialog_0", R.layout.network_tip_dialog);
      sKeys.put("layout/newfollow_fragment_0", R.layout.newfollow_fragment);
      sKeys.put("layout/no_follow_item_0", R.layout.no_follow_item);
      sKeys.put("layout/option_play_df_0", R.layout.option_play_df);
      sKeys.put("layout/play_rtmp_video_0", R.layout.play_rtmp_video);
      sKeys.put("layout/recharge_df_0", R.layout.recharge_df);
      // These entries are for layouts whose local ids fall in the third block. A tag here still
      // resolves to a plain R.layout id, and the block split matters only inside getDataBinder().
      sKeys.put("layout/room_task_item_layout_0", R.layout.room_task_item_layout);
      sKeys.put("layout/room_task_layout_0", R.layout.room_task_layout);
      sKeys.put("layout/rv_guest_layout_0", R.layout.rv_guest_layout);
      sKeys.put("layout/rv_manager_layout_0", R.layout.rv_manager_layout);
      sKeys.put("layout/safe_pass_layout_0", R.layout.safe_pass_layout);
      sKeys.put("layout/simple_input_view_0", R.layout.simple_input_view);
      sKeys.put("layout/svga_anim_fragment_0", R.layout.svga_anim_fragment);
      sKeys.put("layout/svga_anim_fragment_voice_0", R.layout.svga_anim_fragment_voice);
      sKeys.put("layout/user_agreement_df_0", R.layout.user_agreement_df);
      sKeys.put("layout/view_anchor_level_0", R.layout.view_anchor_level);
      sKeys.put("layout/view_contact_service_0", R.layout.view_contact_service);
      sKeys.put("layout/view_grade_level_0", R.layout.view_grade_level);
      sKeys.put("layout/view_guest_bind_0", R.layout.view_guest_bind);
      sKeys.put("layout/view_quick_recharge_0", R.layout.view_quick_recharge);
      sKeys.put("layout/view_voice_input_0", R.layout.view_voice_input);
      sKeys.put("layout/voice_empty_0", R.layout.voice_empty);
      sKeys.put("layout/voice_invite_dialog_0", R.layout.voice_invite_dialog);
      sKeys.put("layout/voice_manager_0", R.layout.voice_manager);
      sKeys.put("layout/voice_more_function_0", R.layout.voice_more_function);
      sKeys.put("layout/voice_password_verfy_0", R.layout.voice_password_verfy);
      sKeys.put("layout/voice_pw_view_0", R.layout.voice_pw_view);
      sKeys.put("layout/voice_talk_0", R.layout.voice_talk);
      sKeys.put("layout/voice_talk_queue_0", R.layout.voice_talk_queue);
      sKeys.put("layout/voice_topic_0", R.layout.voice_topic);
      sKeys.put("layout/web_weixin_df_0", R.layout.web_weixin_df);
      // This is the last of 126 puts, the same count as the puts into layoutIds, so each layout
      // listed there also has a tag entry here. A new layout needs one put in each table to
      // resolve in both directions.
      sKeys.put("layout/winning_df_0", R.layout.winning_df);
    }
  }
}
