/*
 * Supplies EventBus with a ready-made table of the onEvent handlers each subscriber class has, so
 * the bus can read them from a map instead of scanning each class by reflection. A static
 * initializer builds one SimpleSubscriberInfo per subscriber class and passes it to register,
 * which stores it in a static map keyed by that class. getSubscriberInfo is the lookup EventBus
 * calls with a class while registering a subscriber, and it answers from that map or with null.
 * The map is filled once when the class loads, before any lookup can run, and is only read
 * afterwards.
 */
package com.tg.live;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Pre-built EventBus index mapping each subscriber class to its subscriber methods. */
public class LiveEventSubscriberIndex implements SubscriberInfoIndex {
  /**
   * Keyed by the exact subscriber class, so a lookup with a subclass or superclass of a listed
   * class finds no entry. It ends up with 36 entries, one per register call below, because no
   * class is registered twice; a second put for the same class would replace the first.
   */
  private static final Map<Class<?>, SubscriberInfo> subscriberInfoByClass = new HashMap<>();

  static {
    // Each entry pairs the subscriber class with true, passed as the library's
    // shouldCheckSuperclass flag, and an array of handler descriptions. Every description names
    // onEvent with its own parameter class, so the subscriber must declare overloads whose names
    // and parameter types match exactly, or EventBus cannot resolve the method when it builds its
    // subscriber list.
    register(new SimpleSubscriberInfo(com.tg.live.im.activity.SystemNoticeActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.SystemNotice.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // RoomMessageDeliver is also listed for VoiceActivity, MessageFragment, RtmpVideoFragment,
    // RoomActivity and HomeActivity; one post of it reaches every registered instance of these six
    // classes, each on the main thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.ChatActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // The five-argument form for ChatTop sets priority 0 and sticky true: when a VoiceMainFragment
    // registers, EventBus hands it the most recent ChatTop sent with postSticky right away, even
    // if it was posted before the fragment existed. The other five entries keep the defaults of
    // priority 0 and not sticky.
    register(new SimpleSubscriberInfo(com.tg.live.ui.module.voice.fragment.VoiceMainFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.ChatTop.class, org.greenrobot.eventbus.ThreadMode.MAIN,0,true),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventChatNoCoin.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGift.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventShowCard.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventShareSuccess.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // The two-argument entries leave the thread mode at the library default, POSTING, so
    // EventUserLogin and EventActivation run on whatever thread posted them, while EventLogin is
    // moved to the main thread. Handlers for those two must not assume they run on the UI thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.LoginActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLogin.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventUserLogin.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventActivation.class),
    }));

    // Same single main-thread RoomMessageDeliver handler as ChatActivity, so both receive the same
    // posted message if both are registered.
    register(new SimpleSubscriberInfo(com.tg.live.ui.module.voice.activity.VoiceActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // CodeEvent is shared with ForgetPassActivity, so a code event posted while both are
    // registered reaches both.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.SecondPassActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.CodeEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Two handlers: RecentlyEvent from the im event package and the shared RoomMessageDeliver,
    // both on the main thread.
    register(new SimpleSubscriberInfo(com.tg.live.im.fragment.MessageFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.event.RecentlyEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.PhoneActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.PhoneAction.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // EventLogin goes to this class, LoginActivity and SplashActivity alike, each on the main
    // thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.RegisterResultActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLogin.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.module.voice.fragment.VoiceTalkFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.TakeEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Twelve handlers, the widest set after RoomActivity; eleven run on the main thread, and
    // EventLiveAction, also handled by RoomActivity, runs on the posting thread because no mode is
    // given. EventDismissWindow is shared with the two DF dialogs further down, and EventGuest
    // with six other listed classes.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.TopLayerFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventDismissWindow.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventToMobileRoom.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventPrivateDel.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventShowCard.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventRefreshAnchorInfo.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventQuickRecharge.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGift.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventChangeAnchor.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventAction.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventShareSuccess.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLiveAction.class),
    }));

    // Six main-thread handlers, none sticky, so profile events posted while this activity is not
    // registered are never delivered to it later.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.EditProfileActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventEditSign.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventEditNick.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventAuthAction.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventBindPhone.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventHeadStatus.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventNickStatus.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // EventSearch reaches this fragment, SearchActivity and SearchAnchorDefaultFragment together.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.SearchRoomDefaultFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventSearch.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // OneByOnePassMessage is sticky with priority 0, so MeFragment receives the last posted one as
    // soon as it registers; the other three handlers only see events posted while it is
    // registered.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.MeFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventUpdateMeUI.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventUpdateProfile.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.OneByOnePassMessage.class, org.greenrobot.eventbus.ThreadMode.MAIN,0,true),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventHeadPoint.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.RtmpVideoFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.RedPacketRainDialogFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventRedPacketCash.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.RtmpLiveFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.AnchorBeautyType.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.module.voice.activity.RoomManagerActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.VoiceManager.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // EventFansList is shared with MeFollowActivity, so one post updates both when both are
    // registered.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.MeFansActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventFansList.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.ForgetPassActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.CodeEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Seventeen handlers: the eight given no thread mode (EventRoom, EventIP, EventPassword,
    // EventLiveAction, EventReadyLive, EventChangeState, EventChangeTransIP and RoomEnterSuccess)
    // run on the posting thread, the other nine on the main thread. For example RoomEnterSuccess
    // runs where it was posted while RoomEnterFail is switched to the main thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.RoomActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventRoom.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventExitRoom.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventIP.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventRoomMessage.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventChangeRoom.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventPassword.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventWatermark.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLiveAction.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventReadyLive.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventChangeState.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventChangeTransIP.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventNoPermission.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomEnterSuccess.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomEnterFail.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.AudioSwitch.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.MeFollowActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventFansList.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Both handlers, EventGuest and EventPay, run on the main thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.WebActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventPay.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.SplashActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLogin.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Shares EventSearch with the two search default fragments and EventGuest with several other
    // screens.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.SearchActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventSearch.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // WinningAssistantDF and WinMultipleDF each register the same single EventDismissWindow
    // handler, so one dismiss event reaches both if both are registered, as well as
    // TopLayerFragment.
    register(new SimpleSubscriberInfo(com.tg.live.ui.df.WinningAssistantDF.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventDismissWindow.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.im.activity.RewardNoticeActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.RewardNotice.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // EventLogout appears only here among the listed classes, so only a registered SettingActivity
    // reacts to it through this index.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.SettingActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventLogout.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.SearchAnchorDefaultFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventSearch.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.ui.df.WinMultipleDF.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventDismissWindow.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Neither handler has a thread mode, so EventCloseRoom and EventMobileAnchor run on the
    // posting thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.MainDialogFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventCloseRoom.class),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventMobileAnchor.class),
    }));

    register(new SimpleSubscriberInfo(com.tg.live.im.activity.ReplyMessageActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.ReplyMessage.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Nine main-thread handlers; OfflineMsgList is sticky, so the last posted list is delivered as
    // soon as HomeActivity registers. CardJumpEvent and MessageRedHotEvent come from the im event
    // package, the rest from the shared event and socket packages.
    register(new SimpleSubscriberInfo(com.tg.live.ui.activity.HomeActivity.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.OfflineMsgList.class, org.greenrobot.eventbus.ThreadMode.MAIN,0,true),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.socket.RoomMessageDeliver.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventGuest.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventFinish.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventFragment.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventElectronic.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.event.CardJumpEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventAccountDestroy.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.im.entity.event.MessageRedHotEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // EventTab, also handled by LiveFragment, uses the default POSTING mode, so it runs
    // synchronously on the poster's thread before post returns.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.HomeFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventTab.class),
    }));

    // Reward comes from the mytask package rather than the event package; both handlers run on the
    // main thread.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.TaskListDialogFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.mytask.Reward.class, org.greenrobot.eventbus.ThreadMode.MAIN),
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.TaskChangeNotifyEvent.class, org.greenrobot.eventbus.ThreadMode.MAIN),
    }));

    // Final entry; after it the map is complete and nothing else adds to it.
    register(new SimpleSubscriberInfo(com.tg.live.ui.fragment.LiveFragment.class, true, new SubscriberMethodInfo[] {
      new SubscriberMethodInfo("onEvent", com.tg.live.entity.event.EventTab.class),
    }));

  }

  /**
   * Called only from the static initializer above.
   */
  private static void register(SubscriberInfo info) {
    // The key is taken from the info itself, so the class named in each SimpleSubscriberInfo
    // decides where it is stored.
    subscriberInfoByClass.put(info.getSubscriberClass(), info);
  }

  /**
   * EventBus calls this with the class being registered and may also ask about its superclasses
   * while walking up the hierarchy; a null answer tells the library there is no index data for
   * that class, and it then scans that class by reflection instead.
   */
  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    SubscriberInfo info = subscriberInfoByClass.get(subscriberClass);
    // Both branches return what the map lookup found, so the result is the registered info for an
    // exact class match and null otherwise, including for a null argument, which HashMap treats as
    // an ordinary absent key.
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
